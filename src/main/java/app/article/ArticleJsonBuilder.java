/*
 * Serializes an article into a JSON object, covering its issue, text blocks, images, tags and
 * analytics profiles. It also decides whether analytics should be skipped for a service.
 * articleToJson reads configuration, connectivity and the current service from the app component,
 * and calls profileToJson for each profile. shouldSkipAnalytics works on its own.
 */
package app.article;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.Profile;

import app.catalog.Article;
import app.catalog.CatalogItem;
import app.catalog.IssuePage;
import app.catalog.WeightedTag;
import app.core.NetworkUtils;
import app.di3.AppComponent;
import app.remoteconfig.AppConfiguration;
import app.service2.CdnUrls;

import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArticleJsonBuilder {

    @SuppressLint("StringFormatInvalid")
    public static JSONObject articleToJson(Article article) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("Uid", article.slug);
            jo.put("Id", article.getTitleOrHeadline());
            jo.put("ArticleId", article.getDisplayName());
            if (article.getSecondaryThumbnail() != null) {
                jo.put("Byline", article.getSecondaryThumbnail().text);
            }
            if (article.subtitle != null) {
                jo.put("Subtitle", article.subtitle.text);
            }
            if (article.copyright != null) {
                jo.put("Copyright", article.copyright.text);
            }
            if (article.getThumbnail() != null) {
                jo.put("Annotation", article.getThumbnail().text);
            }
            jo.put("Rate", article.rate);
            jo.put("PostsCount", article.commentCount);
            jo.put("LikeItVotes", article.likes);
            jo.put("HateItVotes", article.dislikes);
            jo.put("CurrentUserVote", article.userVote);
            jo.put("BookmarkId", article.bookmarkId);
            jo.put("Page", article.page.pageNumber);
            jo.put("PageName", article.page.pageLabel);
            jo.put("Section", article.page.section);
            jo.put("Language", article.source.language);
            jo.put("OriginalLanguage", article.source.language);
            jo.put("isDetailed", 1);
            JSONObject issueObj = new JSONObject();
            issueObj.put("Id", article.source.getId2());
            issueObj.put("isRadioAvailable", article.source.getIssue().isRadioSupported() ? 1 : 0);
            issueObj.put("mid", article.source.getIssue().getTimestamp());
            issueObj.put("Title", article.source.getTitle());
            jo.put("Issue", issueObj);

            // Title falls back to an empty string so the key is always present.
            if (article.getPrimaryBlock(true) != null && article.getPrimaryBlock(true).text != null) {
                jo.put("Title", article.getPrimaryBlock(true).text);
            } else {
                jo.put("Title", "");
            }

            // Blocks holds the lines of every related article in order. StartBlockIdx is the block
            // index where the first article titled like this one begins, with 0 doubling as "not
            // yet set". For example, a 3-line article followed by this one gives 3. Only lines of
            // articles with this title count toward textLength.
            JSONArray jBlocks = new JSONArray();
            int textLength = 0;
            int startIndex = 0;
            int index = 0;
            for (Article a : article.getRelatedArticles(true, true)) {
                if (a.getTitleOrHeadline().equals(article.getTitleOrHeadline()) && startIndex == 0) {
                    startIndex = index;
                }
                for (String l : a.collectLines(false, false, true)) {
                    jBlocks.put(l);
                    if (a.getTitleOrHeadline().equals(article.getTitleOrHeadline())) {
                        textLength += l.length();
                    }
                    index++;
                }
            }

            if (AppComponent.getInstance().getConfig().features.rssCopyright) {
                Calendar cal = Calendar.getInstance();
                jBlocks.put(String.format(AppComponent.getInstance().appContext.getResources().getString(R.string.rss_copyright),
                        cal.get(Calendar.YEAR)));
            }

            jo.put("Blocks", jBlocks);
            // Totals under 10 characters are reported as 0.
            jo.put("CurrentTextLength", textLength >= 10 ? textLength : 0);
            jo.put("StartBlockIdx", startIndex);
            // Continuation fields appear only when the previous part resolves to an article that
            // has a page.
            if (article.previous != null && article.previous.findArticle() != null && article.previous.findArticle().page != null) {
                IssuePage page = article.previous.findArticle().page;
                jo.put("ContinuedFromPage", page.pageNumber);
                jo.put("ContinuedFromPageName", page.pageLabel);
            }

            Service service = AppComponent.getInstance().getSearch().getCurrentService();
            String cdnUrls = null;
            if (service != null) {
                // blockingGet holds the calling thread until the thumbnail URL lookup resolves.
                // With no current service, cdnUrls stays null and no images are written.
                cdnUrls = CdnUrls.thumbnailUrls(service).blockingGet();
            }
            JSONArray jImages = new JSONArray();
            List<CatalogItem> images = article.getImageInfos();
            // Images without a size are skipped. The rest are written only when online, with
            // images enabled and a thumbnail URL present. Id is the 1-based position in the full
            // list, so skipped entries leave gaps: if the first image has no size, the second gets
            // Id 2.
            for (int i = 0; i < images.size(); i++) {
                CatalogItem imageInfo = images.get(i);
                if (imageInfo.size == null) {
                    continue;
                }
                JSONObject jImageInfo = new JSONObject();
                if (NetworkUtils.isConnected() && !AppComponent.getInstance().getConfig().features.imagesDisabled && !TextUtils.isEmpty(cdnUrls)) {
                    jImageInfo.put("Url", imageInfo.buildUrl());
                    jImageInfo.put("Id", i + 1);
                    jImageInfo.put("Width", imageInfo.size.width);
                    jImageInfo.put("Height", imageInfo.size.height);
                    jImageInfo.put("Text", imageInfo.caption != null ? imageInfo.caption.text : "");
                    jImageInfo.put("Byline", imageInfo.byline != null ? imageInfo.byline.text : "");
                    jImages.put(jImageInfo);
                }
            }
            jo.put("Images", jImages);
            // Tags go under Classification.Tags with their id, name and weight, in list order.
            JSONArray jTags = new JSONArray();
            List<WeightedTag> tags = article.weightedTags;
            for (int i = 0; i < tags.size(); i++) {
                WeightedTag tag = tags.get(i);
                JSONObject tagInfo = new JSONObject();
                tagInfo.put("id", tag.id);
                tagInfo.put("displayName", tag.name);
                tagInfo.put("weight", tag.weight);
                jTags.put(tagInfo);
            }
            JSONObject jClassification = new JSONObject();
            jClassification.put("Tags", jTags);
            jo.put("Classification", jClassification);
        } catch (JSONException e) {
            timber.log.Timber.e(e);
            return jo;
        }
        try {
            // Profiles are added only when the feature is on and the source has at least one.
            if (AppComponent.getInstance().getContent().isProfilesEnabled()) {
                List<Profile> profiles = AppComponent.getInstance().getProfiles().getProfiles(article.source);
                if (!profiles.isEmpty()) {
                    JSONArray array = new JSONArray();
                    for (Profile profile : profiles) {
                        array.put(profileToJson(profile));
                    }
                    if (array.length() > 0) {
                        jo.put("AnalyticProfiles", array);
                    }
                }
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
        return jo;
    }

    /**
     * Writes the profile's id, type, tracker id and version. On a JSONException it returns the
     * fields written so far.
     */
    public static JSONObject profileToJson(Profile profile) {

        JSONObject json = new JSONObject();

        try {
            json.put("Id", profile.id);
            json.put("Type", profile.type);
            json.put("TrackerId", profile.trackerID);
            json.put("Version", profile.version);
        } catch (JSONException e) {
            timber.log.Timber.e(e);
        }

        return json;
    }

    /**
     * Returns true when any of these holds: the service is non-null with a registered user,
     * analytics settings are enabled, or the analytics-disabled feature flag is set.
     */
    public static boolean shouldSkipAnalytics(Service service) {
        AppConfiguration config = AppComponent.getInstance().getConfig();
        return (service != null && service.isRegisteredUser())
                || config.analyticsSettings.enabled
                || config.features.analyticsDisabled;
    }
}
