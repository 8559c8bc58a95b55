/*
 * Describes one sign-in provider shown in a provider list. It covers display resources and text,
 * an order value, and the login, sign-in, activity-result and logout operations. Results arrive
 * through ProviderCallback or its cancel and refresh variants. startLogin and startSignIn return a
 * Disposable the caller can dispose to stop the work.
 */
package app.auth2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.disposables.Disposable;

public interface LoginProvider {

    boolean isEnabled();

    int getOrder();

    String getId();

    int getTitleRes();

    String getTitle();

    String getSubtitle();

    int getIconRes();

    int getDescriptionRes();

    int getButtonRes();

    String getSummary(Context context);

    Disposable startLogin(Activity activity, Service service, boolean flag, String extra, ProviderCallback callback);

    int getRequestCode();

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    Disposable startSignIn(Activity activity, Service service, ProviderCallback providerCallback);

    void logout();

    void setLoggedIn(boolean isLoggedIn);

    /** Fill of the round provider button; getOrder and getRequestCode colour the wide button. */
    default int getColorRes() {
        // Returns the description resource id unless an implementation overrides this.
        return getDescriptionRes();
    }

    default int backgroundColor() {
        // Unless overridden, backgroundColor returns getOrder() and textColor returns
        // getRequestCode(), so those two values are used directly as colours.
        return getOrder();
    }

    default int textColor() {
        return getRequestCode();
    }

    default String getContentDescription(Context context) {
        // Accessibility text defaults to getSummary for the same context.
        return getSummary(context);
    }

    interface RefreshableProviderCallback extends ProviderCallback {
        void onRefresh();

    }

    interface ProviderCallback {
        void onResult(String authData, boolean error);

        void onError(String message);
    }

    interface CancellableProviderCallback extends ProviderCallback {

        void onCancel();
    }

}
