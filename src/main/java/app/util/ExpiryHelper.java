package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.cardview.widget.CardView$a;

import com.appboy.ui.R;

import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import app.library3.IssueItem;
import app.di3.AppComponent;
import app.expiry.ExpiredIssueHandler;
import app.core.AccessErrorLogger;
import app.core.BackgroundTask;
import app.core.DialogDismissListener;
import app.core.NetworkUtils;
import app.core.ServiceSettings;
import app.ui.ActivityBoundConsumer;
import u7.bb_2;
import u7.cb_2;

public final class ExpiryHelper implements ValueSupplier, kt.l_2, ws.a_2.c_2 {
    public static final ExpiryHelper INSTANCE = new ExpiryHelper();
    public static final int[] ICON_TEXT_ATTRS = {R.attr.icon, com.evsanor.magnoliabn2.android.R.attr.text};

    public static final ExpiryHelper LEGACY_INSTANCE = new ExpiryHelper();
    public static final int[] SIZES_SMALL = {40, 80, 110, 160, 180, 240, 290, 302, 320, 360, 400, 480, 600, 640, 768, 800, 960};
    public static final int[] SIZES_LARGE = {160, 210, 280, 320, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900, 1000, 1200, 1400, 1600};

    public static final void handleExpiredNewspaper(final Activity activity, ap.a_2 compositeDisposable, final ServiceSettings newspaper, final kq.a_2 onProceed) {
        IssueItem issueItem = newspaper instanceof IssueItem ? (IssueItem) newspaper : null;
        if (issueItem != null) {
            if (AppComponent.getInstance().getConfig().issueSettings.checkExpiration && isExpired(issueItem, activity)) {
                if (NetworkUtils.isConnected()) {
                    BackgroundTask task = new BackgroundTask(issueItem, 0);
                    yo.u_2 single = new lp.n_2<>(task).F(up.a_2.c).u(zo.a_2.a()).g(new ActivityBoundConsumer<>(activity));
                    yo.u_2 mapped = new lp.h_2<>(single, AccessErrorLogger.INSTANCE);
                    fp.d_2 observer = new fp.d_2<>(new ExpiredIssueHandler(activity, newspaper, onProceed));
                    mapped.c(observer);
                    if (compositeDisposable != null) {
                        compositeDisposable.b(observer);
                    }
                    return;
                }
                androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(activity, com.evsanor.magnoliabn2.android.R.style.Theme_Pressreader_Info_Dialog_Alert);
                builder.j(com.evsanor.magnoliabn2.android.R.string.read_expired_offline);
                builder.g(com.evsanor.magnoliabn2.android.R.string.btn_ok, DialogDismissListener.PRIMARY_DISMISS);
                builder.l();
                return;
            }
            onProceed.invoke();
        }
    }

    // Returns the entry of SIZES_LARGE closest to the given value.
    public static int nearestLargeSize(int value) {
        int[] sizes = SIZES_LARGE;
        if (value <= sizes[0]) {
            return sizes[0];
        }
        if (value >= sizes[18]) {
            return sizes[18];
        }
        int index = 0;
        while (true) {
            int[] sizes2 = SIZES_LARGE;
            if (index >= 19) {
                return sizes2[0];
            }
            if (sizes2[index] >= value && index > 0) {
                return sizes2[index] - value < value - sizes2[index - 1] ? sizes2[index] : sizes2[index - 1];
            }
            index++;
        }
    }

    // Returns the entry of SIZES_SMALL closest to the given value.
    public static int nearestSize(int value) {
        int[] sizes = SIZES_SMALL;
        if (value <= sizes[0]) {
            return sizes[0];
        }
        if (value >= sizes[16]) {
            return sizes[16];
        }
        int index = 0;
        while (true) {
            int[] sizes2 = SIZES_SMALL;
            if (index >= 17) {
                return sizes2[0];
            }
            if (sizes2[index] >= value && index > 0) {
                return sizes2[index] - value < value - sizes2[index - 1] ? sizes2[index] : sizes2[index - 1];
            }
            index++;
        }
    }

    // True when the stored last time lies after the current time, i.e. the clock was set back.
    public static final boolean isTimeInFuture(Context context) {
        return context.getSharedPreferences("lasttime", 0).getLong("_", System.currentTimeMillis()) > System.currentTimeMillis();
    }

    public static final boolean isExpired(IssueItem issueItem, Context context) {
        Date date = issueItem.publicationDate;
        return (date != null && date.before(Calendar.getInstance().getTime())) || isTimeInFuture(context);
    }

    public static final void saveLastTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("lasttime", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putLong("_", Math.max(context.getSharedPreferences("lasttime", 0).getLong("_", System.currentTimeMillis()), System.currentTimeMillis()));
        edit.apply();
    }

    public static final boolean isSameType(ss.p context, ss.k_2 first, ss.k_2 second) {
        if (context.a0(first) != context.a0(second) || context.s0(first) != context.s0(second) || (context.Z(first) == null) != (context.Z(second) == null) || !context.R(context.a(first), context.a(second))) {
            return false;
        }
        if (context.t(first, second)) {
            return true;
        }
        int argumentCount = context.a0(first);
        for (int i = 0; i < argumentCount; i++) {
            ss.m_2 firstArgument = context.p0(first, i);
            ss.m_2 secondArgument = context.p0(second, i);
            boolean isStar = context.I(firstArgument);
            if (isStar != context.I(secondArgument)) {
                return false;
            }
            if (!isStar) {
                if (context.U(firstArgument) != context.U(secondArgument)) {
                    return false;
                }
                if (!isSameBound(context, context.j0(firstArgument), context.j0(secondArgument))) {
                    return false;
                }
            }
        }
        return true;
    }

    public static final boolean isSameBound(ss.p context, ss.i_2 first, ss.i_2 second) {
        if (first == second) {
            return true;
        }
        ss.k_2 firstSimple = context.g(first);
        ss.k_2 secondSimple = context.g(second);
        if (firstSimple != null && secondSimple != null) {
            return isSameType(context, firstSimple, secondSimple);
        }
        ss.g_2 firstFlexible = context.q0(first);
        ss.g_2 secondFlexible = context.q0(second);
        if (firstFlexible == null || secondFlexible == null) {
            return false;
        }
        return isSameType(context, context.f(firstFlexible), context.f(secondFlexible)) && isSameType(context, context.e(firstFlexible), context.e(secondFlexible));
    }

    @Override
    public Iterable a(Object obj) {
        Collection<os.b0_2> collection = ((zq.e) obj).k().n();
        return ys.o_2.U(ys.o_2.c0(zp.q_2.v(collection), lr.r_2.a));
    }

    public u.b_2 getBackgroundState(u.a_2 delegate) {
        return (u.b_2) ((CardView$a) delegate).a;
    }

    public float getRadius(u.a_2 delegate) {
        return getBackgroundState(delegate).e;
    }

    public float getElevation(u.a_2 delegate) {
        return getBackgroundState(delegate).a;
    }

    public void setRadius(u.a_2 delegate, float radius) {
        u.b_2 backgroundState = getBackgroundState(delegate);
        CardView$a cardDelegate = (CardView$a) delegate;
        boolean useCompatPadding = cardDelegate.this$0.getUseCompatPadding();
        boolean preventCornerOverlap = cardDelegate.a();
        if (radius != backgroundState.e || backgroundState.f != useCompatPadding || backgroundState.g != preventCornerOverlap) {
            backgroundState.e = radius;
            backgroundState.f = useCompatPadding;
            backgroundState.g = preventCornerOverlap;
            backgroundState.c(null);
            backgroundState.invalidateSelf();
        }
        updatePadding(delegate);
    }

    public void updatePadding(u.a_2 delegate) {
        CardView$a cardDelegate = (CardView$a) delegate;
        if (!cardDelegate.this$0.getUseCompatPadding()) {
            cardDelegate.b(0, 0, 0, 0);
            return;
        }
        float radius = getRadius(delegate);
        float elevation = getElevation(delegate);
        int horizontalPadding = (int) Math.ceil(u.c_2.a(radius, elevation, cardDelegate.a()));
        int verticalPadding = (int) Math.ceil(u.c_2.b(radius, elevation, cardDelegate.a()));
        cardDelegate.b(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    @Override
    public Object get() {
        // Reading the registry field makes sure it is initialized first.
        FlagStore store = FlagRegistry.store;
        return ((cb_2) bb_2.b.a.zza()).zza();
    }

    public static int mapIndex(int i) {
        switch (i) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 0;
        }
    }

    @Override
    public void b(kt.s url) {
    }

    @Override
    public void c(kt.s url, List list) {
    }
}
