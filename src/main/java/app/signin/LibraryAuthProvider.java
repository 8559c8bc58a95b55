/*
 * Library-account sign-in provider that reuses AbstractAuthProvider's URL building and sends the
 * user to a browser. buildAuthUri adds a returnUrl deep link. showAuthDialog stores the key and
 * callback and opens the URL. handleActivityResult later reads the returned intent and reports
 * either success with the stored key or an error. showAuthDialog must run first, since nothing is
 * reported while key is null.
 */
package app.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.books.ExternalSystemsManager;
import app.di3.AppComponent;
import kotlin.jvm.internal.Intrinsics;

public final class LibraryAuthProvider extends AbstractAuthProvider {
    /**
     * Set by showAuthDialog and read when the result returns. Each new dialog replaces the
     * previous callback.
     */
    public ProviderCallback callback;
    /**
     * Key of the pending request. It is handed back to onResult and never cleared here.
     */
    public String key;

    @Override
    public final int getButtonRes() {
        return R.drawable.ic_library_id_icon;
    }

    @Override
    public final int getDescriptionRes() {
        return R.color.library_login_bg;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_library;
    }

    @Override
    public final int getOrder() {
        return R.color.library_color;
    }

    @Override
    public final int getRequestCode() {
        return R.color.white;
    }

    @Override
    public final String getSummary(Context context) {
        return "SG";
    }

    @Override
    public final int getTitleRes() {
        return R.color.library_login_bg;
    }

    public LibraryAuthProvider() {
        super("ft", "Sample Gazette", "Sample Gazette");
    }

    @Override
    public final Uri buildAuthUri(Context context, Service service, String first, String key, ExternalSystemsManager.AccountIntent accountIntent, boolean newUser, String command) {
        Intrinsics.checkNotNullParameter(key, "key");
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.scheme));
        sb.append("://");
        sb.append(context.getString(R.string.deeplink_host));
        // Every other query parameter comes from the base URI, and returnUrl is appended last.
        Uri build = super.buildAuthUri(context, service, first, key, accountIntent, newUser, command).buildUpon().appendQueryParameter("returnUrl", sb.toString()).build();
        Intrinsics.checkNotNullExpressionValue(build, "uri.buildUpon()\n        …   )\n            .build()");
        return build;
    }

    @Override
    public final void showAuthDialog(Activity activity, String url, String key, ProviderCallback providerCallback) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Stored before launching, so handleActivityResult can answer this request.
        this.callback = providerCallback;
        this.key = key;
        PackageManager packageManager = activity.getPackageManager();
        // Browsers that can open the URL and also offer a Custom Tabs service
        List<ResolveInfo> arrayList = new ArrayList<>();
        // Queries every activity able to VIEW the URL, and keeps only packages that also resolve
        // the Custom Tabs service action.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse(url)), 0)) {
            Intent intent = new Intent();
            intent.setAction("android.support.customtabs.action.CustomTabsService");
            intent.setPackage(resolveInfo.activityInfo.packageName);
            if (packageManager.resolveService(intent, 0) != null) {
                arrayList.add(resolveInfo);
            }
        }
        // Reduces the matches to package names for the checks below.
        List<String> arrayList2 = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        for (ResolveInfo resolveInfo2 : arrayList) {
            arrayList2.add(resolveInfo2.activityInfo.packageName);
        }
        // The branches are checked in order. If the first tested package is present and the second
        // absent, a plain VIEW intent opens the URL. Otherwise, if the second package is present,
        // a Custom Tab is pinned to it. Failing both, a default Custom Tab lets the system choose.
        if (arrayList2.contains("org.mozilla.firefox") && !arrayList2.contains("com.android.chrome")) {
            Intent intent2 = new Intent("android.intent.action.VIEW");
            intent2.setData(Uri.parse(url));
            activity.startActivity(intent2);
        } else if (arrayList2.contains("com.android.chrome")) {
            androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
            androidx.browser.customtabs.CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setPackage("com.android.chrome");
            customTabsIntent.launchUrl(activity, Uri.parse(url));
        } else {
            new androidx.browser.customtabs.CustomTabsIntent.Builder().build().launchUrl(activity, Uri.parse(url));
        }
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        Bundle bundle;
        // A missing intent or missing extras is treated as an empty bundle, so the flags below
        // read their defaults.
        if (intent == null || (bundle = intent.getExtras()) == null) {
            bundle = new Bundle();
        }
        // Only the exact string "1" marks the directive as received; a missing or different value
        // leaves the user flag unchanged.
        if (Intrinsics.areEqual(bundle.getString("directive", ""), "1")) {
            AppComponent.getInstance().getUser().setDirectiveReceived(true);
        }
        // Either key spelling is accepted and compared ignoring case, so "true" counts too. A
        // missing value defaults to "False", which gives false.
        boolean isUserNew = kotlin.text.StringsKt.equals(bundle.getString("isUserNew", "False"), "True", true)
                || kotlin.text.StringsKt.equals(bundle.getString("IsUserNew", "False"), "True", true);
        String key = this.key;
        // Without a stored key, the callback is not called at all.
        if (key != null) {
            boolean hasError = false;
            Uri data;
            Set<String> queryParameterNames;
            // An error_code query parameter on the returned data URI, with any value, marks
            // failure; otherwise the result counts as success.
            if (intent != null && (data = intent.getData()) != null
                    && (queryParameterNames = data.getQueryParameterNames()) != null
                    && queryParameterNames.contains("error_code")) {
                hasError = true;
            }
            if (hasError) {
                ProviderCallback providerCallback = this.callback;
                if (providerCallback != null) {
                    // Failure reports a fixed message, and the error code itself is not passed on.
                    providerCallback.onError("An unexpected error occurred");
                }
            } else {
                ProviderCallback providerCallback2 = this.callback;
                if (providerCallback2 != null) {
                    // Success returns the key stored by showAuthDialog, not any value from the
                    // intent.
                    providerCallback2.onResult(key, isUserNew);
                }
            }
        }
    }
}
