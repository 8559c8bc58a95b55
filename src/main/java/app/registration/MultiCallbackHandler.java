/*
 * A single handler serves six unrelated callbacks, and each method casts owner to the one type it
 * serves. A RegistrationFragment receives the authorization result and a BaseDialogFragment the
 * dismissal. A Service owner merges three JSON parts into user info, a Kotlin function filters
 * service events, an AvatarPicker handles the photo menu and an ArticleDetailsView handles tag
 * selection. There is no kind code, so only the methods that match the owner's type may be called;
 * the others throw ClassCastException.
 */
package app.registration;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import app.auth.DeviceAuthorizer;
import app.avatar.AvatarPicker;
import app.bus.EventBus;
import app.catalog.WeightedTag;
import app.core.DialogBase;
import events.ServiceAddedEvent;
import app.events.ServiceEvent;
import app.webviewer.BaseDialogFragment;

import com.google.gson.JsonElement;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.seltanix.views.TagsPanel;
import com.evsanor.pressreader.android.view.model.UserInfo;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import services.ServiceRecords;

public final class MultiCallbackHandler implements DeviceAuthorizer.ResultListener,
        io.reactivex.functions.Predicate,
        io.reactivex.functions.Function3,
        DialogBase.DismissCallback,
        TagsPanel.Listener,
        PopupMenu.OnMenuItemClickListener {

    public final Object owner;

    public MultiCallbackHandler(Object owner) {
        this.owner = owner;
    }

    /**
     * Tracks an email registration whether or not it succeeded, then hands the result to the
     * fragment with the second flag set to true.
     */
    @Override public void onResult(boolean success, Service service) {
        RegistrationFragment f = (RegistrationFragment)owner;
        RegistrationFragment.Companion companion = RegistrationFragment.Companion;
        Intrinsics.checkNotNullParameter(f, "this$0");
        RegistrationViewModel viewModel = f.getViewModel();
        viewModel.getClass();
        viewModel.analyticsService.trackRegistration("email");
        f.onRegistrationResult(success, true);
    }

    @Override public void onDismiss() {
        BaseDialogFragment f = (BaseDialogFragment)owner;
        Intrinsics.checkNotNullParameter(f, "this$0");
        f.hideProgressDialog();
        f.finish();
    }

    /**
     * Combines three JSON responses, each of which must be a JSON object or getAsJsonObject
     * throws. The user info is saved under the service id and set on the service before
     * ServiceAddedEvent is posted, so bus subscribers already see userInfo set; it is then
     * returned as the combined value.
     */
    @Override public Object apply(
            Object t1,
            Object t2,
            Object t3
    ) {
        Service s = (Service)owner;
        JsonElement first = (JsonElement)t1;
        JsonElement second = (JsonElement)t2;
        JsonElement third = (JsonElement)t3;
        UserInfo userInfo = new UserInfo(first.getAsJsonObject(), second.getAsJsonObject(), third.getAsJsonObject());
        ServiceRecords.saveUserInfo(s.serviceId, userInfo.toJson());
        s.userInfo = userInfo;
        EventBus.INSTANCE.post(new ServiceAddedEvent(s));
        return userInfo;
    }

    /**
     * Adapts a Kotlin Function1 owner to an RxJava Predicate by invoking it and unboxing the
     * Boolean result.
     */
    @Override public boolean test(Object serviceEvent) {
        Function1 f = (Function1)owner;
        ServiceEvent event = (ServiceEvent)serviceEvent;
        Intrinsics.checkNotNullParameter(f, "$tmp0");
        return (Boolean)f.invoke(event);
    }

    /**
     * Returns true for every item, so the click counts as handled even when its id matches neither
     * menu entry.
     */
    @Override public boolean onMenuItemClick(MenuItem item) {
        AvatarPicker p = (AvatarPicker)owner;
        p.getClass();
        if (item.getItemId() == R.id.menu_photo) {
            // Take photo from camera
            p.takePhoto();
        } else if (item.getItemId() == R.id.menu_gallery) {
            // Go to the gallery
            Intent gRIntent;
            gRIntent = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("image/*");
            gRIntent.putExtra("return-data", true);
            try {
                // The second argument, 1, is the request code sent back with the result. If no
                // activity can handle the intent, the error is logged under the tag pickGallery
                // and a short toast is shown instead.
                p.view.startActivityForResult(gRIntent, 1);
            } catch (ActivityNotFoundException e) {
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                logger.tag("pickGallery");
                logger.e(e);
                Toast.makeText(
                        p.context,
                        R.string.complete_action_faild,
                        Toast.LENGTH_SHORT
                ).show();
            }
        }
        return true;
    }

    /**
     * Wraps the chosen tag in a HomeFeedSection and asks the view's listener to open it.
     */
    @Override public void onTagSelected(WeightedTag t) {
        ArticleDetailsView f = (ArticleDetailsView)owner;
        f.listener.openSection(new HomeFeedSection(t));
    }
}
