/*
 * Builds promotional banner cards for a RecyclerView, one for each HubItem in the list given at
 * construction. getItemViewType returns the position, so onCreateViewHolder reads items[viewType]
 * and inflates and fills the card for that item in one step, leaving nothing for binding to do.
 * computeCardWidth sets card widths for the carousel, and Glide loads book thumbnails and remote
 * banner images. Taps go to the optional BannerListener, which each click handler reads at tap
 * time, so it can be set at any point before a tap.
 */
package app.hub2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.di3.AppComponent
import ze.HeaderTransformation as BannerCropTransformation
import app.glide.RoundedCornersTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransformation
import app.util.DeviceUtils
import com.bumptech.glide.Glide
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.HubItem
import java.util.Objects
import kotlin.math.min

class HubBannerAdapter(private val items: List<HubItem>) : RecyclerView.Adapter<HubBannerAdapter.BannerViewHolder>() {

    @JvmField val tracker = AppComponent.getInstance().tracker

    /**
     * Nullable, and every click handler uses a safe call, so taps that happen before a listener is
     * set are ignored.
     */
    @JvmField var listener: BannerListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {

        // The view type equals the adapter position (see getItemViewType), so the item is looked
        // up directly; e.g. viewType 2 builds the card for items[2].
        val item = items[viewType]

        if (item is HubItem.TrialBanner) {
            // These two banner types go to failPresenter with codes 1 and 2 instead of being
            // inflated here.
            return BannerViewHolder(failPresenter(1))
        } else if (item is HubItem.OpenOnboardingBanner) {
            return BannerViewHolder(failPresenter(2))
        } else {
            val view = when(item) {
                is HubItem.GiftBanner -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.promo_banner_card, parent, false).apply {
                        val context = parent.context
                        val titleTextView = findViewById<TextView>(R.id.titleTextView)
                        titleTextView.setText(R.string.hotspot_enable_gifts)
                        val descriptionTextView = findViewById<TextView>(R.id.descriptionTextView)
                        descriptionTextView.setText(R.string.hotspot_enable_location)
                        val backgroundImageView = findViewById<ImageView>(R.id.backgroundImage)
                        backgroundImageView.setImageResource(R.drawable.location_services_img)
                        val cardRootRelativeLayout = findViewById<RelativeLayout>(R.id.cardRootRelativeLayout)

                        // Inside a ListView the card fills the full width and wraps its height;
                        // anywhere else it takes the computed carousel width and the fixed promo
                        // banner height.
                        val params = if (parent is ListView) {
                            FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                        } else {
                            val cardWidth = computeCardWidth(context)
                            val dimen = context.resources.getDimensionPixelOffset(R.dimen.publication_promo_banner_height)
                            FrameLayout.LayoutParams(cardWidth, dimen)
                        }
                        cardRootRelativeLayout.layoutParams = params

                        // Tapping the gift card reports onClosed to the listener, not
                        // onBannerClicked.
                        setOnClickListener {
                            listener?.onClosed()
                        }
                    }
                }
                is HubItem.BooksBanner -> {
                    val bookList = item.booksForBanner
                    LayoutInflater.from(parent.context).inflate(R.layout.books_promo_banner, parent, false).apply {
                        val cardRootRelativeLayout = findViewById<ConstraintLayout>(R.id.booksCardRootRelativeLayout)

                        val context = parent.context
                        val cardWidth = computeCardWidth(context)
                        val dimen = parent.context.resources.getDimensionPixelOffset(R.dimen.publication_promo_banner_height)
                        val params = FrameLayout.LayoutParams(cardWidth, dimen)
                        // This must be set before the overlap maths below, which reads the width
                        // back from cardRootRelativeLayout.layoutParams.
                        cardRootRelativeLayout.layoutParams = params

                        val imageViewsArray = arrayOf(
                                findViewById<ImageView>(R.id.imageView),
                                findViewById<ImageView>(R.id.imageView2),
                                findViewById<ImageView>(R.id.imageView3),
                                findViewById<ImageView>(R.id.imageView4))

                        // All four slots start hidden, and a slot becomes visible again only when
                        // it receives a book, so with fewer books than slots the rest stay GONE.
                        val imageViews = imageViewsArray.toList()
                        imageViews.forEach {
                            it.visibility = View.GONE
                        }

                        // Tablets show four thumbnails and phones three, so on phones the fourth
                        // ImageView stays hidden.
                        val maxItemsOnScreen = if (DeviceUtils.isTablet()) 4 else 3
                        val thumbWidth = parent.context.resources.getDimensionPixelOffset(R.dimen.publications_promo_banner_book_thumbnail_width)
                        val cardPadding = parent.context.resources.getDimensionPixelOffset(R.dimen.publication_promo_banner_book_horizontal_padding)
                        val itemsWidth = thumbWidth * maxItemsOnScreen
                        // diff is how far the row of thumbnails overflows the card's inner width,
                        // and it is shared out over the gaps between thumbnails. Example on a
                        // phone with 200px thumbnails, a 510px card and 20px padding: 600 - 470 =
                        // 130, so each of the 2 gaps gets 130 / 2 = 65, and thumbnails 2 and 3 get
                        // marginStart -65 and overlap their left neighbour. A negative diff gives
                        // a positive margin, which spaces them apart instead.
                        val diff = itemsWidth - (cardRootRelativeLayout.layoutParams.width - cardPadding * 2)
                        val diffPerItem = diff / (maxItemsOnScreen - 1)
                        for(index in 0 until maxItemsOnScreen) {
                            if(index > 0) {
                                val params = imageViews[index].layoutParams as ConstraintLayout.LayoutParams
                                params.marginStart = -diffPerItem
                            }

                            val cornerSize = parent.context.resources.getDimensionPixelOffset(R.dimen.publications_cell_corner_radius).toFloat()
                            // Books past maxItemsOnScreen are not shown. Each entry is cast to
                            // Book, so a list element of any other type throws ClassCastException
                            // here.
                            if (index < bookList.size) {
                                Glide.with(parent.context)
                                        .load((bookList[index] as Book).previewUrl)
                                        .transform(CenterCropTransformation(), RoundedCornersTransformation(cornerSize, cornerSize))
                                        .into(imageViews[index])
                                imageViews[index].visibility = View.VISIBLE
                            }
                        }

                        setOnClickListener {
                            // Passes the books tab URI as uri and the show-more label as title.
                            listener?.onBannerClicked(it.context.getString(R.string.uri_tab_and_page_books), it.context.getString(R.string.hotspot_show_more_link))
                        }
                    }
                }
                is HubItem.BrazeBanner -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.layout_braze_banner, parent, false).apply {
                        val rootLayout: ViewGroup = findViewById(R.id.root)
                        val context = parent.context
                        val cardWidth = computeCardWidth(context)
                        val dimen = parent.context.resources.getDimensionPixelOffset(R.dimen.publication_braze_card_height)
                        val params = FrameLayout.LayoutParams(cardWidth, dimen)
                        rootLayout.layoutParams = params

                        val titleTextView = findViewById<TextView>(R.id.tvTitle)
                        val descriptionTextView = findViewById<TextView>(R.id.tvDescription)
                        val bannerImageView = findViewById<ImageView>(R.id.ivBanner)

                        titleTextView.text = item.title
                        descriptionTextView.text = item.description
                        // With an empty imageUrl nothing is loaded, and the ImageView keeps
                        // whatever the layout defines.
                        if (item.imageUrl.isNotEmpty()) {
                            Glide.with(parent.context)
                                    .asBitmap()
                                    .load(item.imageUrl)
                                    .transform(BannerCropTransformation())
                                    .into(bannerImageView)
                        }

                        // A click listener is attached only when actionUrl is non-null; otherwise
                        // this card has no tap handling.
                        item.actionUrl?.let { url ->
                            setOnClickListener {
                                listener?.onBannerClicked(url, item.title)
                            }
                        }
                    }
                }
                else -> {
                    // Any other HubItem subtype is rejected, because this adapter has no layout
                    // for it.
                    throw IllegalArgumentException("Unknown banner: ${item.javaClass}")
                }
            }

            return BannerViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Left empty because each view is fully filled in onCreateViewHolder. View types are unique
     * per position, so a holder is only ever reused for the same item.
     */
    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {

    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position gives every item its own view type, which is what lets
        // onCreateViewHolder index items by viewType.
        return position
    }

    // No presenter is available for these banner types, so this always throws.
    fun failPresenter(viewType: Int): View {
        when (viewType) {
            // If AppComponent.getInstance() returns null, requireNonNull throws
            // NullPointerException before the IllegalArgumentException below is reached.
            1 -> Objects.requireNonNull(AppComponent.getInstance())
            2 -> Objects.requireNonNull(AppComponent.getInstance())
            else -> Objects.requireNonNull(AppComponent.getInstance())
        }

        throw IllegalArgumentException("BannerPresenter is null")
    }

    inner class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Uses the shorter screen side, so the width is the same in portrait and landscape. Tablets
     * get two cells plus one spacing; phones cap two cells at the short side minus four spacings,
     * then add one spacing. Example with cell 300, spacing 10 and short side 540: phone min(600,
     * 540 - 40) + 10 = 510, tablet 600 + 10 = 610.
     */
    fun computeCardWidth(context: Context): Int {
        val screenSize = DeviceUtils.getScreenSize(context)
        val screenWidth = min(screenSize.x, screenSize.y)
        val cellWidth = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
        val defaultSpacing = context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
        val desiredCellWidth = cellWidth * 2
        return if (DeviceUtils.isTablet()) {
            desiredCellWidth + defaultSpacing
        } else {
            min(desiredCellWidth, screenWidth - defaultSpacing * 4) + defaultSpacing
        }
    }

    /**
     * Implemented by the host to handle banner taps; uri is the target and title may be null.
     */
    interface BannerListener {
        fun onClosed()
        fun onBannerClicked(uri: String, title: String?)
    }
}
