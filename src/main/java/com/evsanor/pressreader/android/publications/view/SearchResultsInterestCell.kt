/*
 * Draws one square interest tile: a rounded image area with an optional bitmap under a foreground
 * tint, plus a centered name and a fainter description. The tile background is one of eight
 * drawables, chosen from a CRC32 checksum of the name, so a given name always gets the same
 * background. setBitmap and resetImage toggle the image and a custom state_with_image drawable
 * state. The child containers receive that state because they duplicate the parent's state. When
 * the width is exact, onMeasure reuses it as the height, which keeps the tile square.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.view.CornerRadius
import com.evsanor.pressreader.android.view.RoundedFrameLayout
import java.util.zip.CRC32
import kotlin.math.abs
import app.util.DeviceUtils

class SearchResultsInterestCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val imageStateSet = intArrayOf(R.attr.state_with_image)

    private lateinit var imageContainer: RoundedFrameLayout
    private var imageView: AppCompatImageView? = null
    private var nameView: TextView? = null
    private var descriptionView: TextView? = null

    /**
     * The setter refreshes the drawable state only when the value actually changes, so repeated
     * calls with the same value do nothing.
     */
    private var hasIssueImage = false
        private set(value) {
            if (field != value) {
                field = value
                refreshDrawableState()
            }
        }

    init {
        background = context.getDrawable(R.drawable.interest_search_card_bg1)

        imageContainer = RoundedFrameLayout(context).apply {
            // Copies this cell's drawable state, including state_with_image and pressed, so the
            // container's background reacts along with the cell.
            isDuplicateParentStateEnabled = true
            // A 10 dp radius truncated to whole pixels, for example 26 px at a density of 2.625.
            setCornerRadius((10 * DeviceUtils.density).toInt(), CornerRadius.RadiusUnit.ABSOLUTE)
        }

        imageView = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            foreground = ColorDrawable(0x79000000)
            visibility = View.INVISIBLE
        }

        imageContainer.addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(imageContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Puts the new cell into the no-image state before the text views are added.
        resetImage()

        LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            nameView = createTextView(context).apply {
                setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            descriptionView = createTextView(context).apply {
                // The description is drawn at half opacity and 12 sp, below the name.
                alpha = 0.5f
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            }
            // Both text views share one set of layout params
            val textParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            addView(nameView, textParams)
            addView(descriptionView, textParams)

            this@SearchResultsInterestCell.addView(this, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER_VERTICAL
            })
        }

        val outValue = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        // The theme's selectable-item background gives touch feedback over the image area.
        imageContainer.setBackgroundResource(outValue.resourceId)
    }

    private fun setLTRLayoutDirection(view: View) {
        ViewCompat.setLayoutDirection(view, ViewCompat.LAYOUT_DIRECTION_LTR)
    }

    fun createTextView(context: Context): TextView {
        return TextView(context).apply {
            // The text layout is left-to-right whatever the locale.
            setLTRLayoutDirection(this)

            val hPadding = (5 * DeviceUtils.density).toInt()
            // Padding is 5 dp on each side and 2 dp at the bottom, each truncated to whole pixels.
            setPadding(hPadding, 0, hPadding, (DeviceUtils.density * 2).toInt())

            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER_HORIZONTAL
            maxLines = 2
            ellipsize = TextUtils.TruncateAt.END
            typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            isDuplicateParentStateEnabled = true
            // The shadow radius is 4 dp and its vertical offset 2 dp, both truncated to whole
            // pixels before they are turned into floats.
            setShadowLayer((4 * DeviceUtils.density).toInt().toFloat(), 0f, (2 * DeviceUtils.density).toInt().toFloat(), Color.argb(127, 0, 0, 0))
        }
    }

    fun resetImage() {
        imageView?.visibility = View.INVISIBLE
        imageView?.setImageDrawable(null)
        hasIssueImage = false
        // Skips any state-change animation, so a reused cell shows its new state at once.
        jumpDrawablesToCurrentState()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        return if (hasIssueImage) {
            // One extra slot is requested so the custom state fits when merged into the array.
            super.onCreateDrawableState(extraSpace + 1).apply {
                View.mergeDrawableStates(this, imageStateSet)
            }
        } else {
            super.onCreateDrawableState(extraSpace)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            // Passing the width spec as the height spec makes the cell square: an exact width of
            // 300 px gives 300 by 300.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setBitmap(bitmap: Bitmap) {
        imageView?.visibility = View.VISIBLE
        imageView?.setImageBitmap(bitmap)
        hasIssueImage = true
        // Applies the image state immediately, just as resetImage does for the empty state.
        jumpDrawablesToCurrentState()
    }

    fun setName(name: CharSequence) {
        nameView?.text = name

        // Pick a background deterministically from the name's checksum
        val crc = CRC32()
        crc.update(name.toString().toByteArray(Charsets.UTF_8))
        // CRC32.value is a Long between 0 and 2^32 - 1, so the remainder is already 0 to 7. For
        // example, a checksum of 13 gives index 5, the sixth background.
        val index = (crc.value % backgroundResIds.size).toInt()
        background = context.getDrawable(backgroundResIds[abs(index)])
    }

    val image: AppCompatImageView?
        get() = imageView

    val name: TextView?
        get() = nameView

    val description: TextView?
        get() = descriptionView

    companion object {
        private val backgroundResIds = listOf(
            R.drawable.interest_search_card_bg1,
            R.drawable.interest_search_card_bg2,
            R.drawable.interest_search_card_bg3,
            R.drawable.interest_search_card_bg4,
            R.drawable.interest_search_card_bg5,
            R.drawable.interest_search_card_bg6,
            R.drawable.interest_search_card_bg7,
            R.drawable.interest_search_card_bg8
        )
    }
}
