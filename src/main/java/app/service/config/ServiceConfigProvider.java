/*
 * Gives UrlBuilder a base URL from the current service's thumbnail CDN. It also gives request
 * parameters taken from one article's source issue and page.
 */
package app.service.config;

import com.evsanor.pressreader.android.core.Service;

import app.catalog.Issue;
import app.core.UrlBuilder;
import app.di3.AppComponent;
import app.reader.ArticleInfo;
import app.service2.CdnUrls;

public final class ServiceConfigProvider implements UrlBuilder.UrlSource {
    public final ArticleInfo host;

    public ServiceConfigProvider(ArticleInfo articleInfo) {
        this.host = articleInfo;
    }

    @Override
    public final String getUrl() {
        Service service = AppComponent.getInstance().getSearch().getCurrentService();
        if (service != null) {
            // blockingGet holds the calling thread until the Single emits, and rethrows any error
            // the Single reports. When there is no current service, the method returns null
            // instead.
            return CdnUrls.thumbnailUrls(service).blockingGet();
        }
        return null;
    }

    @Override
    public final UrlBuilder.UrlParameters getParameters() {
        UrlBuilder.UrlParameters urlParameters;
        Issue issue = this.host.articleData.source;
        Integer version = null;
        String year = issue != null ? issue.getYear() : null;
        int pageNumber = this.host.articleData.page.pageNumber;
        Issue issue2 = this.host.articleData.source;
        String dateString = issue2 != null ? issue2.getDateString() : null;
        Issue issue3 = this.host.articleData.source;
        if (issue3 != null) {
            version = Integer.valueOf(issue3.getVersion());
        }
        // Year, date string and version stay null when the article has no source issue. For
        // example, a page-3 article without one yields (null, 3, null, null, null, null, null,
        // 550, 356). The page number and the two fixed numbers are always filled.
        urlParameters = new UrlBuilder.UrlParameters(year, Integer.valueOf(pageNumber), null, dateString, version, null, null, 550, 356);
        return urlParameters;
    }
}
