package app.util;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import app.ads.hm2;
import app.ads.jb0;
import app.ads.q71;
import app.ads.qm0;
import app.ads.vl_2;
import app.ads.zf1;
import app.catalog.Article;
import app.catalog5.ResultConsumer;
import app.di3.AppComponent;
import app.eventloop.q1;
import app.eventloop.q_2;
import app.subscription.ResponseHandler;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import comments.CollectionsCache;

import gp.ObservableWrapper;
import k9.ViewExtensions;
import kq.Function0;
import lp.MapTask;
import lq.Intrinsics;
import u0.ViewGroupChildren;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.NoWhenBranchMatchedException;

import u7.aa_2;

/**
 * Stateless helper set; the three singletons are separate instances of the same class, so
 * reference comparisons between them are never equal.
 */
public final class ServiceHelpers implements g2_2, ib.g_2, qm0, ks.t, t4.c_2 {

    public static final ServiceHelpers INSTANCE = new ServiceHelpers();
    public static final int[] spinnerColorAttrs = {
            com.appboy.ui.R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor
    };
    public final static ServiceHelpers ALT_INSTANCE = new ServiceHelpers();
    public final static jb0 twoArgHandler = new jb0(2);
    public static final ServiceHelpers LEGACY_INSTANCE = new ServiceHelpers();

    public static q_2 createNoopSink() {
        return new q1(null);
    }

    public static final boolean shouldSkipService(Service service) {
        Intrinsics.f(service, "service");
        return service.isRegisteredUser()
                || AppComponent.getInstance().getConfig().settings.enabled;
    }

    public static final xr.c_2 appendChild(xr.c_2 $this$child, String name) {
        return $this$child.c(xr.f_2.h(name));
    }

    public static final xr.c_2 childFqName(xr.d_2 $this$child, String name) {
        xr.c_2 c = $this$child.c(xr.f_2.h(name)).i();
        Intrinsics.e(c, "child(Name.identifier(name)).toSafe()");
        return  c;
    }

    public static final os.b0_2 getOriginDelegate(os.b0_2 $this$originDelegate) {
        Intrinsics.f($this$originDelegate, "<this>");
        return $this$originDelegate instanceof os.i1_2 ? ((os.i1_2) $this$originDelegate).J() : null;
    }

    public static final os.j1_2 makeFlexibleWithOrigin(os.j1_2 $this$makeFlexibleWithOrigin, os.b0_2 origin) {
        Intrinsics.f($this$makeFlexibleWithOrigin, "<this>");
        Intrinsics.f(origin, "origin");
        return ServiceHelpers.withOrigin($this$makeFlexibleWithOrigin, getOriginDelegate(origin));
    }


    /**
     * Shifts indexes 0..4 up by one; anything else, including negatives, maps to 0.
     */
    public static int mapIndex(int index) {
        final int mapIndex;
            switch (index) {
                case 0 -> mapIndex = 1;
                case 1 -> mapIndex = 2;
                case 2 -> mapIndex = 3;
                case 3 -> mapIndex = 4;
                case 4 -> mapIndex = 5;
                default -> mapIndex = 0;
            }
        return mapIndex;
    }

    public static final boolean isSpecialType(os.j1_2 $this$isSpecialType) {
        Intrinsics.f($this$isSpecialType, "type");
        return ha.a_2.a(ViewExtensions.l(false, true, b0_2.g0, null, null, 24), k0_2.r($this$isSpecialType), os.w0_2.c_2.b_2.a);
    }


    /**
     * Unwraps an i1_2 wrapper first so origins never nest; returns the input unchanged when origin
     * is null or equal to it.
     */
    public static final os.j1_2 withOrigin(os.j1_2 $this$withOrigin, os.b0_2 origin) {
        Intrinsics.f($this$withOrigin, "<this>");
        if ($this$withOrigin instanceof os.i1_2) {
            return withOrigin(((os.i1_2) $this$withOrigin).E0(), origin);
        }
        if (origin == null || Intrinsics.a(origin, $this$withOrigin)) {
            return $this$withOrigin;
        }
        final os.j1_2 result;
        if ($this$withOrigin instanceof os.i0_2) {
            result = new os.l0_2((os.i0_2) $this$withOrigin, origin);
        } else {
            // Only i0_2 and v_2 are accepted; any other subtype throws
            // NoWhenBranchMatchedException.
            if (!($this$withOrigin instanceof os.v_2)) {
                throw new NoWhenBranchMatchedException();
            }
            result = new os.x_2((os.v_2) $this$withOrigin, origin);
        }

        return result;
    }

    /**
     * Builds a path starting with '$'. Accessors 1 and 2 add "[index]", 3 to 5 add ".name", and
     * other codes add nothing. Example: accessors {1,3}, indices {2,_}, names {_,"id"} gives
     * "$[2].id".
     */
    public static String buildPath(int selectorSize, int[] accessors, String[] names, int[] indices) {
        StringBuilder result = android.support.v4.media.a_2.d('$');
        for (int i = 0; i < selectorSize; i++) {
            switch (accessors[i]) {
                case 1:
                case 2:
                    result.append('[');
                    result.append(indices[i]);
                    result.append(']');
                    break;

                case 3:
                case 4:
                case 5: {
                    result.append('.');
                    String name = names[i];
                    // A null name still emits the dot, giving "$." for that step.
                    if (name != null) {
                        result.append(name);
                    }
                    break;
                }
            }
        }
        return result.toString();
    }


    /**
     * sRGB decode to linear light. Example: 0.5 gives ((0.5+0.055)/1.055)^2.4, about 0.214.
     */
    public static float toLinear(float v) {
        if (v <= 0.04045f) {
            return v / 12.92f;
        } else {
            return (float) Math.pow((v + 0.055f) / 1.055f, 2.4f);
        }
    }



    @Override
    public os.b0_2 createFlexibleType(sr.p proto, String flexibleId, os.i0_2 lowerBound, os.i0_2 upperBound) {
        Intrinsics.f(proto, "proto");
        Intrinsics.f(flexibleId, "flexibleId");
        Intrinsics.f(lowerBound, "lowerBound");
        Intrinsics.f(upperBound, "upperBound");
        // Only the "kotlin.jvm.PlatformType" id yields a real flexible type; any other id becomes
        // an error type carrying both bounds as text.
        return Intrinsics.a(flexibleId, "kotlin.jvm.PlatformType")
                ? proto.l(vr.a_2.g)
                ? new mr.g_2(lowerBound, upperBound)
                :  os.c0_2.c(lowerBound, upperBound)
                :  qs.k_2.c(qs.j_2.ERROR_FLEXIBLE_TYPE, flexibleId, lowerBound.toString(), upperBound.toString()) ;
    }


    @Override
    public void applyCallback(Object param) {
        hm2.c(((q71)param).a, (zf1<vl_2>) vl_2::z);
    }

    @Override
    public h4.v_2 readBytes(h4.v_2 source, f4.h_2 options) {
        // Wrapping in a read-only view makes isReadOnly() true, so safeArray stays null and the
        // copy branch below always runs.
        ByteBuffer thisBuffer = ((s4.c_2)source.get()).a.a.a.getData().asReadOnlyBuffer();
        AtomicReference bufferRef = a5.a_2.a;
        a5.a_2.b_2 safeArray;
        if (!thisBuffer.isReadOnly() && thisBuffer.hasArray()) {
            safeArray = new a5.a_2.b_2(thisBuffer.array(), thisBuffer.arrayOffset(), thisBuffer.limit());
        } else {
            safeArray = null;
        }
        byte[] bytes;
        // The backing array is shared only when the view covers it exactly from offset 0 to its
        // full length.
        if (safeArray != null && safeArray.a == 0 && safeArray.b == safeArray.c.length) {
            bytes = thisBuffer.array();
        } else {
            ByteBuffer copy = thisBuffer.asReadOnlyBuffer();
            bytes = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(bytes);
        }
        return new p4.b_2(bytes);
    }

    /**
     * Inverse of toLinear. Example: 0.214 gives about 0.5.
     */
    public static float toSrgb(float v) {
        if (v <= 0.0031308f) {
            return v * 12.92f;
        } else {
            return (float) (1.055f * Math.pow(v, 1.f / 2.4f) - 0.055f);
        }
    }

    /**
     * Blends two ARGB colors. RGB is mixed in linear light so midpoints do not come out too dark;
     * alpha is mixed as stored.
     */
    public static int interpolateColor(float fraction, int startValue, int endValue) {
        float startA = (startValue >> 24 & 0xff) / 255.f;
        float startR = toLinear((startValue >> 16 & 0xff) / 255.f);
        float startG = toLinear((startValue >> 8 & 0xff) / 255.f);
        float startB = toLinear((startValue & 0xff) / 255.f);

        float endA = (endValue >> 24 & 0xff) / 255.f;
        float endR = toLinear((endValue >> 16 & 0xff) / 255.f);
        float endG = toLinear((endValue >> 8 & 0xff) / 255.f);
        float endB = toLinear((endValue & 0xff) / 255.f);

        // interpolate each channel in linear space
        startA = be.s.a(endA, startA, fraction, startA);
        startR = be.s.a(endR, startR, fraction, startR);
        startG = be.s.a(endG, startG, fraction, startG);
        startB = be.s.a(endB, startB, fraction, startB);

        // convert back to sRGB in the [0..255] range
        startA = startA * 255.f;
        startR = toSrgb(startR) * 255.f;
        startG = toSrgb(startG) * 255.f;
        startB = toSrgb(startB) * 255.f;

        // Each channel rounds into 0..255 for fractions within 0..1; fractions outside that range
        // can push a channel past 8 bits into its neighbour.
        return Math.round(startA) << 24 | Math.round(startR) << 16 | Math.round(startG) << 8 | Math.round(startB);
    }

    @Override
    public Object createSettings() {
        h2_2 settings = i2_2.b;
        return aa_2.b.zza().H();
    }


    /**
     * Feeds the same container to every child, so child view IDs must be unique across the group.
     */
    public static final void restoreViewState(ViewGroup receiver, SparseArray sparseArray) {
        Intrinsics.f(receiver, "<this>");
        Iterator<View> it = ViewGroupChildren.a(receiver).iterator();
        while (it.hasNext()) {
            it.next().restoreHierarchyState(sparseArray);
        }
    }

    /**
     * Children with the same ID overwrite each other's saved state.
     */
    public static final SparseArray saveViewState(ViewGroup receiver) {
        Intrinsics.f(receiver, "<this>");
        SparseArray<Parcelable> sparseArray = new SparseArray<>();

        Iterator<View> it = ViewGroupChildren.a(receiver).iterator();
        while (it.hasNext()) {
            it.next().saveHierarchyState(sparseArray);
        }
        return sparseArray;
    }

    /**
     * Toggles "Read later". An article with no key and no collections gets added; otherwise all of
     * its collections and its key are cleared.
     */
    public static final yo.b_2 toggleReadLater(Service service, Article article, Function0 function0) {
        Intrinsics.f(service, "service");
        Intrinsics.f(article, "article");
        String collectionsName = "Read later";
        CollectionsCache cache = AppComponent.getInstance().analyticsTracker;
        Collection collection = new Collection();
        collection.id = "readlater";
        collection.name = collectionsName;
        collection.type = 1;

        String collectionKey = article.collectionKey;
        if (collectionKey == null || collectionKey.length() == 0) {
            HashSet collections = article.collectionIds;
            Intrinsics.e(collections, "article.collections");
            if (collections.isEmpty()) {
                article.collectionIds.add(collection.id);
            } else {
                article.collectionIds.clear();
                article.collectionKey = null;
            }
        } else {
            article.collectionIds.clear();
            article.collectionKey = null;
        }

        // Runs before the remote call, so the caller sees the local change first.
        function0.invoke();

        yo.u_2 single = cache.fetchCollectionsRemote(service, article.getDisplayName());
        ResponseHandler handler = new ResponseHandler(article, collection, cache, service);
        return new ObservableWrapper(new MapTask(single, handler))
                .w(zo.a_2.a())
                .k(new ResultConsumer(article, collection, 1));

    }

}
