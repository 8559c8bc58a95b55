/*
 * One click listener serving four unrelated uses, picking its behavior from the type code given at
 * construction and casting payload and item to match. Type 0 reports a country tap with the
 * adapter's filter. Type 1 passes the click to a NewspaperItem's bind, using the list item view's
 * context. Type 2 tracks a "history" search selection and puts its text into the search view.
 * Every other type opens the tweet author's profile, through the tweet view's link callback when
 * one is set or otherwise with a VIEW intent.
 */
package app.hub2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.catalog3.Country;
import app.di3.AppComponent;
import app.download2.NewspaperItem;
import app.navigation.PageNavigator;
import app.util.IntentHelper;
import app.util.ProfileLinks;

import com.evsanor.pressreader.android.publications.view.PublicationListItemView;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.BaseTweetView;

import com.twitter.sdk.android.core.Twitter;

import search.HistoryItem;
import search.HistoryItem2;

import com.twitter.sdk.android.tweetui.TweetLinkClickListener;

public class TypedClickListener implements View.OnClickListener {

    public final int type;
    public final Object payload;
    public final Object item;

    public TypedClickListener(Object payload, Object item, int type) {
        this.type = type;
        this.payload = payload;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // A payload or item of the wrong class for its type throws ClassCastException only when
        // the view is clicked.
        switch (type) {
            case 0:
                CountryAdapter adapter = (CountryAdapter) payload;
                Country country = (Country) item;
                CountryAdapter.OnCountryClickListener onCountryClickListener = adapter.listener;
                if (onCountryClickListener != null) {
                    onCountryClickListener.onCountryClick(country, adapter.filter);
                }
                break;
            case 1:
                NewspaperItem newspaperItem = (NewspaperItem) payload;
                PublicationListItemView publicationListItemView = (PublicationListItemView) item;
                Context context = publicationListItemView.getContext();
                // The context comes from the publication list item view rather than from the
                // clicked view, and true is passed as the third bind argument.
                newspaperItem.bind(context, view, true);
                break;
            case 2:
                HistoryItem2 historyItem2 = (HistoryItem2) payload;
                HistoryItem historyItem = (HistoryItem) item;
                // The activity for tracking is found from the adapter's host context before the
                // history text is set as the query.
                AppComponent.getInstance().tracker.trackSearchSelection(PageNavigator.findActivity(historyItem2.adapter.hostContext()), "history", historyItem.text);
                historyItem2.adapter.searchView.setQuery(historyItem.text, true);
                break;
            default:
                BaseTweetView baseTweetView = (BaseTweetView) payload;
                Tweet tweet = (Tweet) item;
                TweetLinkClickListener linkCallback = baseTweetView.linkClickCallback;
                // A link callback set on the tweet view takes precedence and receives the tweet
                // with its author's profile URL; no intent is started in that case.
                if (linkCallback != null) {
                    String url = ProfileLinks.profileUrl(tweet.user.screenName);
                    linkCallback.onLinkClick(tweet, url);
                    return;
                }
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(ProfileLinks.profileUrl(tweet.user.screenName)));
                // When startActivitySafely returns false, the failure is logged through the
                // Twitter logger instead of being thrown.
                if (!IntentHelper.startActivitySafely(baseTweetView.getContext(), intent)) {
                    Twitter.getLogger().e("TweetUi", "Activity cannot be found to open URL", (Throwable) null);
                    return;
                }
                return;
        }
    }
}
