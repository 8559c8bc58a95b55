package app.handler;

import java.util.List;

import yo.v_2;

public final class InAppPurchaseHandler implements r3.j_2 {

    public final BillingService owner;
    public final v_2 callback;
    public final List inAppList;

    @Override
    public final void a(r3.f_2 billingResult, List productList) {
        v_2 it = callback;
        List inAppList = this.inAppList;
        yp.m_2 unit = null;
        // A null product list falls back to inAppList alone; otherwise the emitter receives the
        // combined list from zp.q_2.S.
        if (productList != null) {
            List list = zp.q_2.S(inAppList, productList);
            ((lp.b_2.a_2) it).a(list);
            unit = yp.m_2.a;
        }
        if (unit == null) {
            ((lp.b_2.a_2) it).a(inAppList);
        }
    }

    public InAppPurchaseHandler(BillingService owner, v_2 callback, List inAppList) {
        this.owner = owner;
        this.callback = callback;
        this.inAppList = inAppList;
    }
}
