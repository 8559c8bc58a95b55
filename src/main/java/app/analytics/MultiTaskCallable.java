/*
 * A Callable that runs one of three blocking jobs, picked by the kind fixed at construction, and
 * returns its result. The result is Unit after pushing the device advertising ID to Braze, a map
 * built from a get-config server request, or the articles loaded by an IssueLayout.
 */
package app.analytics;

import com.appboy.Appboy;
import com.evsanor.pressreader.android.core.Service;

import app.catalog.AttributeTextListener;
import app.catalog.IssueLayout;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

import app.service2.AdUnitListener;
import app.ads.RemoteConfigService;
import app.service2.ServerRequest;

import app.core.ClickFlag;

import kotlin.Unit;

public final class MultiTaskCallable implements Callable {
    public final int kind;
    public final Object target;

    public MultiTaskCallable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                BrazeEventTracker brazeEventTracker = (BrazeEventTracker) this.target;
                // getAdvertisingIdInfo blocks on Google Play services and must not run on the main
                // thread.
                AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(brazeEventTracker.context);
                Appboy appboy = brazeEventTracker.braze;
                String advertisingId = adInfo.getId();
                // A missing ID is sent as an empty string, and the limit-ad-tracking flag is
                // passed through.
                if (advertisingId == null) {
                    advertisingId = "";
                }
                appboy.setGoogleAdvertisingId(advertisingId, adInfo.isLimitAdTrackingEnabled());
                return Unit.INSTANCE;
            case 1:
                Service service = (Service) this.target;
                ServerRequest serverRequest = new ServerRequest("get-config", false);
                ClickFlag clickFlag = new ClickFlag<>();
                LinkedHashMap linkedHashMap = new LinkedHashMap<>();
                // Both listeners on the response's string elements share clickFlag. End-of-element
                // text lands in the LinkedHashMap, which keeps entries in response order, and the
                // map is returned once the request call returns.
                serverRequest.responseElement.getChild("string").setEndTextElementListener(new AttributeTextListener(linkedHashMap, clickFlag, 1));
                serverRequest.responseElement.getChild("string").setStartElementListener(new AdUnitListener(clickFlag, 1));
                serverRequest.sendRequestWithDefaultTimeouts(service, null);
                return linkedHashMap;
            default:
                return ((IssueLayout) this.target).loadArticles();
        }
    }
}
