/*
 * RxJava mapping function with two behaviours chosen by type. Type 0 takes a SubscriptionInfo,
 * stores it in the OrderHelper's selection, and returns a Single of that selection. When the
 * service is authorized and not a hotzone, that Single is instead chained through a library
 * profile request. Any other type turns a JSON object into a url by joining its url field with the
 * captured path.
 */
package app.core;

import android.util.SparseArray;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;

import app.service2.SubscriptionRepository;

public final class MappingFunction implements io.reactivex.functions.Function {
    public final int type;
    public final Object captured;

    @Override
    public final Object apply(Object o) {
        switch (type) {
            case 0:
                {
                    OrderHelper helper = (OrderHelper) this.captured;
                    SubscriptionInfo subscriptionInfo = (SubscriptionInfo) o;
                    OrderHelper.IssueSelection selection = helper.selection;
                    // The shared selection is changed right away, before any returned Single is
                    // subscribed, so later steps see the subscription even if the profile request
                    // fails.
                    selection.subscription = subscriptionInfo;
                    io.reactivex.Single result = io.reactivex.Single.just(selection);
                    Service service = helper.selection.service;
                    // A null, unauthorized or hotzone service skips the profile request and
                    // returns the selection as is.
                    if (service != null && service.isAuthorized() && !service.isHotzone) {
                        com.evsanor.pressreader.android.core.net.ApiRequest request =
                                new com.evsanor.pressreader.android.core.net.ApiRequest(service,
                                        "user/library/profile");
                        request.requiresAuth = true;
                        io.reactivex.Single response = request.execute();
                        io.reactivex.functions.Function<JsonElement, Object> mapper = app.service2.ServiceAccounts::libraryProfile;
                        // A failed profile request turns into an ErrorFallback item instead of an
                        // error, so the chain still reaches OrderProfileMapper.
                        io.reactivex.Single profile = new io.reactivex.internal.operators.single.SingleMap<>(response, mapper).onErrorReturnItem(new SubscriptionRepository.ErrorFallback());
                        app.dispatch2.OrderProfileMapper profileMapper = new app.dispatch2.OrderProfileMapper(helper, 0);
                        result = new io.reactivex.internal.operators.single.SingleMap<>(profile, profileMapper);
                    }
                    return result;
                }
            default:
                {
                    String path = (String) this.captured;
                    JsonElement element = (JsonElement) o;
                    SparseArray<String> messages = app.service2.ReportReasons.REPORT_REASONS;
                    String url;
                    try {
                        // For example, url "base" with path "a/b" gives "base/a/b". A non-object
                        // element, a missing url field or a non-string url is logged and yields an
                        // empty string.
                        url = String.format("%s/%s", element.getAsJsonObject().get("url").getAsString(), path);
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                        url = "";
                    }
                    return url;
                }
        }
    }

    public MappingFunction(Object captured, int type) {
        this.type = type;
        this.captured = captured;
    }
}
