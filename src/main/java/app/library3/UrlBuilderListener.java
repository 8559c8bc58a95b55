/*
 * Turns the element text into a full download URL for the current item and appends it to the
 * item's pending tasks. Nothing is done when no item is being built.
 */
package app.library3;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;
import app.di3.AppComponent;
import app.util.DeviceUtils;
import app.util.ExpiryHelper;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.Locale;

public final class UrlBuilderListener implements EndTextElementListener {
    public final ClickFlag holder;
    public final Service service;

    public UrlBuilderListener(ClickFlag holder, Service service) {
        this.holder = holder;
        this.service = service;
    }

    @Override
    public final void end(String body) {
        if (holder.value != null) {
            // The placeholders take, in order: the element text as the base URL, the app version,
            // the service token, the client number, the thumbnail width 768, and a size from
            // ExpiryHelper.nearestLargeSize.
            String pdfUrl = "%s"
                    + "&clientVer=%s"
                    + "&activationNumber=%s"
                    + "&ClientNumber=%d"
                    + "&ClientAddress=00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00:00"
                    + "&thumbnailWidth=%d"
                    + "&optionalParameters=true||%s|1"
                    + "&statistics=";
            // The last value is the slider image height converted from pixels to density units and
            // truncated to int; for example, 300 px at density 2.0 passes 150 to nearestLargeSize.
            body = String.format(Locale.US, pdfUrl,
                    body,
                    AppComponent.getInstance().appState.appVersion,
                    service.token,
                    AppComponent.getInstance().appState.getClientNumber(),
                    768,
                    ExpiryHelper.nearestLargeSize((int) (AppComponent.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height) / DeviceUtils.density)));
            ((IssueItem)holder.value).pendingTasks.add(body);
        }
    }
}
