/*
 * Static helpers for overflow-checked long arithmetic, inclusive Joda field range checks, 32-bit
 * hashing, bridges from Kotlin reflection to Java Field, Method and Type, small set builders,
 * Material shape and visibility view tweaks, and switching on ad debug logging. The instance side
 * implements four interfaces: a value supplier reading a measurement flag, a rich-media link
 * pass-through, a password-based stream encryptor and a Task continuation that filters bundles.
 * Only encryptStream chains methods, through createAesCipher and exceptionOrNull, which turn any
 * failure into a RuntimeException carrying the original error as its cause.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.KotlinNothingValueException;

import ads.AdFlags;
import ads.DebugLogState;
import ads.Futures;
import ads.PendingFuture;

import kotlin.reflect.jvm.internal.calls.Caller;

import client.AdDebugLogUpdater;
import client.AdLog;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptySet;
import kotlin.collections.CollectionsKt;

import crypto.StreamEncryptor;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;

import com.google.android.material.shape.MaterialShapeUtils;

import flags.MeasurementFlags;

import helpers.Helper;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.KTypeBase;

import messaging.RpcState;

import org.joda.time.DateTimeFieldType;
import org.joda.time.IllegalFieldValueException;

import kotlin.reflect.jvm.internal.KCallableImpl;
import kotlin.reflect.jvm.internal.KPropertyImpl;
import kotlin.reflect.jvm.internal.UtilKt;
import kotlin.reflect.jvm.internal.KTypeImpl;

import kotlin.reflect.KFunction;
import kotlin.reflect.TypesJVMKt;
import kotlin.reflect.KProperty;
import kotlin.reflect.KType;

import app.article.RichMediaLinkExtender;

import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.MaterialShapeDrawable;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import kotlin.text.StringsKt;

import org.joda.time.DateTimeField;

import kotlin.reflect.jvm.internal.impl.types.TypeAttributesKt;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;

import kotlin.reflect.jvm.internal.impl.types.ExpandedTypeUtilsKt;

import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;


public class Utils implements ValueSupplier,RichMediaLinkExtender,StreamEncryptor,SuccessContinuation {
    /**
     * DEFAULT and INSTANCE are distinct objects, but Utils has no instance fields, so either
     * serves the interface methods the same way.
     */
    public static final Utils DEFAULT = new Utils();
    public static final int[] ATTRS_NAME_ID_TAG = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int[] ATTRS_NAME_TAG = {android.R.attr.name, android.R.attr.tag};
    public static final Helper helper = new Helper();
    public static final Utils INSTANCE = new Utils();

    // Walks type-parameter bounds and underlying types; returns null when a type constructor repeats.
    public static final KotlinTypeMarker findUpperBound(KotlinTypeMarker type, HashSet selectedTypeRefiners) {
        // Delegates wholly to computeExpandedTypeForInlineClass with the classic type-system
        // context and returns its result.
        return ExpandedTypeUtilsKt.computeExpandedTypeForInlineClass(SimpleClassicTypeSystemContext.INSTANCE, type);
    }

    /**
     * The range is inclusive: minValue and maxValue themselves pass, while 0 against 1..12 throws
     * IllegalFieldValueException naming the type and both bounds.
     */
    public static void checkFieldValueInRange(DateTimeFieldType type, int value, int minValue, int maxValue) {
        if (value < minValue || value > maxValue) {
            throw new IllegalFieldValueException(type, value, Integer.valueOf(minValue), Integer.valueOf(maxValue));
        }
    }

    /**
     * Applies the same inclusive check as checkFieldValueInRange, but takes a field and reports
     * that field's type.
     */
    public static void verifyFieldValue(DateTimeField field, int value, int minValue, int maxValue) {
        if (value < minValue || value > maxValue) {
            throw new IllegalFieldValueException(field.getType(), Integer.valueOf(value), Integer.valueOf(minValue), Integer.valueOf(maxValue));
        }
    }

    public static long addExact(long a, long b) {
        long r = a + b;
        // Overflow iff both arguments have the same sign and the sign of the result differs from it
        if ((a ^ r) < 0L && (a ^ b) >= 0L) {
            // For example, Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE: a and r differ in sign
            // while a and b agree, so this throws. A sum like 5 + (-7) can never overflow because
            // its signs differ.
            throw new ArithmeticException("The calculation caused an overflow: " + a + " + " + b);
        }
        return r;
    }

    public static int hashBytes(byte[] data, int length, int seed) {
        // 32-bit MurmurHash2 over the first length bytes.
        int h1 = seed ^ length;

        for (int i = 0; i < (length / 4); i++) {
            // Each whole block is read little-endian, so bytes 1,0,0,0 give k1 = 1 before the
            // multiply.
            int k1 = ((data[i * 4 + 0] & 0xFF)
                    + ((data[i * 4 + 1] & 0xFF) << 8)
                    + ((data[i * 4 + 2] & 0xFF) << 16)
                    + ((data[i * 4 + 3] & 0xFF) << 24)) * 0x5bd1e995;

            h1 = h1 * 0x5bd1e995 ^ (k1 >>> 24 ^ k1) * 0x5bd1e995;
        }

        // The cases fall through on purpose, so three leftover bytes are all folded in before the
        // single multiply in case 1; length & ~3 is where the tail starts, e.g. 6 & ~3 = 4.
        switch (length % 4) {
            case 3:
                h1 ^= (data[(length & ~3) + 2] & 0xFF) << 16;
            case 2:
                h1 ^= (data[(length & ~3) + 1] & 0xFF) << 8;
            case 1:
                h1 = ((data[length & ~3] & 0xFF) ^ h1) * 0x5bd1e995;
        }

        // The final shifts and multiply spread the last bytes' influence across all output bits.
        h1 = (h1 >>> 13 ^ h1) * 0x5bd1e995;
        return h1 ^ h1 >>> 15;
    }

    public static long subtractExact(long a, long b) {
        long r = a - b;
        // Overflow iff both arguments have different signs and
        // the sign of the result is different than the sign of a
        if (((a ^ r) & (a ^ b)) < 0) {
            // For example, Long.MIN_VALUE - 1: a and b differ in sign and r wraps to
            // Long.MAX_VALUE, whose sign differs from a, so this throws.
            throw new ArithmeticException("The calculation caused an overflow: " + a + " - " + b);
        }
        return r;
    }

    /**
     * Builds an encrypting AES/CBC/PKCS5Padding cipher whose IV is the first 16 bytes of key. The
     * key must be a valid AES length of 16, 24 or 32 bytes; otherwise setup fails and the error is
     * rethrown wrapped in a RuntimeException.
     */
    public Cipher createAesCipher(byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(key, 0, 16);
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, new SecretKeySpec(key, "AES"), iv);
            return cipher;
        } catch (Throwable th2) {
            // Any failure is wrapped as a Kotlin Result failure and unwrapped again, so the caller
            // sees a RuntimeException whose cause is the original error.
            Throwable error = exceptionOrNull(ResultKt.createFailure(th2));
            if (error == null) {
                throw new KotlinNothingValueException();
            }
            throw new RuntimeException(error);
        }
    }

    // The AES key and IV both come from the MD5 of the password plus a salt.
    public void encryptStream(InputStream is, OutputStream os, String pass) {
        Object result;
        try {
            // A 16-byte MD5 digest selects AES-128 and exactly fills the 16-byte IV that
            // createAesCipher takes from it.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            Intrinsics.checkNotNullExpressionValue(messageDigest, "getInstance(\"MD5\")");
            String str = pass + "SALT_PLACEHOLDER";
            Charset charset = Charset.forName("UTF-8");
            Intrinsics.checkNotNullExpressionValue(charset, "forName(charsetName)");
            // Password and salt are encoded as UTF-8 before hashing, so a given password always
            // yields the same key bytes.
            byte[] bytes = str.getBytes(charset);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            messageDigest.update(bytes);
            byte[] key = messageDigest.digest();
            Intrinsics.checkNotNullExpressionValue(key, "key");
            Cipher cipher = createAesCipher(key);
            byte[] buffer = new byte[10240];
            CipherOutputStream cos = new CipherOutputStream(os, cipher);
            Throwable failure = null;
            try {
                while (true) {
                    int read = is.read(buffer);
                    // The stream is read in 10240-byte chunks; a read of -1 at end of stream, or
                    // 0, ends the loop.
                    if (read <= 0) {
                        break;
                    }
                    cos.write(buffer, 0, read);
                    // Flushing after each chunk pushes completed cipher blocks on to os, while a
                    // partial block stays buffered until close.
                    cos.flush();
                }
            } catch (Throwable th) {
                // The loop's error is kept so it can be passed to closeFinally, and is then
                // rethrown unchanged.
                failure = th;
                throw th;
            } finally {
                // Closing the cipher stream is what writes the final padded block, so skipping it
                // truncates the output; the input stream is never closed here.
                Closeables.closeFinally(cos, failure);
            }
            result = Unit.INSTANCE;
        } catch (Throwable th2) {
            // Failures from digest setup, cipher setup or either stream all end up here and are
            // rethrown below as a RuntimeException.
            result = ResultKt.createFailure(th2);
        }
        Throwable error = exceptionOrNull(result);
        if (error != null) {
            throw new RuntimeException(error);
        }
    }

    // A bundle carrying a messenger key is not passed on.
    @Override
    public Task then(Object result) {
        Bundle bundle = (Bundle) result;
        int counter = RpcState.counter;
        // A null bundle stays null and a bundle holding the google.messenger key becomes null; any
        // other bundle is returned as is, inside an already-completed Task.
        Bundle browserBundle = bundle != null && bundle.containsKey("google.messenger") ? null : bundle;
        return Tasks.forResult(browserBundle);
    }

    @Override
    public Object get() {
        FlagDefaults defaults = FlagRegistry.DEFAULTS;
        // Reads the flag again from the current measurement flags on every call.
        return MeasurementFlags.INSTANCE.current().readFlag();
    }

    public static int toIntExact(long value) {
        long l = value;
        // The bounds are inclusive: Integer.MIN_VALUE fits, while 2147483648L throws
        // ArithmeticException.
        if (-2147483648L <= l && l <= 2147483647L) {
            return (int)l;
        }
        String string = "Value cannot fit in an int: " + l;
        throw new ArithmeticException(string);
    }

    public static final Set singletonSet(Object it) {
        // Returns an immutable one-element set, and a null element is allowed.
        Set set = Collections.singleton(it);
        Intrinsics.checkNotNullExpressionValue(set, "singleton(element)");
        return set;
    }

    public static final Set setOfVararg(Object... elements) {
        // Zero arguments give the shared EmptySet; otherwise duplicates collapse, so
        // setOfVararg(a, a) has size 1.
        return elements.length > 0 ? ArraysKt.toSet(elements) : EmptySet.INSTANCE;
    }

    public static final void setVisible(View view, boolean isVisible) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        // GONE rather than INVISIBLE is used, so a hidden view also gives up its layout space.
        view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public static void checkEntryNotNull(Object key, Object value) {
        // Only the key is checked, so a null value is accepted. For a null key and value 5 the
        // message is "null key in entry: null=5".
        if (key == null) {
            Objects.toString(value);
            String str = "null key in entry: null=";
            throw new NullPointerException(str.concat(String.valueOf(value)));
        }
    }

    public static final TypeAttributes createFromIterable(Annotations annotations) {
        Intrinsics.checkNotNullParameter(annotations, "<this>");
        // Wraps the annotations in the default TypeAttributes form.
        return TypeAttributesKt.toDefaultAttributes(annotations);
    }

    public static final Type javaType(KType type) {
        Intrinsics.checkNotNullParameter(type, "<this>");
        // Three sources are tried in order: the type's own Java type if it is a KTypeImpl, then a
        // KTypeBase's, then one computed by TypesJVMKt. A null from either of the first two falls
        // through to the next source.
        Type staticJavaType = type instanceof KTypeImpl ? ((KTypeImpl) type).getJavaType() : null;
        if (staticJavaType == null) {
            if (type instanceof KTypeBase) {
                staticJavaType = ((KTypeBase) type).getJavaType();
                if (staticJavaType != null) {
                    return staticJavaType;
                }
            }
            staticJavaType = TypesJVMKt.getJavaType(type);
        }
        return staticJavaType;
    }

    public static final TypeAttributes updateEntries(TypeAttributes attributes, Annotations newObservers) {
        // Returns attributes whose annotations are replaced by newObservers.
        return TypeAttributesKt.replaceAnnotations(attributes, newObservers);
    }

    public static boolean equalsNullable(Object left, Object right) {
        boolean z = true;
        // The same reference, including both being null, counts as equal without calling equals;
        // exactly one null counts as unequal.
        if (left == right) {
            return z;
        }
        if (left == null || right == null) {
            z = false;
        } else {
            z = left.equals(right);
        }
        return z;
    }

    public static void requireSet(Object value, Class type) {
        if (value == null) {
            // The message uses the class's canonical name, e.g. "java.lang.String must be set".
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }

    public static void requireNonNull(Object value, Class type) {
        // Behaves exactly like requireSet, so a null value raises IllegalStateException, not
        // NullPointerException.
        requireSet(value, type);
    }

    public static boolean interoperability(String url) {
        // Returns true only for a non-null url that contains a non-whitespace character.
        return isNotNullOrBlank(url);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Only IOException is swallowed; runtime exceptions from close still propagate.
                closeable.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    public static final Field javaField(KProperty property) {
        Intrinsics.checkNotNullParameter(property, "<this>");
        KPropertyImpl impl = UtilKt.asKPropertyImpl(property);
        // Returns null when the property isn't backed by a KPropertyImpl or has no Java field.
        return impl != null ? impl.getJavaField() : null;
    }

    public static final Method javaMethod(KFunction function) {
        Intrinsics.checkNotNullParameter(function, "<this>");
        KCallableImpl callable = UtilKt.asKCallableImpl(function);
        Member member = null;
        Caller caller;
        // The caller's member may also be a constructor or field; only a Method is returned, and
        // anything else gives null.
        if (callable != null && (caller = callable.getCaller()) != null) {
            member = caller.getMember();
        }
        return member instanceof Method ? (Method) member : null;
    }

    public static final HashSet hashSetOf(Object... elements) {
        // Presized with mapCapacity so that inserting every element needs no rehash; duplicates
        // collapse.
        HashSet set = new HashSet<>(kotlin.collections.MapsKt.mapCapacity(elements.length));
        ArraysKt.toCollection(elements, set);
        return set;
    }

    public static final boolean isNotNullOrBlank(CharSequence sequence) {
        // For example, null, "" and "  " give false, while " a " gives true.
        return !(sequence == null || StringsKt.isBlank(sequence));
    }

    public static void updateAdDebugLogging(Context context) {
        Object lock = DebugLogState.LOCK;
        // Developer settings are consulted only when DEBUG_SETTINGS_CHECK is on; otherwise the
        // method returns without doing anything.
        boolean boolValue = AdFlags.DEBUG_SETTINGS_CHECK.value().booleanValue();
        boolean developmentSettingsEnabled = false;
        if (boolValue) {
            try {
                // A missing setting reads as 0 and counts as off.
                if (Settings.Global.getInt(context.getContentResolver(), "development_settings_enabled", 0) != 0) {
                    developmentSettingsEnabled = true;
                }
            } catch (Exception e10) {
                // A setting that can't be read is logged and treated as off.
                AdLog.warn("Fail to determine debug setting.", e10);
            }
        }
        if (!developmentSettingsEnabled) {
            return;
        }
        boolean alreadyEnabled;
        // The enabled flag is read under DebugLogState.LOCK, and the lock is released before any
        // update starts.
        synchronized (DebugLogState.LOCK) {
            alreadyEnabled = DebugLogState.enabled;
        }
        if (!alreadyEnabled) {
            // The asynchronous enablement update starts only when logging is not already on, and a
            // failure of its future is logged rather than thrown.
            PendingFuture future = new AdDebugLogUpdater(context).updateEnablement();
            AdLog.info("Updating ad debug logging enablement.");
            Futures.logOnFailure(future, "AdDebugLogUpdater.updateEnablement");
        }
    }

    public static com.google.android.material.shape.CornerTreatment createForType(int type) {
        // Type 1 gives a cut corner; 0 and every other value give a rounded one.
        if (type != 0) {
            if (type == 1) {
                return new CutCornerTreatment();
            }
            return new RoundedCornerTreatment();
        } else {
            return new RoundedCornerTreatment();
        }
    }

    public static void setBackgroundRadius(View view, float radius) {
        // Forwards the value to MaterialShapeUtils.setElevation, which applies it as the elevation
        // of the view's MaterialShapeDrawable background, if the view has one.
        MaterialShapeUtils.setElevation(view, radius);
    }

    public static void refreshParentElevation(View view) {
        // Sets the background drawable's parent absolute elevation from the view's ancestors.
        MaterialShapeUtils.setParentAbsoluteElevation(view);
    }

    public static void applyParentElevation(View view, MaterialShapeDrawable drawable) {
        // Works like refreshParentElevation, but for the given drawable instead of the view's
        // background.
        MaterialShapeUtils.setParentAbsoluteElevation(view, drawable);
    }

    private static Throwable exceptionOrNull(Object result) {
        // Unit or any other success value gives null.
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }

    @Override
    public String extendRichMediaLink(String url, String cid, Date issueDate) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(cid, "cid");
        Intrinsics.checkNotNullParameter(issueDate, "issueDate");
        // The link is returned unchanged; cid and issueDate are only checked for null.
        return url;
    }
}
