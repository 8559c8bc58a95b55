/*
 * Builds a vertical LinearLayout card in code. Each add method creates one view, gives it fresh
 * LayoutParams with its margins, appends it to layout and returns the same builder, so calls
 * chain. The text helpers share one private factory for size, colour, gravity and id, where zero
 * means the default. Callers take the card from view or layout; the builder keeps no other state,
 * so a later add still appends to the card already shown.
 */
package app.ui.widgets

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.util.DeviceUtils
import com.evsanor.magnoliabn2.android.R

/**
 * Builds a centred card (image, title, texts, switches, buttons) in code, one view under the other
 * in call order. Margins are in pixels; the side padding is in dp.
 */
class CardBuilder @JvmOverloads constructor(@JvmField val context: Context, sidePaddingDp: Int = 0) {

    @JvmField
    val layout: LinearLayout = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // The dp value is scaled by density and truncated; e.g. 16dp at density 2.5 gives 40px on
        // the left and right, with no top or bottom padding.
        val padding = (sidePaddingDp * DeviceUtils.density).toInt()
        setPadding(padding, 0, padding, 0)
    }

    /** The card itself (the same view as layout). */
    @JvmField
    val view: View = layout

    fun addImage(resId: Int, bottomMargin: Int): CardBuilder {
        val image = ImageView(context)
        image.setImageResource(resId)
        return add(image, bottomMargin = bottomMargin)
    }

    /**
     * Same as addImage, with no styling of its own.
     */
    fun addIcon(resId: Int, bottomMargin: Int): CardBuilder = addImage(resId, bottomMargin)

    @JvmOverloads
    fun addTitle(
        text: Int?, topMargin: Int, bottomMargin: Int, textSize: Float = 0f, typeface: Typeface? = null,
        color: Int = 0, gravity: Int = 0, id: Int = 0
    ): CardBuilder {
        // A textSize of zero or below falls back to 22 times scaledDensity, so the size follows
        // the user's font scale; a positive value is taken as pixels as given.
        val title = textView(text, if (textSize > 0f) textSize else 22 * DeviceUtils.scaledDensity, color, gravity, id)
        // A null typeface falls back to the default bold face.
        title.typeface = typeface ?: Typeface.DEFAULT_BOLD
        return add(title, topMargin = topMargin, bottomMargin = bottomMargin)
    }

    @JvmOverloads
    fun addText(
        text: Int?, bottomMargin: Int, topMargin: Int, leftMargin: Int = 0, rightMargin: Int = 0, vertSpacing: Int = 0
    ): CardBuilder {
        // Body text is always 16 scaled units in pixels, with the default colour, centred gravity
        // and no id.
        val textView = textView(text, 16 * DeviceUtils.scaledDensity, 0, 0, 0)
        // vertSpacing adds that many pixels between lines, with the multiplier left at 1.
        textView.setLineSpacing(vertSpacing.toFloat(), 1f)
        // Callers pass bottomMargin before topMargin; here they are put back into the
        // top-then-bottom order that add takes.
        return add(textView, topMargin, bottomMargin, leftMargin, rightMargin)
    }

    @JvmOverloads
    fun addSubtitle(
        text: Int?, bottomMargin: Int, color: Int = 0, gravity: Int = 0, leftMargin: Int = 0, rightMargin: Int = 0,
        maxWidth: Int = 0, textSize: Float = 0f, id: Int = 0
    ): CardBuilder {
        // The default size is 15 scaled units in pixels; a positive textSize is used as pixels.
        val subtitle = textView(text, if (textSize > 0f) textSize else 15 * DeviceUtils.scaledDensity, color, gravity, id)
        // A maxWidth of zero leaves the width unlimited.
        if (maxWidth > 0) subtitle.maxWidth = maxWidth
        // A subtitle never gets a top margin, so spacing above it comes from the previous view's
        // bottom margin.
        return add(subtitle, 0, bottomMargin, leftMargin, rightMargin)
    }

    /**
     * Identical to addSubtitle, with the same defaults.
     */
    @JvmOverloads
    fun addCaption(
        text: Int?, bottomMargin: Int, color: Int = 0, gravity: Int = 0, leftMargin: Int = 0, rightMargin: Int = 0,
        maxWidth: Int = 0, textSize: Float = 0f, id: Int = 0
    ): CardBuilder = addSubtitle(text, bottomMargin, color, gravity, leftMargin, rightMargin, maxWidth, textSize, id)

    /** A row with a title and its description on the left and a switch on the right. */
    @JvmOverloads
    fun addSwitchRow(
        title: String, description: String, bottomMargin: Int, listener: CompoundButton.OnCheckedChangeListener?,
        id: Int = 0
    ): CardBuilder {
        val texts = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        texts.addView(TextView(context).apply {
            text = title
            typeface = Typeface.DEFAULT_BOLD
        })
        texts.addView(TextView(context).apply { text = description })
        val switch = SwitchCompat(context).apply {
            // Zero keeps the view's own id, so no id is set.
            if (id != 0) this.id = id
            setOnCheckedChangeListener(listener)
        }
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // Zero width with weight 1 lets the texts take all the space the switch leaves, so
            // long text wraps instead of pushing the switch off the row.
            addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(switch)
        }
        // The row spans the card's full width, so the switch sits at the right edge.
        return add(row, bottomMargin = bottomMargin, width = ViewGroup.LayoutParams.MATCH_PARENT)
    }

    @JvmOverloads
    fun addButton(text: Int, topMargin: Int, listener: View.OnClickListener?, id: Int = 0): CardBuilder =
        addButton(text, topMargin, listener, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, id)

    fun addButton(text: Int, topMargin: Int, listener: View.OnClickListener?, width: Int, height: Int, id: Int): CardBuilder {
        val button = Button(context).apply {
            setText(text)
            if (id != 0) this.id = id
            setOnClickListener(listener)
        }
        // A button takes only a top margin.
        return add(button, topMargin = topMargin, width = width, height = height)
    }

    /** A borderless "No" button under the main one. */
    @JvmOverloads
    fun addSecondaryButton(listener: View.OnClickListener?, id: Int = 0, text: Int = R.string.btn_no): CardBuilder {
        // The three-argument constructor applies the platform borderless button style as the
        // default style attribute.
        val button = Button(context, null, android.R.attr.borderlessButtonStyle).apply {
            setText(text)
            if (id != 0) this.id = id
            setOnClickListener(listener)
        }
        // It has no margins, so it sits directly under the previous view.
        return add(button, width = ViewGroup.LayoutParams.MATCH_PARENT)
    }

    private fun textView(text: Int?, size: Float, color: Int, gravity: Int, id: Int): TextView =
        TextView(context).apply {
            // Null and zero both mean no text resource, so no text is set.
            if (text != null && text != 0) setText(text)
            // Sizes arrive already in pixels, so the unit is PX to avoid scaling them a second
            // time.
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size)
            if (color != 0) setTextColor(color)
            // Zero gravity means centred horizontally.
            this.gravity = if (gravity != 0) gravity else Gravity.CENTER_HORIZONTAL
            if (id != 0) this.id = id
        }

    private fun add(
        view: View, topMargin: Int = 0, bottomMargin: Int = 0, leftMargin: Int = 0, rightMargin: Int = 0,
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    ): CardBuilder {
        // Each view gets its own params object, with both sizes defaulting to wrap content.
        val params = LinearLayout.LayoutParams(width, height)
        params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
        layout.addView(view, params)
        return this
    }
}
