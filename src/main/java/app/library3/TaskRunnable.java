/*
 * Action whose work is picked by kind. Kind 0 runs the library catalog's sync for one service, and
 * is what LicenseMapper wraps in a Completable. Any other kind forwards a purchase and a boolean
 * status to the billing service's purchase listener.
 */
package app.library3;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.Service;

import app.handler.BillingService;
import io.reactivex.functions.Action;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable implements Action {
    public final int kind;
    public final Object target;
    public final Object arg;
    public final boolean flag;
    
    public TaskRunnable(Object target, Object arg, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
        this.flag = flag;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MyLibraryCatalog target = (MyLibraryCatalog) this.target;
                target.syncWithService((Service)arg);
                break;
            }
            default: {
                BillingService target = (BillingService) this.target;
                Purchase purchase = (Purchase) arg;
                final boolean status = flag;
                Intrinsics.checkNotNullParameter(target, "this$0");
                Intrinsics.checkNotNullParameter(purchase, "$purchase");
                // The listener is read once into a local. When it is null, the purchase is not
                // passed on and no error is raised.
                final Function2 purchaseListener = target.purchaseListener;
                if (purchaseListener != null)
                    purchaseListener.invoke(purchase, status);
            }
        }
    }
}
