/*
 * Checks whether an IssueItem is past its publication date or the device clock was set back. On
 * expiry it either refreshes through a background task or, offline, shows an alert; otherwise it
 * lets onProceed run. A high-water timestamp kept in shared preferences by saveLastTime is what
 * makes a set-back clock detectable. The class also holds nearest-size lookups over two ascending
 * tables, Kotlin type helpers, a supertype neighbor function for DFS, a flag-backed ValueSupplier
 * and a cookie jar that keeps no cookies.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evsanor.magnoliabn2.android.R;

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
import sync.SyncController;
import u7.bb_2;
import u7.cb_2;

public final class ExpiryHelper implements ValueSupplier, okhttp3.CookieJar, kotlin.reflect.jvm.internal.impl.utils.DFS.Neighbors {
    public static final ExpiryHelper INSTANCE = new ExpiryHelper();
    public static final int[] ICON_TEXT_ATTRS = {R.attr.icon, com.evsanor.magnoliabn2.android.R.attr.text};

    public static final ExpiryHelper LEGACY_INSTANCE = new ExpiryHelper();
    /**
     * Both tables must stay ascending. The nearest-size methods hard-code last indexes 16 and 18
     * and lengths 17 and 19, so resizing a table means changing those numbers too.
     */
    public static final int[] SIZES_SMALL = {40, 80, 110, 160, 180, 240, 290, 302, 320, 360, 400, 480, 600, 640, 768, 800, 960};
    public static final int[] SIZES_LARGE = {160, 210, 280, 320, 400, 450, 500, 550, 600, 650, 700, 750, 800, 850, 900, 1000, 1200, 1400, 1600};

    public static final void handleExpiredNewspaper(final Activity activity, io.reactivex.disposables.CompositeDisposable compositeDisposable, final ServiceSettings newspaper, final kotlin.jvm.functions.Function0 onProceed) {
        // Anything other than an IssueItem, including null, does nothing at all, and onProceed is
        // never called.
        IssueItem issueItem = newspaper instanceof IssueItem ? (IssueItem) newspaper : null;
        if (issueItem != null) {
            // When expiration checking is off or the issue is not expired, onProceed runs
            // immediately on the calling thread.
            if (AppComponent.getInstance().getConfig().issueSettings.checkExpiration && isExpired(issueItem, activity)) {
                if (NetworkUtils.isConnected()) {
                    BackgroundTask task = new BackgroundTask(issueItem, 0);
                    // BackgroundTask runs on the io scheduler and its result arrives on the main
                    // thread. Errors are logged by AccessErrorLogger before ExpiredIssueHandler
                    // receives either the value or the error.
                    io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleFromCallable<>(task).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(new SyncController<>(activity));
                    io.reactivex.Single mapped = new io.reactivex.internal.operators.single.SingleDoOnError<>(single, AccessErrorLogger.INSTANCE);
                    io.reactivex.internal.observers.BiConsumerSingleObserver observer = new io.reactivex.internal.observers.BiConsumerSingleObserver<>(new ExpiredIssueHandler(activity, newspaper, onProceed));
                    mapped.subscribe(observer);
                    // Adding the observer to the container lets the caller cancel the pending
                    // result by disposing it.
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                    return;
                }
                // Offline, an expired issue only gets an alert with an OK button; onProceed is not
                // called on this path.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, com.evsanor.magnoliabn2.android.R.style.Theme_Pressreader_Info_Dialog_Alert);
                builder.setTitle(com.evsanor.magnoliabn2.android.R.string.read_expired_offline);
                builder.setPositiveButton(com.evsanor.magnoliabn2.android.R.string.btn_ok, DialogDismissListener.PRIMARY_DISMISS);
                builder.show();
                return;
            }
            onProceed.invoke();
        }
    }

    // Returns the entry of SIZES_LARGE closest to the given value.
    public static int nearestLargeSize(int value) {
        // Ties go to the smaller entry: 300 lies 20 from both 280 and 320 and returns 280, while
        // 310 returns 320.
        int[] sizes = SIZES_LARGE;
        if (value <= sizes[0]) {
            return sizes[0];
        }
        if (value >= sizes[18]) {
            return sizes[18];
        }
        // Values at or beyond either end have already returned, so the scan finds an entry at
        // least equal to value at index 1 or later and compares it with its predecessor.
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
        // Same rule as the large table: 100 falls between 80 and 110 and returns 110, while 95
        // lies 15 from each and returns 80.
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
        // A missing key defaults to the current time, so with nothing stored this reads false.
        return context.getSharedPreferences("lasttime", 0).getLong("_", System.currentTimeMillis()) > System.currentTimeMillis();
    }

    public static final boolean isExpired(IssueItem issueItem, Context context) {
        Date date = issueItem.publicationDate;
        // A null publication date never expires by date alone, but a set-back clock expires every
        // issue.
        return (date != null && date.before(Calendar.getInstance().getTime())) || isTimeInFuture(context);
    }

    public static final void saveLastTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("lasttime", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Stores the larger of the saved and current times, so the value never decreases. If the
        // clock moves back from 1000 to 900, 1000 stays, and isTimeInFuture reports true until the
        // clock passes it.
        edit.putLong("_", Math.max(context.getSharedPreferences("lasttime", 0).getLong("_", System.currentTimeMillis()), System.currentTimeMillis()));
        edit.apply();
    }

    public static final boolean isSameType(kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext context, kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker first, kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker second) {
        // This is strict equality with no subtyping; isSameBound applies the same check to general
        // type markers.
        return kotlin.reflect.jvm.internal.impl.types.AbstractStrictEqualityTypeChecker.INSTANCE.strictEqualTypes(context, first, second);
    }

    public static final boolean isSameBound(kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext context, kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker first, kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker second) {
        return kotlin.reflect.jvm.internal.impl.types.AbstractStrictEqualityTypeChecker.INSTANCE.strictEqualTypes(context, first, second);
    }

    @Override
    public Iterable getNeighbors(Object obj) {
        // Each supertype maps to its declaration when that is a ClassDescriptor and is dropped
        // otherwise, so DFS walks only class-to-class edges.
        Collection<kotlin.reflect.jvm.internal.impl.types.KotlinType> collection = ((kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor) obj).getTypeConstructor().getSupertypes();
        return kotlin.sequences.SequencesKt.asIterable(kotlin.sequences.SequencesKt.mapNotNull(kotlin.collections.CollectionsKt.asSequence(collection),
                supertype -> supertype.getConstructor().getDeclarationDescriptor() instanceof kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor ? supertype.getConstructor().getDeclarationDescriptor() : null));
    }

    @Override
    public Object get() {
        // Reading the registry field makes sure it is initialized first.
        FlagStore store = FlagRegistry.store;
        return ((cb_2) bb_2.b.a.zza()).zza();
    }

    /**
     * Shifts 0 through 6 up by one; any other input, such as -1 or 7, gives 0.
     */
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
    public List<okhttp3.Cookie> loadForRequest(okhttp3.HttpUrl url) {
        // No cookies are ever attached to requests, and saveFromResponse discards whatever the
        // server sets.
        return java.util.Collections.emptyList();
    }

    @Override
    public void saveFromResponse(okhttp3.HttpUrl url, List<okhttp3.Cookie> list) {
    }
}
