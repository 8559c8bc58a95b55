/*
 * One Consumer shared by unrelated Rx subscriptions; the kind chosen at construction selects the
 * branch, and target is the object that branch casts and acts on. Kind 0 turns an auth JSON reply
 * into a ProviderCallback result, 1 logs a Throwable to a Logger.Tree, 2 writes LogRecords to a
 * file handler, 3 starts an onboarding check on network events, 4 maps a purchase reply to payment
 * status, and 5 applies a collection command to a TranslationFragment. Any other kind loads a gift
 * card background image. A target or item of the wrong type fails with ClassCastException.
 */
package app.signin;

import androidx.lifecycle.MutableLiveData;

import app.auth2.LoginProvider;
import commands.CollectionCommand;
import images.ImageBaseUrl;
import app.core.Failure;
import app.core.BaseDefaults;
import app.core.Success;
import app.di3.AppComponent;
import app.dq.model.DqError;
import app.dq.model.DqObservable;
import app.dq.model.DqResponse;
import app.dq.model.DqSuccess;
import app.feed.GiftCardViewHolder;
import logging.Logger;
import app.logging.FileLogTree;
import events.NetworkEvent;
import app.onboarding2.OnboardingStatusController;
import app.onboarding2.OnboardingStatusObserver;
import app.payment3.PaymentAction;
import app.payment3.PaymentViewModel;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.translation.TranslationFragment;
import app.xml.XmlElement;

import io.reactivex.functions.Consumer;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.util.ArrayList;
import java.util.logging.FileHandler;
import java.util.logging.LogRecord;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.request.RequestOptions;
import android.view.View;

public final class DispatchConsumer implements Consumer {
    /**
     * Fixed at construction; it must match the type of target and of the items emitted.
     */
    public final int kind;
    public final Object target;

    public DispatchConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object object) {
        int i = this.kind;
        switch (i) {
            // Covers every kind outside 0 to 5; the emitted item is ignored.
            default: {
                GiftCardViewHolder holder = (GiftCardViewHolder) this.target;
                // Relative image paths are resolved against the configured image base URL
                if (!holder.newspaperItem.backgroundImage.startsWith("http")) {
                    holder.newspaperItem.backgroundImage = ImageBaseUrl.observe().getValue().url + holder.newspaperItem.backgroundImage;
                }
                // Records the resolved address that was loaded into this holder.
                holder.lastImageUrl = holder.newspaperItem.backgroundImage;
                // Uses the application context from AppComponent and a circle crop transform.
                Glide.with(AppComponent.getInstance().context).load(holder.newspaperItem.backgroundImage).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.imageBackground);
                return;
            }
            case 5: {
                TranslationFragment translationFragment = (TranslationFragment) this.target;
                CollectionCommand collectionCommand = (CollectionCommand) object;
                // Action 0 opens the collection, 1 hides progress, 3 fills the edit form, 5
                // handles deletion, and any other value is ignored.
                int action = collectionCommand.action;
                if (action != 0) {
                    if (action != 1) {
                        if (action != 3) {
                            if (action != 5) return;
                            translationFragment.onCollectionDeleted();
                            return;
                        }
                        Collection collection = collectionCommand.collection;
                        translationFragment.hideProgress();
                        // The type label is shown only for collection type 2.
                        translationFragment.typeLabel.setVisibility(collection.type != 2 ? View.GONE : View.VISIBLE);
                        translationFragment.nameInputLayout.getEditText().setText(collection.name);
                        // Clears any earlier validation error left on the name field.
                        translationFragment.nameInputLayout.setError(null);
                        translationFragment.publicSwitch.setChecked(collection.isPublic);
                        // Kept on the fragment so later edits apply to this collection.
                        translationFragment.collection = collection;
                        return;
                    }
                    translationFragment.hideProgress();
                    return;
                }
                translationFragment.openCollection(collectionCommand.collection, null, false);
                return;
            }
            case 4: {
                PaymentViewModel paymentViewModel = (PaymentViewModel) this.target;
                DqResponse dqResponse = (DqResponse) object;
                Intrinsics.checkNotNullParameter(paymentViewModel, "this$0");
                MutableLiveData<BaseDefaults> purchaseStatus = paymentViewModel.purchaseStatusLiveData;
                DqObservable response = dqResponse.response;
                BaseDefaults result;
                // An error reply becomes Failure carrying its exception.
                if (response instanceof DqError) {
                    DqError dqError = (DqError) response;
                    Object exception = dqError.exception;
                    result = new Failure<>(exception);
                } else {
                    // A reply that is neither DqError nor DqSuccess leaves xml null and ends in
                    // Dismiss.
                    DqSuccess dqSuccess = response instanceof DqSuccess ? (DqSuccess) response : null;
                    XmlElement xml = dqSuccess != null ? dqSuccess.xml : null;
                    XmlElement receipts;
                    ArrayList<XmlElement> children;
                    XmlElement newOrder = null;
                    // Looks for the receipt marked as a new order
                    if (xml != null && (receipts = xml.getChild("receipts")) != null && (children = receipts.children) != null) {
                        for (XmlElement child : children) {
                            if (Intrinsics.areEqual(child.attributes.get("is-new-order"), "1")) {
                                newOrder = child;
                                break;
                            }
                        }
                    }
                    PaymentAction paymentAction;
                    if (newOrder == null) {
                        paymentAction = PaymentAction.Dismiss.INSTANCE;
                    } else {
                        GetIssuesResponse issuesResponse = paymentViewModel.issuesResponse;
                        // issuesResponse must be set before a purchase reply arrives, or this
                        // throws UninitializedPropertyAccessException.
                        if (issuesResponse == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("_getIssueResponse");
                            throw null;
                        }
                        // fromServer true opens the newspaper; false downloads it first.
                        paymentAction = issuesResponse.fromServer
                                ? new PaymentAction.OpenAvailableNewspaper(issuesResponse)
                                : new PaymentAction.DownloadAvailableNewspaper(issuesResponse);
                    }
                    result = new Success<>(paymentAction);
                }
                // LiveData.setValue requires the main thread, so this subscription must deliver
                // there.
                purchaseStatus.setValue(result);
                return;
            }
            case 3: {
                OnboardingStatusController controller = (OnboardingStatusController) this.target;
                NetworkEvent event = (NetworkEvent) object;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Service service = event != null ? event.service : null;
                // A null event, a non-device account, a missing account or disabled onboarding all
                // skip the check.
                if (service != null && service.isDeviceAccount() && service.account != null && AppComponent.getInstance().getUser().isOnboardingEnabled()) {
                    // Passing the controller's own disposables ties the check's lifetime to the
                    // controller.
                    controller.checkStatus(service, controller.disposables, OnboardingStatusObserver.INSTANCE);
                }
                return;
            }
            case 2: {
                FileLogTree fileLogTree = (FileLogTree) this.target;
                LogRecord record = (LogRecord) object;
                Intrinsics.checkNotNullParameter(fileLogTree, "this$0");
                FileHandler fileHandler = fileLogTree.fileHandler;
                // With no file handler the record is dropped silently.
                if (fileHandler != null) {
                    fileHandler.publish(record);
                }
                return;
            }
            case 1: {
                ((Logger.Tree) this.target).log((Throwable) object);
                return;
            }
            // This case has no body, so kind 0 leaves the switch and runs the auth-reply code
            // below; every other case returns first.
            case 0:
        }
        LoginProvider.ProviderCallback callback = (LoginProvider.ProviderCallback) this.target;
        JsonElement element = (JsonElement) object;
        Intrinsics.checkNotNullParameter(callback, "$callback");
        // A null element, or a missing or JSON-null authKey, ends in onError("Error is null").
        if (element != null) {
            JsonObject jsonObject = element.getAsJsonObject();
            JsonElement authKey = jsonObject.get("authKey");
            // Either spelling may carry the flag; for example {"authKey":"abc","IsUserNew":true}
            // leads to onResult("abc", true).
            boolean isUserNew = jsonObject.has("isUserNew") && jsonObject.get("isUserNew").getAsBoolean()
                    || jsonObject.has("IsUserNew") && jsonObject.get("IsUserNew").getAsBoolean();
            if (authKey != null && !authKey.isJsonNull()) {
                String key = authKey.getAsString();
                Intrinsics.checkNotNullExpressionValue(key, "authKey.asString");
                callback.onResult(key, isUserNew);
                return;
            }
        }
        callback.onError("Error is null");
    }
}
