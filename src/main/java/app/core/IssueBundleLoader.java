/*
 * Runs one of two blocking server requests, chosen by type, meant for a background thread. Type 0
 * takes an OrderHelper and builds the get-issues request body from its current IssueSelection. It
 * sends the request and wraps the parsed issue attributes, product ids and bundle products into a
 * GetIssuesResponse. On a "0" result it also resyncs the library and polls the matching issue
 * item. Any other type takes a Service, fetches get-bundles, and returns the parsed bundles, each
 * marked standalone unless its product id appears among the bundle groups.
 */
package app.core;

import android.sax.Element;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.purchase.BundleProduct;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.concurrent.Callable;

public final class IssueBundleLoader implements Callable {

    /**
     * Selects the branch in call: 0 for the issue request, any other value for bundles.
     */
    public final int type;
    /**
     * Holds an OrderHelper for type 0 and a Service otherwise. It is cast without checks, so a
     * mismatch throws ClassCastException.
     */
    public final Object captured;

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        int type = this.type;
        // Stays null when the selection has no issue date, so type 0 then returns null without
        // sending any request.
        GetIssuesResponse response = null;
        switch (type) {
            case 0:
                {
                    OrderHelper helper = (OrderHelper) this.captured;
                    OrderHelper.IssueSelection selection = helper.selection;
                    IssueDateInfo issueDateInfo = selection.issueDate;
                    if (issueDateInfo != null) {
                        String cid = selection.cid;
                        Date date = issueDateInfo.date;
                        boolean includeSupplements = selection.includeSupplements;
                        Service service = selection.service;
                        app.handler.GooglePurchase googlePurchase = helper.accessRequest;
                        boolean skipMessageQueue = selection.skipMessageQueue;
                        HashMap<String, String> hashMap = new HashMap<>();
                        // The body starts with the CID and the formatted issue date, for example
                        // <CID>abc</CID><issueDate>…</issueDate>. The include-supplements element
                        // is appended only when supplements are requested.
                        String xml = new StringBuilder().append("<CID>").append(cid).append("</CID><issueDate>")
                                .append(app.service2.IssueApi.newDateFormat().format(date)).append("</issueDate>")
                                .append(includeSupplements ? "<include-supplements>1</include-supplements>" : "").toString();
                        String sku;
                        String token;
                        // With store billing enabled, the body gets the store flag. A pending
                        // purchase with both sku and token adds them, plus the user id when that
                        // is not empty. A purchase lacking either value adds nothing more.
                        if (app.di3.AppComponent.getInstance().getConfig().billing.googleStore) {
                            xml = app.service.StringUtils.concat(xml, "<google-store>1</google-store>");
                            if (googlePurchase != null) {
                                sku = googlePurchase.sku;
                                token = googlePurchase.token;
                                if (sku != null && token != null) {
                                    xml = new StringBuilder(new StringBuilder(xml)
                                            .append(String.format("<sku>%s</sku>", sku)).toString())
                                            .append(String.format("<token>%s</token>", token)).toString();
                                    if (!TextUtils.isEmpty(googlePurchase.userId)) {
                                        xml = new StringBuilder(xml)
                                                .append(String.format("<userid>%s</userid>", googlePurchase.userId)).toString();
                                    }
                                }
                            } else {
                                // Without a purchase, sku and token stay null; they later decide
                                // whether product ids go into the response.
                                sku = null;
                                token = null;
                            }
                        } else {
                            sku = null;
                            token = null;
                        }
                        if (skipMessageQueue) {
                            xml = app.service.StringUtils.concat(xml, "<skip-message-queue>1</skip-message-queue>");
                        }
                        // For this service type, the advertising and vendor ids are appended. The
                        // force-update element is added only when the provider reports it is
                        // needed, and the provider is marked right after.
                        if (service.isPressDisplay()) {
                            xml = app.service2.TextConcat.finish(app.catalog.newspapers.StringHelper.builder(app.service2.TextConcat.finish(app.catalog.newspapers.StringHelper.builder(xml, "<advertising-id>"),
                                    app.di3.AppComponent.getInstance().appState.advertisingId, "</advertising-id>"), "<vendor-id>"),
                                    app.di3.AppComponent.getInstance().appState.vendorId, "</vendor-id>");
                            app.ads.AdvertisingIdProvider idProvider = new app.ads.AdvertisingIdProvider(app.di3.AppComponent.getInstance().appContext);
                            if (idProvider.needsForceUpdate()) {
                                xml = xml + "<force-update-ids>1</force-update-ids>";
                                idProvider.markForceUpdated();
                            }
                        }
                        // Listeners are attached to the response elements before sending, and they
                        // fill hashMap, productIds and bundleProducts while the reply is parsed.
                        // The issue and external-service elements write into one map, so on a
                        // duplicate key the element parsed last wins.
                        app.service2.ServerRequest serverRequest = new app.service2.ServerRequest("get-issues", false);
                        serverRequest.extraXml = xml;
                        serverRequest.responseElement.getChild("issue").setStartElementListener(new app.service2.AttributeMapListener(hashMap));
                        LinkedList productIds = new LinkedList<>();
                        LinkedList<BundleProduct> bundleProducts = new LinkedList<>();
                        serverRequest.responseElement.getChild("products").getChild("product-id")
                                .setStartElementListener(new app.service2.IapProductListener(date, productIds));
                        serverRequest.responseElement.getChild("internal-bundle-products").getChild("bundle")
                                .setStartElementListener(new app.service2.BundleProductListener(bundleProducts));
                        serverRequest.responseElement.getChild("external-service").setStartElementListener(new app.service2.ResponseAttributeListener(hashMap));
                        // Blocks until the reply has been received and parsed; any exception
                        // propagates out of call.
                        serverRequest.sendRequestWithDefaultTimeouts(service, null);
                        // Product ids are passed only when at least one came back and no sku and
                        // token were sent. For example, two ids with no purchase pass the list,
                        // while a purchase with both values passes null.
                        response = new GetIssuesResponse(hashMap,
                                productIds.size() > 0 && sku == null && token == null ? productIds : null, bundleProducts,
                                service, includeSupplements, skipMessageQueue, false, null);
                        // fromServer is copied from the helper's awaitingAccess flag, not from the
                        // reply.
                        response.fromServer = helper.awaitingAccess;
                        // A result attribute of "0" takes this branch. The navigator is resynced
                        // with the selected service, and the matching library item, if any, is
                        // hidden and cleared of its first-download mark.
                        if ("0".equals(hashMap.get("result"))) {
                            app.library3.MyLibraryCatalog navigator = helper.navigator;
                            Service selectedService = helper.selection.service;
                            // Locking the navigator serializes this sync with any other code that
                            // synchronizes on the same object.
                            synchronized (navigator) {
                                navigator.syncWithService(selectedService);
                            }
                            OrderHelper.IssueSelection current = helper.selection;
                            // Reads helper.selection afresh; its issueDate must still be non-null
                            // here, or this line throws.
                            app.library3.IssueItem issueItem = helper.navigator.findByIdAndDate(current.cid, current.issueDate.date);
                            if (issueItem != null) {
                                issueItem.isVisible = false;
                                issueItem.firstDownload = false;
                            }
                            // wait up to five seconds for the issue to leave the preview state
                            for (long remaining = 5000L; !Thread.currentThread().isInterrupted() && issueItem != null
                                    && !issueItem.isPreviewOnly() && remaining > 0L; remaining -= 250L) {
                                // The loop ends after at most 20 sleeps of 250 ms. It ends sooner
                                // when the thread is interrupted, when no item was found, or as
                                // soon as isPreviewOnly returns true. An interrupt during a sleep
                                // throws InterruptedException out of call.
                                Thread.sleep(250L);
                            }
                        } else {
                            // On any other result, the response gets an issue-title from the
                            // catalog publication, or an empty string when none is found.
                            app.database2.IssueRepository issueRepository = helper.catalog;
                            OrderHelper.IssueSelection current = helper.selection;
                            app.catalog3.Publication publication = issueRepository.findPublication(current.service, current.cid);
                            response.issueData.put("issue-title", publication != null ? publication.title : "");
                        }
                    }
                    return response;
                }
            default:
                {
                    // The null check throws at once if no Service was captured.
                    Service service = (Service) this.captured;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "$service");
                    // bundleRef and bundleState are shared between the bundle listener and the
                    // nested cids item listener, so both work on the same parse state.
                    kotlin.jvm.internal.Ref.ObjectRef bundleRef = new kotlin.jvm.internal.Ref.ObjectRef<>();
                    kotlin.jvm.internal.Ref.IntRef bundleState = new kotlin.jvm.internal.Ref.IntRef();
                    ArrayList bundles = new ArrayList<>();
                    ArrayList groupIds = new ArrayList<>();
                    app.service2.ServerRequest serverRequest = new app.service2.ServerRequest("get-bundles", false);
                    Element child = serverRequest.responseElement.getChild("bundles").getChild("bundle");
                    Element groupElement = serverRequest.responseElement.getChild("bundle-groups").getChild("bundle-group");
                    child.setStartElementListener(new app.service2.BundleParsingListener(bundleRef, service, bundleState, bundles));
                    Element cidsElement = child.getChild("cids");
                    if (cidsElement != null) {
                        Element itemElement = cidsElement.getChild("item");
                        if (itemElement != null) {
                            itemElement.setStartElementListener(new app.service2.BundleElementListener(bundleRef, 0));
                        }
                    }
                    groupElement.setStartElementListener(new app.service2.BundleIdsListener(groupIds));
                    serverRequest.sendRequestWithDefaultTimeouts(service, null);
                    // Runs after parsing, when groupIds is complete. For example, with groupIds
                    // [p1], a bundle with productId p1 gets isStandalone false, and one with p2
                    // gets true.
                    for (Bundle bundle : (ArrayList<Bundle>) bundles) {
                        bundle.isStandalone = !groupIds.contains(bundle.productId);
                    }
                    return bundles;
                }
        }
    }

    public IssueBundleLoader(Object captured, int type) {
        this.type = type;
        this.captured = captured;
    }
}
