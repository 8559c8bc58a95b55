/*
 * Serves the model's section list to a RecyclerView, one SectionHolder per section. The
 * constructor runs measureSections, which lays out a throwaway holder for each section to record
 * its measuredSize (width on tablets, height on phones) and to sum these into totalSize. Binding
 * marks a section selected when it contains the model's current page. Every created row shares one
 * click listener, and subclasses supply onSectionClicked.
 */
package pageslider;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ixnotor.ActionClickListener;
import app.catalog.IssuePage;
import app.util.DeviceUtils;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.pageslider.PageSliderController;

public abstract class SliderAdapter extends RecyclerView.Adapter {

    /**
     * Shared by every row created in onCreateViewHolder.
     */
    public final ActionClickListener clickListener = new ActionClickListener(this, 3);
    public final Context context;
    public final PageSliderController model;
    public int totalSize;

    public SliderAdapter(Context context, PageSliderController model) {
        this.context = context;
        this.model = model;
        measureSections();
        // Ids come from getItemId, which returns the position, so an id follows the slot rather
        // than the section.
        setHasStableIds(true);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    public final void measureSections() {
        // Reset first, so a repeated call recomputes the sum instead of adding to it.
        totalSize = 0;
        Point screenSize = DeviceUtils.getScreenSize(context);
        // Built with a null parent, which is harmless here because measuring never calls
        // updateScale.
        final SectionHolder tmp = new SectionHolder(LayoutInflater.from(context).inflate(R.layout.page_slider_section, null), null);
        tmp.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (SectionItem item : model.loaders) {
            tmp.section = item;
            tmp.label.setText(item.label);
            tmp.itemView.setTag(tmp);
            if (DeviceUtils.isTablet()) {
                // A spec of 0 is UNSPECIFIED in both directions, so the width is the label's
                // natural single-line width.
                tmp.itemView.measure(0, 0);
                item.measuredSize = tmp.itemView.getMeasuredWidth();
            } else {
                // Caps the width at the screen width and leaves the height unspecified, so long
                // labels wrap and the measured height includes the wrapping.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(screenSize.x, View.MeasureSpec.AT_MOST);
                tmp.itemView.measure(widthMeasureSpec, 0);
                item.measuredSize = tmp.itemView.getMeasuredHeight();
            }
            totalSize += item.measuredSize;
        }
    }

    public final SectionItem getSection(int position) {
        return model.loaders.get(position);
    }

    @Override
    public final int getItemCount() {
        return model.loaders.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SectionHolder sectionHolder = (SectionHolder) holder;
        sectionHolder.section = model.loaders.get(position);
        sectionHolder.label.setText(sectionHolder.section.label);
        sectionHolder.itemView.setTag(sectionHolder);
        IssuePage currentPage = model.getCurrentPage2();
        // A null current page leaves the section unselected.
        sectionHolder.section.selected = sectionHolder.section.containsPage(currentPage);
        sectionHolder.view.setSelected(sectionHolder.section.selected);
        // Sets the base color; on phones, updateScale replaces it right after for unselected rows,
        // based on the row's position.
        sectionHolder.label.setTextColor(sectionHolder.section.selected ? SectionHolder.selectedTextColor : 0xFFFFFFFF);
        // update text color and alpha depending on current scroll pos
        sectionHolder.updateScale();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SectionHolder holder = new SectionHolder(LayoutInflater.from(context).inflate(R.layout.page_slider_section, null), parent);
        holder.itemView.setOnClickListener(clickListener);
        return holder;
    }

    public abstract void onSectionClicked(SectionHolder sectionHolder);
}
