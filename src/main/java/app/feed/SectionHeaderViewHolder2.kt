/*
 * Binds a feed section header: a title, an optional subtitle and, for home feed sections, an icon
 * tinted in the section colour. bind reads the subtitle, type and name from the section of a
 * HomeFeedSectionTitleItem, while a plain TitleItem shows only its title and an empty subtitle.
 * SectionStyle maps the type and name to an icon resource and a colour. One shared instance of it
 * lives in the companion object.
 */
package app.feed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.articlemenu.ArticleSource2
import app.feed4.FeedActionListener
import app.seltanix.scroll.PageSizeSelector
import app.util.DeviceUtils
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.Service
import homefeed.HomeFeedSectionTitleItem
import homefeed.Item
import homefeed.TitleItem
import pages.PageStore

class SectionHeaderViewHolder2(view: View) : CardViewHolder<Item>(view) {

    val titleView = view.findViewById<TextView>(R.id.title)!!
    val subtitleView = view.findViewById<TextView>(R.id.sub_title)!!
    val iconView = view.findViewById<ImageView>(R.id.title_icon)!!
    val stripeView = view.findViewById<View>(R.id.title_stripe)!!

    override fun bind() {

    }

    override fun bind(
        service: Service?,
        item: Item,
        listener: FeedActionListener,
        store: PageStore?,
        articlePreviewLayoutManager: PageSizeSelector,
        mode: ArticleSource2
    ) {
        item as TitleItem

        titleView.text = item.title

        var subtitle: String? = null
        // These defaults remain for a plain TitleItem, which also skips the icon step below.
        var icon = -1
        var tag: String? = null
        var isSection = false
        if(item is HomeFeedSectionTitleItem) {
            val section = item.homeFeedSection
            subtitle = section.subtitle
            icon = section.type
            tag = section.name
            isSection = true
        }

        val hasSubtitle = !TextUtils.isEmpty(subtitle)
        subtitleView.visibility = if (hasSubtitle) View.VISIBLE else View.GONE
        subtitleView.text = subtitle
        (titleView.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            ((if (hasSubtitle) 0 else 4) * DeviceUtils.density).toInt()

        if(isSection) {
            val iconRes = sectionStyle.sectionIcon(icon, tag)
            // When no icon matches, the stripe is coloured green and the icon hidden. The icon
            // branch never touches the stripe, so a colour set by an earlier bind remains.
            if(iconRes != null) {
                iconView.setImageResource(iconRes)
                iconView.visibility = View.VISIBLE
                // tints the section icon with the section colour
                androidx.core.graphics.drawable.DrawableCompat.setTint(iconView.drawable, sectionStyle.sectionColor(tag, itemView.context))
            } else {
                stripeView.setBackgroundColor(itemView.resources.getColor(R.color.pressreader_main_green))
                iconView.visibility = View.GONE
            }

        }
    }

    class SectionStyle {
        /**
         * Category 6 picks the icon by tag, with Tech and Technology sharing one icon. Other
         * categories are matched by number alone and ignore the tag. Unmatched combinations return
         * null.
         */
        fun sectionIcon(category: Int, tag: String?): Int? {

            return if(category == 6) {
                when(tag) {
                    "Arts" -> R.drawable.ic_art_filled
                    "Business" -> R.drawable.ic_business
                    "International" -> R.drawable.ic_international
                    "Editorial" -> R.drawable.ic_editorial
                    "Health" -> R.drawable.ic_health_filled
                    "Entertainment" -> R.drawable.ic_entertainment
                    "Politics" -> R.drawable.ic_politics_filled
                    "Science" -> R.drawable.ic_science
                    "Tech", "Technology" -> R.drawable.ic_technology_filled
                    "Recommended" -> R.drawable.ic_readerchoice_filled
                    "Sports" -> R.drawable.ic_sports
                    else -> null
                }
            } else {
                when(category) {
                    0 -> R.drawable.ic_top_filled
                    4 -> R.drawable.ic_readerchoice_filled
                    7 -> R.drawable.ic_topic_filled
                    else -> null
                }
            }
        }

        /**
         * Only the listed tags have fixed colours. Any other tag, null included, falls back to the
         * green colour resource.
         */
        fun sectionColor(tag: String?, context: Context): Int {
            return when(tag) {
                "Business" -> 0xFF0C589E.toInt()
                "Editorial" -> 0xFFEE9317.toInt()
                "Entertainment" -> 0xFF6C56D6.toInt()
                "International" -> 0xFFCC0000.toInt()
                "Sports" -> 0xFF4ED37C.toInt()
                "Tech", "Technology" -> 0xFF26ADE0.toInt()
                else -> context.resources.getColor(R.color.pressreader_main_green)
            }
        }
    }

    companion object {
        @JvmField
        val sectionStyle = SectionStyle()
    }
}
