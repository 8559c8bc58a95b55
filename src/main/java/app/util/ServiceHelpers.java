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
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;
import app.subscription.ResponseHandler;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import comments.CollectionsCache;

import io.reactivex.internal.operators.completable.CompletableFromSingle;
import kotlin.reflect.jvm.internal.impl.types.checker.NullabilityChecker;
import kotlin.jvm.functions.Function0;
import io.reactivex.internal.operators.single.SingleMap;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.view.ViewGroupKt;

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
public final class ServiceHelpers implements g2_2, ib.g_2, qm0, kotlin.reflect.jvm.internal.impl.serialization.deserialization.FlexibleTypeDeserializer, com.bumptech.glide.load.resource.transcode.ResourceTranscoder<com.bumptech.glide.load.resource.gif.GifDrawable, byte[]> {

    public static final ServiceHelpers INSTANCE = new ServiceHelpers();
    public static final int[] spinnerColorAttrs = {
            com.evsanor.magnoliabn2.android.R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor
    };
    public final static ServiceHelpers ALT_INSTANCE = new ServiceHelpers();
    public final static jb0 twoArgHandler = new jb0(2);
    public static final ServiceHelpers LEGACY_INSTANCE = new ServiceHelpers();

    public static CompletableJob createNoopSink() {
        return JobKt.Job(null);
    }

    public static final boolean shouldSkipService(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        return service.isRegisteredUser()
                || AppComponent.getInstance().getConfig().settings.enabled;
    }

    public static final kotlin.reflect.jvm.internal.impl.name.FqName appendChild(kotlin.reflect.jvm.internal.impl.name.FqName $this$child, String name) {
        return $this$child.child(kotlin.reflect.jvm.internal.impl.name.Name.identifier(name));
    }

    public static final kotlin.reflect.jvm.internal.impl.name.FqName childFqName(kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe $this$child, String name) {
        kotlin.reflect.jvm.internal.impl.name.FqName c = $this$child.child(kotlin.reflect.jvm.internal.impl.name.Name.identifier(name)).toSafe();
        Intrinsics.checkNotNullExpressionValue(c, "child(Name.identifier(name)).toSafe()");
        return  c;
    }

    public static final kotlin.reflect.jvm.internal.impl.types.KotlinType getOriginDelegate(kotlin.reflect.jvm.internal.impl.types.KotlinType $this$originDelegate) {
        Intrinsics.checkNotNullParameter($this$originDelegate, "<this>");
        return $this$originDelegate instanceof kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancement ? ((kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancement) $this$originDelegate).getEnhancement() : null;
    }

    public static final kotlin.reflect.jvm.internal.impl.types.UnwrappedType makeFlexibleWithOrigin(kotlin.reflect.jvm.internal.impl.types.UnwrappedType $this$makeFlexibleWithOrigin, kotlin.reflect.jvm.internal.impl.types.KotlinType origin) {
        Intrinsics.checkNotNullParameter($this$makeFlexibleWithOrigin, "<this>");
        Intrinsics.checkNotNullParameter(origin, "origin");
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

    public static final boolean isSpecialType(kotlin.reflect.jvm.internal.impl.types.UnwrappedType $this$isSpecialType) {
        Intrinsics.checkNotNullParameter($this$isSpecialType, "type");
        return NullabilityChecker.INSTANCE.isSubtypeOfAny($this$isSpecialType);
    }


    /**
     * Unwraps an i1_2 wrapper first so origins never nest; returns the input unchanged when origin
     * is null or equal to it.
     */
    public static final kotlin.reflect.jvm.internal.impl.types.UnwrappedType withOrigin(kotlin.reflect.jvm.internal.impl.types.UnwrappedType $this$withOrigin, kotlin.reflect.jvm.internal.impl.types.KotlinType origin) {
        Intrinsics.checkNotNullParameter($this$withOrigin, "<this>");
        if ($this$withOrigin instanceof kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancement) {
            return withOrigin(((kotlin.reflect.jvm.internal.impl.types.TypeWithEnhancement) $this$withOrigin).getOrigin(), origin);
        }
        if (origin == null || Intrinsics.areEqual(origin, $this$withOrigin)) {
            return $this$withOrigin;
        }
        final kotlin.reflect.jvm.internal.impl.types.UnwrappedType result;
        if ($this$withOrigin instanceof kotlin.reflect.jvm.internal.impl.types.SimpleType) {
            result = new kotlin.reflect.jvm.internal.impl.types.SimpleTypeWithEnhancement((kotlin.reflect.jvm.internal.impl.types.SimpleType) $this$withOrigin, origin);
        } else {
            // Only simple and flexible types are accepted; any other subtype throws
            // NoWhenBranchMatchedException.
            if (!($this$withOrigin instanceof kotlin.reflect.jvm.internal.impl.types.FlexibleType)) {
                throw new NoWhenBranchMatchedException();
            }
            result = new kotlin.reflect.jvm.internal.impl.types.FlexibleTypeWithEnhancement((kotlin.reflect.jvm.internal.impl.types.FlexibleType) $this$withOrigin, origin);
        }

        return result;
    }

    /**
     * Builds a path starting with '$'. Accessors 1 and 2 add "[index]", 3 to 5 add ".name", and
     * other codes add nothing. Example: accessors {1,3}, indices {2,_}, names {_,"id"} gives
     * "$[2].id".
     */
    public static String buildPath(int selectorSize, int[] accessors, String[] names, int[] indices) {
        StringBuilder result = new StringBuilder().append('$');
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
    public kotlin.reflect.jvm.internal.impl.types.KotlinType create(kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Type proto, String flexibleId, kotlin.reflect.jvm.internal.impl.types.SimpleType lowerBound, kotlin.reflect.jvm.internal.impl.types.SimpleType upperBound) {
        Intrinsics.checkNotNullParameter(proto, "proto");
        Intrinsics.checkNotNullParameter(flexibleId, "flexibleId");
        Intrinsics.checkNotNullParameter(lowerBound, "lowerBound");
        Intrinsics.checkNotNullParameter(upperBound, "upperBound");
        // Only the "kotlin.jvm.PlatformType" id yields a real flexible type; any other id becomes
        // an error type carrying both bounds as text.
        return Intrinsics.areEqual(flexibleId, "kotlin.jvm.PlatformType")
                ? proto.hasExtension(kotlin.reflect.jvm.internal.impl.metadata.jvm.JvmProtoBuf.isRaw)
                ? new kotlin.reflect.jvm.internal.impl.load.java.lazy.types.RawTypeImpl(lowerBound, upperBound)
                :  kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory.flexibleType(lowerBound, upperBound)
                :  kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils.createErrorType(kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind.ERROR_FLEXIBLE_TYPE, flexibleId, lowerBound.toString(), upperBound.toString()) ;
    }


    @Override
    public void applyCallback(Object param) {
        hm2.c(((q71)param).a, (zf1<vl_2>) vl_2::z);
    }

    @Override
    public com.bumptech.glide.load.engine.Resource<byte[]> transcode(com.bumptech.glide.load.engine.Resource<com.bumptech.glide.load.resource.gif.GifDrawable> source, com.bumptech.glide.load.Options options) {
        // Wrapping in a read-only view makes toBytes copy the buffer rather than share its array.
        ByteBuffer thisBuffer = source.get().getBuffer().asReadOnlyBuffer();
        byte[] bytes = com.bumptech.glide.util.ByteBufferUtil.toBytes(thisBuffer);
        return new com.bumptech.glide.load.resource.bytes.BytesResource(bytes);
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
        startA = (endA - startA) * fraction + startA;
        startR = (endR - startR) * fraction + startR;
        startG = (endG - startG) * fraction + startG;
        startB = (endB - startB) * fraction + startB;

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
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Iterator<View> it = ViewGroupKt.getChildren(receiver).iterator();
        while (it.hasNext()) {
            it.next().restoreHierarchyState(sparseArray);
        }
    }

    /**
     * Children with the same ID overwrite each other's saved state.
     */
    public static final SparseArray saveViewState(ViewGroup receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        SparseArray<Parcelable> sparseArray = new SparseArray<>();

        Iterator<View> it = ViewGroupKt.getChildren(receiver).iterator();
        while (it.hasNext()) {
            it.next().saveHierarchyState(sparseArray);
        }
        return sparseArray;
    }

    /**
     * Toggles "Read later". An article with no key and no collections gets added; otherwise all of
     * its collections and its key are cleared.
     */
    public static final io.reactivex.Completable toggleReadLater(Service service, Article article, Function0 function0) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(article, "article");
        String collectionsName = "Read later";
        CollectionsCache cache = AppComponent.getInstance().collectionsCache;
        Collection collection = new Collection();
        collection.id = "readlater";
        collection.name = collectionsName;
        collection.type = 1;

        String collectionKey = article.collectionChangeId;
        if (collectionKey == null || collectionKey.length() == 0) {
            HashSet collections = article.collections;
            Intrinsics.checkNotNullExpressionValue(collections, "article.collections");
            if (collections.isEmpty()) {
                article.collections.add(collection.id);
            } else {
                article.collections.clear();
                article.collectionChangeId = null;
            }
        } else {
            article.collections.clear();
            article.collectionChangeId = null;
        }

        // Runs before the remote call, so the caller sees the local change first.
        function0.invoke();

        io.reactivex.Single single = cache.fetchCollectionsRemote(service, article.getDisplayName());
        ResponseHandler handler = new ResponseHandler(article, collection, cache, service);
        return new CompletableFromSingle(new SingleMap(single, handler))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError(new ResultConsumer(article, collection, 1));

    }

}
