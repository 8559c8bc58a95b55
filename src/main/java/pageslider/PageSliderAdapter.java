/*
 * Adapts the controller's visible spreads, each with a left and a right page, to a RecyclerView of
 * slider items. The constructor measures every page once by decoding its image bounds at the
 * shared slider image height, stores the widths on each spread and sums them into totalWidth.
 * Binding pairs each holder with a spread, binds both page views against the controller's current
 * page, and decides which section bars, dividers and labels show. Subclasses supply attachPageView
 * and can replace createViewHolder. Item ids are the positions themselves.
 */
package pageslider;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.article2.ClickHandler;
import app.catalog.IssuePage;
import app.ui.widgets.RecyclerAdapterBase;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.pageslider.PageSliderController;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;

import image.loader.BitmapDecoder;

import java.util.ArrayList;
import android.view.View;

public abstract class PageSliderAdapter extends RecyclerAdapterBase {
    public final Context context;

    public final PageSliderController pageSlider;

    /**
     * Sum of every spread's totalWidth as computed in the constructor, starting from the field's
     * default of zero.
     */
    public int totalWidth;

    /**
     * One click handler is shared by the left and right page views of every holder.
     */
    public final ClickHandler clickListener = new ClickHandler(this, 3);

    public PageSliderAdapter(Context context, PageSliderController pageSlider) {
        this.context = context;
        this.pageSlider = pageSlider;
        for (int i = 0; i < this.pageSlider.visiblePages.size(); i++) {
            SpreadLayout spread = (SpreadLayout) this.pageSlider.visiblePages.get(i);
            IssuePage leftPage = spread.leftPage;
            // A spread with no left or right page gets zero width for that side.
            spread.leftWidth = leftPage != null ? pageWidth(leftPage) : 0;
            IssuePage rightPage = spread.rightPage;
            spread.rightWidth = rightPage != null ? pageWidth(rightPage) : 0;
            // Only the first and the last spread get half the spacing as padding
            spread.dividerWidth = i != 0 && i != this.pageSlider.visiblePages.size() - 1 ? 0 : (int) (SpreadLayout.sliderPadding / 2.0F);
        }
        // Runs after the first loop so every spread already has its widths and divider set when
        // totalWidth() is read.
        for (SpreadLayout spread : (ArrayList<SpreadLayout>) this.pageSlider.visiblePages) {
            int width = totalWidth;
            totalWidth = spread.totalWidth() + width;
        }
        setHasStableIds(true);
    }

    public abstract void attachPageView(PageSliderPageView pageView);

    public int pageWidth(IssuePage page) {
        int finalPageHeight = PageSliderPageView.imageHeight;
        // Only the decoded bounds are read; the returned outWidth is the page's width at the
        // slider image height.
        return BitmapDecoder.decodeBounds(page.layout.getIssue(), page.pageNumber, PageSliderPageView.imageHeight).outWidth;
    }

    public final SpreadLayout pageAt(int position) {
        return (SpreadLayout) this.pageSlider.visiblePages.get(position);
    }

    /**
     * Returns the index of the spread holding the page on either side, or -1 for a null page or a
     * page found in no spread.
     */
    public final int indexOf(IssuePage page) {
        if (page == null) {
            return -1;
        }
        for (int i = 0; i < this.pageSlider.visiblePages.size(); i++) {
            SpreadLayout spread = (SpreadLayout) this.pageSlider.visiblePages.get(i);
            if (page.equals(spread.leftPage) || page.equals(spread.rightPage)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int getItemCount() {
        return this.pageSlider.visiblePages.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder itemView, int position) {
        SliderPageHolder holder = (SliderPageHolder) itemView;
        SpreadLayout spread = (SpreadLayout) this.pageSlider.visiblePages.get(position);
        IssuePage currentPage = this.pageSlider.getCurrentPage2();
        holder.spread = spread;
        // Holders are reused, so the alphas and the merged label text are reset before each bind.
        holder.sectionText.setAlpha(1.0F);
        holder.sectionTextRight.setAlpha(1.0F);
        holder.sectionTextDouble.setAlpha(1.0F);
        holder.sectionTextDouble.setText("");
        holder.pageView.bindPage(this.pageSlider, holder.spread.leftPage, currentPage);
        holder.pageViewRight.bindPage(this.pageSlider, holder.spread.rightPage, currentPage);
        // Loader of the current page; a page in the spread shows a section bar only if it belongs
        // to this same loader.
        SectionItem currentLoader = this.pageSlider.findLoader(currentPage);
        boolean sectionMatches;
        // The left bar shows when the left page, the current page and the left page's own left
        // neighbour all share one non-empty section under the same loader; its divider is hidden
        // while the bar shows.
        if (spread.leftPage != null && currentPage != null && spread.leftPage.section.equals(currentPage.section) && this.pageSlider.findLoader(spread.leftPage) == currentLoader && spread.leftPage.getLeftPage() != null && !TextUtils.isEmpty(spread.leftPage.getLeftPage().section) && spread.leftPage.getLeftPage().section.equals(currentPage.section)) {
            sectionMatches = true;
        } else {
            sectionMatches = false;
        }

        if (sectionMatches) {
            holder.sectionLeft.setVisibility(View.VISIBLE);
            // A layout may lack the divider views, hence the null checks.
            if (holder.dividerLeft != null) {
                holder.dividerLeft.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.sectionLeft.setVisibility(View.INVISIBLE);
            if (holder.dividerLeft != null) {
                holder.dividerLeft.setVisibility(View.VISIBLE);
            }
        }

        // Same test on the right side, using the right page's right neighbour.
        if (spread.rightPage != null && currentPage != null && spread.rightPage.section.equals(currentPage.section) && this.pageSlider.findLoader(spread.rightPage) == currentLoader && spread.rightPage.getRightPage() != null && !TextUtils.isEmpty(spread.rightPage.getRightPage().section) && spread.rightPage.getRightPage().section.equals(currentPage.section)) {
            sectionMatches = true;
        } else {
            sectionMatches = false;
        }

        if (sectionMatches) {
            holder.sectionRight.setVisibility(View.VISIBLE);
            if (holder.dividerRight != null) {
                holder.dividerRight.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.sectionRight.setVisibility(View.INVISIBLE);
            if (holder.dividerRight != null) {
                holder.dividerRight.setVisibility(View.VISIBLE);
            }
        }

        // The holder first decides each page's own label; the merge below runs only if at least
        // one of those labels ended up visible.
        holder.updateSection(holder.spread.leftPage, holder.sectionText);
        holder.updateSection(holder.spread.rightPage, holder.sectionTextRight);
        SpreadLayout shownSpread = holder.spread;
        // Both pages of the spread share a section: show one label across the spread
        if (shownSpread.leftPage != null && shownSpread.rightPage != null && shownSpread.leftPage.section.equals(shownSpread.rightPage.section) && (holder.sectionText.getVisibility() == View.VISIBLE || holder.sectionTextRight.getVisibility() == View.VISIBLE)) {
            SliderPageHolder.bindText(holder.spread.leftPage, holder.sectionTextDouble);
            holder.sectionTextDouble.setVisibility(View.VISIBLE);
            holder.sectionText.setVisibility(View.INVISIBLE);
            holder.sectionTextRight.setVisibility(View.INVISIBLE);
        } else {
            holder.sectionTextDouble.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SliderPageHolder holder = this.createViewHolder();
        holder.pageView.setOnClickListener(this.clickListener);
        holder.pageViewRight.setOnClickListener(this.clickListener);
        return holder;
    }

    public SliderPageHolder createViewHolder() {
        return new SliderPageHolder(LayoutInflater.from(this.context).inflate(R.layout.page_slider_pages, (ViewGroup) null));
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so a position always reports the same id whatever spread it shows.
        return position;
    }
}
