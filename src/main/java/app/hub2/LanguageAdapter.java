/*
 * Lists languages in a RecyclerView, each row showing the name and a locale-formatted count. Each
 * bind attaches a new LanguageClickListener holding this adapter and the row's language, so a tap
 * reaches whatever listener the adapter has at that moment, along with the filter fixed at
 * construction.
 */
package app.hub2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog3.Language;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.text.NumberFormat;
import java.util.List;

public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    public final NewspaperFilter filter;
    public final List<Language> languages;
    /**
     * This may be null or assigned after binding. Taps check it when they happen and are dropped
     * while it is null.
     */
    public OnLanguageClickListener listener;

    public interface OnLanguageClickListener {
        void onLanguageClick(Language language, NewspaperFilter filter);
    }

    public LanguageAdapter(List<? extends Language> languages, NewspaperFilter filter) {
        // The list is cast, not copied, so the adapter and the caller share the same list.
        this.languages = (List<Language>) languages;
        this.filter = filter;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.local_store_language_item, parent, false));
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {
        final Language theLanguage = languages.get(position);
        holder.titleView.setText(theLanguage.getName());
        // The default-locale NumberFormat adds grouping, so 12345 shows as 12,345 in English
        // locales.
        holder.countView.setText(NumberFormat.getInstance().format(theLanguage.count));
        holder.itemView.setOnClickListener(new LanguageClickListener(this, theLanguage));
    }

    @Override
    public int getItemCount() {
        return languages.size();
    }

    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView countView;

        public LanguageViewHolder(View itemView) {
            super(itemView);

            View findViewById = itemView.findViewById(R.id.title);
            this.titleView = (TextView) findViewById;

            View findViewById2 = itemView.findViewById(R.id.count);
            this.countView = (TextView) findViewById2;
        }
    }
}
