/*
 * Kotlin view helpers exposed to Java under the ViewExtensions class: an inflater taken from a
 * group's context, and a run-once callback on attachment.
 */
@file:JvmName("ViewExtensions")

package app.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/** The inflater of this group's context, for inflating its children. */
fun ViewGroup.getLayoutInflater(): LayoutInflater = LayoutInflater.from(context)

/**
 * The getter is renamed for Java so it does not clash with the getLayoutInflater extension
 * function, which compiles to the same static signature.
 */
@get:JvmName("layoutInflaterOf")
val ViewGroup.layoutInflater: LayoutInflater
    get() = getLayoutInflater()

/**
 * Runs the action with this view at once when it is attached to a window, otherwise as soon as it
 * gets attached (once).
 */
fun View.doWhenAttached(action: (View) -> Any?) {
    if (isAttachedToWindow) {
        action(this)
    } else {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The listener removes itself before running the action, so the action fires at
                // most once even if the view detaches and attaches again.
                v.removeOnAttachStateChangeListener(this)
                action(v)
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
    }
}
