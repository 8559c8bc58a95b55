/*
 * Shows web content inside KymWebViewerFragment, within the app. openExternalUrl wraps a URL in a
 * bundle under WEB_URL and passes it to openWebPage, which attaches the viewer to the router
 * fragment. showPaymentOptions builds a purchase page URL from three parts: the issue in its
 * bundle, the publication found through newspaperProvider, and a BUY token from stringProvider. It
 * then attaches the viewer the same way.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;

import app.auth3.AppToken;
import app.catalog3.Publication;
import app.remoteconfig.AppConfiguration;
import app.core.ServiceReachability;
import app.core.ServiceRepository;
import app.database2.IssueRepository;
import app.ui.navigation.NavigationContract;
import app.navigation.PageNavigator;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebViewerFragment;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class KymRouter extends AppNavigation {
    public final AppToken stringProvider;
    public final IssueRepository newspaperProvider;

    public KymRouter(Context context, AppConfiguration appConfiguration, AppToken appToken, IssueRepository newspaperProvider, ServiceRepository serviceManager, ServiceReachability serviceReachability, NavigationContract fragmentFactory) {
        super(context, appConfiguration, serviceManager, serviceReachability, fragmentFactory);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        Intrinsics.checkNotNullParameter(newspaperProvider, "newspaperProvider");
        Intrinsics.checkNotNullParameter(serviceManager, "serviceManager");
        Intrinsics.checkNotNullParameter(serviceReachability, "serviceReachability");
        Intrinsics.checkNotNullParameter(fragmentFactory, "fragmentFactory");
        this.stringProvider = appToken;
        this.newspaperProvider = newspaperProvider;
    }

    @Override
    public final void openExternalUrl(Context context, String str) {
        // If this returns null, openWebPage quietly ignores the call.
        RouterFragment findActivity = PageNavigator.routerFragmentOf(context);
        Bundle bundle = new Bundle();
        bundle.putString("WEB_URL", str);
        openWebPage(findActivity, bundle);
    }

    @Override
    public final void openWebPage(RouterFragment routerFragment, Bundle bundle) {
        if (routerFragment != null) {
            routerFragment.attachFragment(new KymWebViewerFragment(bundle));
        }
    }

    @Override
    public final void showPaymentOptions(RouterFragment routerFragment, Bundle bundle) {
        try {
            String issueDate = null;
            // Both the bundle and the parcelable are optional; if either is missing, cid and
            // issueDate stay null.
            GetIssuesResponse getIssuesResponse = bundle != null ? (GetIssuesResponse) bundle.getParcelable("get_issues_result") : null;
            String token = this.stringProvider.getToken(AppToken.TokenType.BUY);
            Bundle bundle2 = new Bundle();
            String cid = getIssuesResponse != null ? getIssuesResponse.getCid() : null;
            Publication publication = this.newspaperProvider.findPublication(null, cid);
            // The publication id for the path prefers alternateCid, then originalCid, then the
            // issue's own cid.
            String publicationCid = publication.alternateCid;
            if (publicationCid == null) {
                publicationCid = publication.originalCid;
                if (publicationCid == null) {
                    publicationCid = cid;
                }
            }
            if (getIssuesResponse != null) {
                Date date = getIssuesResponse.getIssueDate();
                if (date != null) {
                    // The date is written as eight digits, year then month then day; Locale.US
                    // keeps them as ASCII digits whatever the device locale is.
                    issueDate = new SimpleDateFormat("yyyyMMdd", Locale.US).format(date);
                }
            }
            // The path segments are, in order: publication id, issue cid, issue date and token.
            // The token is URL-encoded as UTF-8, so any reserved characters in it are escaped.
            bundle2.putString("WEB_URL",
                    "https://www.storefront.example/appInterface/appPurchase/" + publicationCid + "/" + cid + "/" + issueDate + "/"
                    + URLEncoder.encode(token, StandardCharsets.UTF_8.toString()));
            if (routerFragment != null) {
                routerFragment.attachFragment(new KymWebViewerFragment(bundle2));
            }
        } catch (Throwable thrown) {
            // Any failure, including the checked exception that URLEncoder.encode declares,
            // propagates unchanged. The throw keyword only tells the compiler that this branch
            // ends, because sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from URLEncoder) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
