/*
 * Routes several unrelated RxJava callbacks through one class. The kind field picks a branch, and
 * target is cast to the type that branch needs, so pairing a kind with the wrong target fails with
 * ClassCastException. accept() handles emitted values as a Consumer, such as a fetched Service, an
 * intent to route, a list to republish or an error to show. apply() is a Function that turns a
 * profile into a user-collections request, or purchase history records into a purchase upload.
 * Both fields are set once in the constructor.
 */
package app.auth;

import android.content.Intent;
import android.os.BaseBundle;
import android.widget.Toast;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import java.util.ArrayList;
import java.util.List;

import app.core.ClickFlag;
import app.di3.AppComponent;
import app.download2.MyLibraryItemView;
import app.hotspot.HotspotManager;
import app.hub.PublicationsHubViewModel;
import app.navigation.PageNavigator;
import app.payment3.PaymentViewModel;
import app.profile.parse.ProfileInfo;
import app.purchase.PurchaseHistoryXmlMapper;
import app.purchase.PurchaseRequester;
import app.service2.CollectionRequests;
import app.service2.DeepLinkFunction;
import sync.SyncController;
import android.view.View;

public final class ActionDispatcher implements io.reactivex.functions.Consumer, io.reactivex.functions.Function {
    /**
     * Selects the branch in both accept() and apply(). The two switches read it independently, so
     * the same number means different work in each.
     */
    public final int kind;
    public final Object target;

    public ActionDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object result) {
        switch (kind) {
            case 0: {
                DeviceAuthorizer authorizer = (DeviceAuthorizer) target;
                Service service = (Service) result;
                // Used as doOnSuccess in DeviceAuthorizer.fetchService. The service is always
                // stored, but notifyResult(true, service) runs only for a registered user, so an
                // unregistered service is kept without any result being reported.
                authorizer.service = service;
                if(service.isRegisteredUser()) {
                    authorizer.notifyResult(true, service);
                }

                break;
            }
            case 1:
                ((HotspotManager) target).scheduleReload();
                break;
            case 3: {
                Main main = (Main) target;
                ClickFlag intentHolder = (ClickFlag) result;
                if (intentHolder != null) {
                    Intent intent = (Intent) intentHolder.value;
                    if (intent != null) {
                        // A missing extras bundle gives null, and an absent key gives the empty
                        // default; both skip routing. The activity intent is still cleared below
                        // whenever the intent itself was non-null.
                        BaseBundle extras = intent.getExtras();
                        String fragmentName;
                        if (extras != null) {
                            fragmentName = extras.getString("forceOpenFragment", "");
                        } else {
                            fragmentName = null;
                        }
                        if (fragmentName != null && fragmentName.length() != 0) {
                            PageNavigator navigator = main.navigationController;
                            RouterFragment routerFragment = main.getRouterFragment();
                            RouterFragment dialogRouterFragment = main.dialogRouterFragment;
                            navigator.routeIntent(routerFragment, dialogRouterFragment, fragmentName, intent);
                        }
                        main.setIntent(null);
                    }
                }
                break;
            }
            case 4: {
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.target;
                // Only a hub in the Closed load state refreshes; any other state is left alone.
                if (publicationsHubViewModel.state == PublicationsHubViewModel.LoadState.Closed) {
                    publicationsHubViewModel.refresh();
                }

                break;
            }
            case 5:
                ((io.reactivex.subjects.BehaviorSubject) target).onNext((List) result);
                break;
            case 6: {
                BaseCommentsThreadView baseCommentsThreadView = (BaseCommentsThreadView) this.target;
                Throwable th = (Throwable) result;

                // The progress message is hidden before the toast, so the failure never leaves it
                // showing. The toast text is the throwable's localized message.
                baseCommentsThreadView.progressMessage.setVisibility(View.GONE);
                Toast.makeText(baseCommentsThreadView.getContext(), th.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                break;
            }
            case 7: {
                MyLibraryItemView itemView = (MyLibraryItemView) target;
                Boolean value = (Boolean) result;
                // Edit mode is stored first. When edit mode turns off, the selection is
                // cleared and the new state is emitted.
                itemView.setEditing(value);
                if (!value) {
                    itemView.selected = false;
                    itemView.busy.onNext(itemView.isSelectedInEdit());
                }
                break;
            }
            // Every kind not listed above, 2 among them, ends here with target cast to
            // SyncController.
            default: {
                SyncController syncController = (SyncController) target;
                io.reactivex.disposables.Disposable emitter = (io.reactivex.disposables.Disposable) result;
                // On subscribe: the progress dialog shows until the stream ends.
                syncController.show();
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (kind) {
            case 0: {
                Service service = (Service) target;
                ProfileInfo profileInfo = (ProfileInfo) obj;

                // Kind 0 requests the collections for the profile's id, and DeepLinkFunction kind
                // 0 maps that result together with the profile. The returned Single is cold, so
                // nothing is sent until it is subscribed.
                io.reactivex.Single collections = CollectionRequests.getUserCollections(service, profileInfo.profileId);
                DeepLinkFunction mapper = new DeepLinkFunction(profileInfo, 0);
                return new io.reactivex.internal.operators.single.SingleMap<>(collections, mapper);
            }

            default: {
                PaymentViewModel paymentViewModel = (PaymentViewModel) this.target;
                Iterable records = (List) obj;
                PurchaseRequester requester = paymentViewModel.inAppDataSource;
                // getIssuesResponse() must be non-null here, because its service field is read
                // directly.
                Service service = paymentViewModel.getIssuesResponse().service;
                ArrayList list = new ArrayList<>();
                // Keeps only records whose a() is non-empty; for example, three records where one
                // has an empty a() leave two to serialize.
                for (Object record : records) {
                    if (!((PurchaseHistoryRecord) record).a().isEmpty()) {
                        list.add(record);
                    }
                }
                // With empty separator, prefix and postfix, each kept record's
                // PurchaseHistoryXmlMapper output is concatenated with nothing between. A limit of
                // -1 means no truncation, so the "..." marker is never added.
                return requester.sendInAppPurchases(service,
                        kotlin.collections.CollectionsKt.joinToString(list, "", "", "", -1, "...", (kotlin.jvm.functions.Function1) PurchaseHistoryXmlMapper.INSTANCE));
            }
        }
    }

    /** Told when the user confirms the action a dialog asked about. */
    public interface ActionCallback {
        void onConfirmed();
    }
}
