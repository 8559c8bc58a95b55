/*
 * A singleton of helpers shared across the app, which also serves as the HTTP logger and the
 * platform-settings provider. It builds Request objects, directly or after submitting work to a
 * Worker. It checks integer state codes for pending, terminal and disallowed transitions, and
 * holds string, hash, array, range and coroutine-start helpers plus Android permission, clipboard
 * and span utilities. The only state it shares is in SharedPreferences: requestMissingPermissions
 * writes a "Permission.Asked.<permission>" flag, and hasLocationPermissionAsked reads it back. So
 * the second returns true only after the first has asked for fine location.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.util2

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.Toast

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.unboxState
import app.util.PlatformSettings
import app.util.PlatformSettingsProvider
import app.util.PlatformSettingsRegistry

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.CompositeAnnotations
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

import kotlinx.coroutines.CompletedExceptionally

import com.evsanor.magnoliabn2.android.R

import timber.log.Timber

import kotlinx.coroutines.internal.ScopeCoroutine

import androidx.core.app.ActivityCompat

import androidx.core.content.ContextCompat

import java.io.Reader
import java.io.Serializable
import java.io.StringWriter
import java.util.Objects
import java.util.concurrent.Callable

import k6.DebugLog

import app.ads.DebugSettings
import app.ads.Request
import app.ads.RequestKind
import app.ads.RequestSpec
import app.ads.Source
import app.ads.Worker
import app.ads.WorkerCallable

import app.remoteconfig.AppPreferences

import app.core.Period

import u7.NonSerializableValue
import u7.SerializableValue
import u7.ServiceLocator
import u7.ValueHolder

import androidx.savedstate.SavedStateRegistryOwner

import okhttp3.logging.HttpLoggingInterceptor

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

object AppUtils : PlatformSettingsProvider, HttpLoggingInterceptor.Logger {
    fun newRequest(source: Source, obj: Any?, kind: RequestKind) =
        Request(kind, obj, RequestKind.DEFAULT, emptyList(), source)

    /**
     * Holders that are already wrapped come back unchanged, so wrapping twice never nests. Any
     * other holder is wrapped as serializable or not, depending on whether it implements
     * Serializable.
     */
    fun wrapValue(holder: ValueHolder): ValueHolder =
        if (holder is NonSerializableValue || holder is SerializableValue) holder
        else if (holder is Serializable) SerializableValue(holder)
        else NonSerializableValue(holder)

    /**
     * worker.submit runs before the Request is built, so the callable is handed off even if the
     * caller drops the returned Request.
     */
    fun submitRequest(callable: Callable<*>, worker: Worker, obj: Any?, kind: RequestKind) =
        Request(kind, obj, RequestKind.DEFAULT, emptyList(), worker.submit(callable))

    fun submitSpecRequest(spec: RequestSpec, worker: Worker, obj: Any?, kind: RequestKind) =
        submitRequest(WorkerCallable(spec, 1), worker, obj, kind)

    /**
     * Codes 2, 7 and 3 count as pending; every other code, including the terminal ones, returns
     * false.
     */
    fun isPendingState(state: Int) = state == 2 || state == 7 || state == 3

    /**
     * Terminal codes 5 and 4 accept only themselves, and 6 accepts itself or 5. Code 3 rejects 2,
     * 7, 1 and 8, and code 2 rejects 1 and 8. For example, (6, 5) gives false and is allowed, (6,
     * 4) gives true, (3, 7) gives true and (2, 7) gives false. Any other state accepts every next
     * code.
     */
    fun shouldIgnoreTransition(state: Int, next: Int): Boolean {
        if (state == 5 && next != 5) return true
        if (state == 6 && next != 6 && next != 5) return true
        if (state == 4 && next != 4) return true
        if (state == 3 && (next == 2 || next == 7 || next == 1 || next == 8)) return true
        return state == 2 && (next == 1 || next == 8)
    }

    /**
     * Timber.tag applies only to the next log call on the current thread, so the tag must be set
     * right before Timber.i.
     */
    override fun log(message: String) {
        Timber.tag("HTTP")
        Timber.i(message)
    }

    override fun platformSettings(): Any? {
        val settings: PlatformSettings = PlatformSettingsRegistry.instance
        // The returned value comes from the ServiceLocator instance's current value, not from the
        // settings read above.
        return ServiceLocator.instance.get().value()
    }

    /**
     * Sums element hashes with nulls counted as 0, so the result ignores iteration order, as
     * Set.hashCode requires. Overflow wraps silently. For example, {1, 2, null} gives 3.
     */
    fun hashCode(set: Set<Any?>): Int {
        var result = 0
        val iterator = set.iterator()
        while (iterator.hasNext()) {
            val element: Any? = iterator.next()
            result = result + (element?.hashCode() ?: 0)
        }
        return result
    }

    /**
     * Only the call to DebugLog is skipped when the flag is off; the caller has already built the
     * message string.
     */
    fun debugLog(message: String) {
        if (DebugSettings.loggingEnabled.get()) {
            DebugLog.d(message)
        }
    }

    /**
     * A null second part is rendered as text, so joinPair("a", null) gives "a:null".
     */
    fun joinPair(first: String, second: String?): String {
        return first + ":" + second
    }

    fun joinTriple(first: String, second: String?, third: String?): String {
        return first + ":" + second + ":" + third
    }

    // Scrambles the bits of a hash code
    fun hashMix(hash: Int): Int {
        // Int multiplication wraps on overflow, and the left rotation by 15 bits carries high bits
        // down before the second multiply.
        val multiplied = hash * -0x3361d2af
        val rotated = Integer.rotateLeft(multiplied, 0xF)
        return rotated * 0x1b873593
    }

    /**
     * An exact match returns at once. Without ignoreCase, any mismatch is final, and with it 'a'
     * and 'A' both uppercase to 'A' and match.
     */
    fun charEquals(char2: Char, equals: Char, ignoreCase: Boolean): Boolean {
        if (char2 == equals) return true
        if (!ignoreCase) return false

        // compare both upper- and lowercase forms
        val c2 = char2.uppercaseChar()
        val c3 = equals.uppercaseChar()
        return c2 == c3 || c2.lowercaseChar() == c3.lowercaseChar()
    }

    @JvmStatic
    fun replacePlaceholders(pattern: String, values: Map<String, String>): String {
        var str = pattern
        val iterator = values.entries.iterator()
        while (iterator.hasNext()) {
            val mutableEntry: Map.Entry<Any?, Any?> = iterator.next() as Map.Entry<Any?, Any?>
            str = str.replace(
                mutableEntry.key as String,
                mutableEntry.value as String
            )
        }
        return str
    }

    fun appendObjectInfo(obj: Any?, sb: java.lang.StringBuilder) {
        if (obj == null) {
            sb.append("null")
        } else {
            var name = obj.javaClass.simpleName
            // Anonymous classes have an empty simple name, so the full class name is trimmed to
            // the part after its last separator instead.
            if (name.length == 0) {
                name = obj.javaClass.name
                val index = name.lastIndexOf(46.toChar())
                if (index > 0) {
                    name = name.substring(index + 1)
                }
            }
            sb.append(name)
            sb.append('{')
            // The identity hash is appended in hex after the opening brace, so two instances of
            // one class still print differently.
            sb.append(Integer.toHexString(System.identityHashCode(obj)))
        }
    }

    /**
     * Reads in 8192-char chunks until read returns a negative count; an empty reader gives "". The
     * reader is left open for the caller to close.
     */
    fun readText(reader: Reader): String {
        val writer = StringWriter()
        val buffer = CharArray(8192)
        var read = reader.read(buffer)
        while (read >= 0) {
            writer.write(buffer, 0, read)
            read = reader.read(buffer)
        }
        return writer.toString()
    }

    /**
     * Runs the block at once on the calling thread. A thrown exception resumes completion with a
     * failure, and the early return keeps it from being resumed twice. If the block returns
     * COROUTINE_SUSPENDED, the block itself must resume completion later; any other value is
     * delivered at once as success.
     */
    fun startUndispatched(block: (Any?, Continuation<Any?>) -> Any?, receiver: Any?, completion: Continuation<Any?>) {
        val result = try {
            block.invoke(receiver, completion)
        } catch (e: Throwable) {
            completion.resumeWith(Result.failure(e))
            return
        }
        if (result !== COROUTINE_SUSPENDED) {
            completion.resumeWith(Result.success(result))
        }
    }

    fun startUndispatchedOrReturn(scope: ScopeCoroutine<Any?>, receiver: Any?, block: (Any?, Continuation<Any?>) -> Any?): Any? {
        // Exceptions are wrapped in CompletedExceptionally so they go through makeCompletingOnce
        // like a normal result and let the scope's children finish first.
        val result: Any? = try {
            block.invoke(receiver, scope)
        } catch (e: Throwable) {
            CompletedExceptionally(e)
        }
        var outcome: Any? = COROUTINE_SUSPENDED
        if (result !== COROUTINE_SUSPENDED) {
            val state = scope.makeCompletingOnce(result)
            // If the scope is still waiting for children, COROUTINE_SUSPENDED is returned.
            // Otherwise an exceptional final state is rethrown and a normal one is unboxed and
            // returned directly.
            if (state !== COMPLETING_WAITING_CHILDREN) {
                if (state is CompletedExceptionally) {
                    throw state.cause
                }
                outcome = state.unboxState()
            }
        }
        return outcome
    }

    /**
     * Builds a CompositeAnnotations only when both sides are non-empty; otherwise the non-empty
     * side, or first when both are empty, is returned without allocating.
     */
    fun combine(first: Annotations, second: Annotations): Annotations {
        return when {
            first.isEmpty() -> second
            !second.isEmpty() -> CompositeAnnotations(first, second)
            else -> first
        }
    }

    /**
     * These are the same three codes that shouldIgnoreTransition keeps from moving to other
     * states.
     */
    fun isTerminalState(state: Int): Boolean {
        return state == 5 || state == 6 || state == 4
    }

    fun isBlank(char: Char): Boolean {
        // isSpaceChar adds Unicode space separators, such as the no-break space, that isWhitespace
        // leaves out.
        return Character.isWhitespace(char) || Character.isSpaceChar(char)
    }

    @JvmStatic
    fun <T> getEnumFromBundle(bundle: Bundle, key: String): Period? {
        // The containsKey check is needed because getInt returns 0 for a missing key, which could
        // not be told apart from a stored 0.
        val value = if (bundle.containsKey(key)) bundle.getInt(key) else null
        return if (value == null) null else Period.fromValue(value)
    }

    @JvmStatic
    fun applyArrowIcon(context: Context, text: String?, color: Int): CharSequence {
        if (text == null) {
            return ""
        }
        if (!text.contains("[arrow]")) {
            return text
        }
        val index = text.indexOf("[arrow]")
        val drawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_arrow)
        if (drawable != null) {
            // ImageSpan measures the drawable by its bounds, so they are set to the intrinsic size
            // before the span is built.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            drawable.setTint(ContextCompat.getColor(context, color))
        }

        val spannableString = SpannableString(text)
        if (drawable != null) {
            spannableString.setSpan(ImageSpan(drawable, 1), index, index + "[arrow]".length, 33)
        }
        return spannableString
    }

    fun requireNonNull(obj: Any?): Any? {
        // Returns the object unchanged, or throws NullPointerException with the fixed message.
        return Objects.requireNonNull(obj, "Argument must not be null")
    }

    fun checkArgument(a: Boolean, str: String?) {
        if (!a) {
            throw IllegalArgumentException(str)
        }
    }

    @JvmStatic
    fun requestMissingPermissions(context: Activity, vararg permissions: String): Boolean {
        val permsAsk = ArrayList<String>()
        val it = permissions.iterator()
        while(it.hasNext()) {
            val next = it.next()
            var declared = false
            try {
                val info = context.packageManager.getPackageInfo(context.packageName, 4096)
                val request: Array<String?>? = info.requestedPermissions
                if (request != null) {
                    val requestIterator = request.iterator()
                    while (requestIterator.hasNext()) {
                        if (requestIterator.next() == next) {
                            declared = true
                            break
                        }
                    }
                }
            } catch (th: Throwable) {
                Timber.e(th)
            }
            if (declared && (!isPermissionGranted(context, next))) {
                permsAsk.add(next)
                context.getSharedPreferences(AppPreferences.Storage.fileName(), 0)
                    .edit().putBoolean("Permission.Asked.$next", true).apply()
            }
        }
        if (permsAsk.isNotEmpty()) {
            ActivityCompat.requestPermissions(context, permsAsk.toTypedArray(), 124)
            return true
        }
        return false
    }

    @JvmStatic
    fun isPermissionGranted(context: Context, permission: String): Boolean {
        val androidPermission = ContextCompat.checkSelfPermission(context, permission)
        return androidPermission == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun hasLocationPermissionAsked(context: Context): Boolean {
        val permission = "android.permission.ACCESS_FINE_LOCATION"
        // Defaults to false, so this is true only after requestMissingPermissions has asked for
        // fine location while it was declared but not granted.
        return context.getSharedPreferences(AppPreferences.Storage.fileName(), 0).getBoolean("Permission.Asked.$permission", false)
    }

    @JvmStatic
    fun checkRadix(radix: Int): Int {
        // 2..36 is the range of digit values that the Character and Integer parsing methods
        // support.
        if (radix in 2..36) return radix
        throw java.lang.IllegalArgumentException("radix $radix was not in valid range ${2..36}")
    }

    fun step(progression: IntProgression, step: Int): IntProgression {
        if (step <= 0) throw IllegalArgumentException("Step must be positive, was: $step.")
        // The old direction is kept and only the magnitude changes, so 1..10 with step 3 gives 1,
        // 4, 7, 10 and 10 downTo 1 gives 10, 7, 4, 1.
        return IntProgression.fromClosedRange(progression.first, progression.last, if (progression.step > 0) step else -step)
    }

    fun until(start: Int, end: Int): IntRange {
        // end - 1 would overflow at Int.MIN_VALUE, so that case returns EMPTY. Otherwise until(0,
        // 3) gives 0..2.
        if (end <= Int.MIN_VALUE) return IntRange.EMPTY
        return IntRange(start, end - 1)
    }

    /**
     * A shorter length truncates the copy and a longer one pads it with nulls.
     */
    fun copyArrayOf(array: Array<Any?>, i: Int): Array<Any?> =
        java.util.Arrays.copyOf(array, i)

    fun newObjectArray(capacity: Int): Array<Any?> {
        // A negative capacity throws IllegalArgumentException here, before the array is allocated.
        if (capacity < 0) throw IllegalArgumentException("capacity must be non-negative.")
        return arrayOfNulls<Any>(capacity)
    }

    fun clearElement(array: Array<Any?>, index: Int) {
        array[index] = null
    }

    fun clearRange(array: Array<Any?>, start: Int, endExclusive: Int) {
        // endExclusive is not cleared, and an index outside the array throws.
        for (i in start until endExclusive) {
            array[i] = null
        }
    }

    @JvmStatic
    fun copyToClipboard(context: Context, label: String, text: String, toastMessage: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label becomes the clip's description, and the toast then confirms the copy to the
        // user.
        val clip = ClipData.newPlainText(label, text)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
    }

    fun setSavedStateRegistryOwner(view: View, owner: SavedStateRegistryOwner) {
        // The owner is stored as a view tag, so only lookups that use this same tag id will find
        // it.
        view.setTag(com.facebook.login.R.id.view_tree_saved_state_registry_owner, owner)
    }
}
