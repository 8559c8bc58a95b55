/*
 * Shows country rows with a name, a formatted count and a flag image loaded through Glide. Taps go
 * to an optional listener, together with the filter given at construction. Views are found once
 * per holder, so each bind only sets the text, starts an image load and installs a new click
 * lambda.
 */
package app.hub2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog3.Country;
import images.FlagImageModel;
import flags.FlagUrlBuilder;
import com.bumptech.glide.Glide;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.text.NumberFormat;
import java.util.List;

public final class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
    public final NewspaperFilter filter;
    public final List<Country> countries;
    public OnCountryClickListener listener;

    public interface OnCountryClickListener {
        void onCountryClick(Country country, NewspaperFilter filter);
    }

    /**
     * The wildcard list is cast, not copied, so the adapter shares the caller's list.
     */
    public CountryAdapter(List<? extends Country> countries, NewspaperFilter filter) {
        this.countries = (List<Country>) countries;
        this.filter = filter;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.local_store_country_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        final Country theCountry = countries.get(position);

        holder.titleView.setText(theCountry.name);
        // NumberFormat uses the default locale, so 12345 shows as 12,345 in English locales and
        // with other separators elsewhere.
        holder.countView.setText(NumberFormat.getInstance().format(theCountry.count));

        // Glide.with(view) ties the load to that view, and into() replaces any earlier request on
        // a recycled ImageView, so a reused row does not keep another country's flag.
        Glide.with(holder.flagView).load(new FlagImageModel(new FlagUrlBuilder().build(theCountry),
                theCountry.isoCode)).into(holder.flagView);


        // The lambda reads listener at tap time, so a listener set after binding still receives
        // the click.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCountryClick(theCountry, filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return countries.size();
    }

    public final class CountryViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView countView;
        public final ImageView flagView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.title);
            this.titleView = (TextView) findViewById;

            View findViewById2 = itemView.findViewById(R.id.count);
            this.countView = (TextView) findViewById2;

            View findViewById3 = itemView.findViewById(R.id.flag);
            this.flagView = (ImageView) findViewById3;
        }
    }
}
