/*
 * A Runnable whose branch is picked by type. Type 0 starts the owning CatalogUpdater's update, and
 * any other type opens a controller fragment from a popup's JavaScript bridge.
 */
package app.catalog3;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogUpdater;

import app.di3.AppComponent;
import app.navigation.PageNavigator;
import app.popup.PopupDialog;
import app.webviewer.BaseControllerFragment;

public final class RefreshTask implements Runnable {

    public final int type;
    public final Object owner;

    public RefreshTask(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (type) {
            default:
                PopupDialog.JsBridge jsBridge = (PopupDialog.JsBridge) owner;
                RouterFragment router1 = jsBridge.getRouter();
                PageNavigator pageNavigator = AppComponent.getInstance().getSettingsStore();
                Service service = pageNavigator.getServiceManager().getActiveService();
                Long l = null;
                // Only a registered user's service id is passed on. With no active service, or an
                // unregistered one, createFragment receives null.
                if (service != null && !service.isRegisteredUser())
                    service = null;
                if (service != null)
                    l = Long.valueOf(service.serviceId);
                BaseControllerFragment controller = pageNavigator.fragmentFactory.createFragment(l);
                // Without a router the fragment is still created but is never attached.
                if (router1 != null)
                    router1.attachFragment(controller, pageNavigator.getFragmentTag(controller));
                break;
            case 0:
                CatalogUpdater catalogUpdater = (CatalogUpdater) owner;
                catalogUpdater.startUpdate();
                break;
        }
    }
}
