/*
 * Static helpers grouped on one class: Kotlin reflection signature and type mapping passed
 * straight to MethodSignatureMappingKt, clock-style duration text, Gson setup, recovery of an
 * RC4-decrypted manifest line from a zip, and an index bound check. The singleton instance also
 * serves as a ValueSupplier. Nothing here keeps mutable state; the static arrays only list
 * attribute resource ids.
 */
package app.util;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.evsanor.magnoliabn2.android.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import crypto.Rc4State;
import logging.Logger;
import app.serializers.MapSerializer;
import app.serializers.PrimitiveSerializer;
import app.session.ZoomLevel;
import u7.aa_2;
import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType;
import kotlin.reflect.jvm.internal.impl.load.kotlin.MethodSignatureMappingKt;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public class AppUtils implements ValueSupplier {
    public static final AppUtils INSTANCE;
    public static final int[] TOGGLE_ATTRS;
    public static final int[] TWEET_FRAME_ATTRS;
    public static final int[] TWEET_VIEW_ATTRS;

    static {
        AppUtils appUtils = new AppUtils();
        INSTANCE = appUtils;
        TWEET_FRAME_ATTRS = new int[]{R.attr.tw__frame_layout_aspect_ratio, R.attr.tw__frame_layout_dimension_to_adjust};
        TOGGLE_ATTRS = new int[]{R.attr.contentDescriptionOff, R.attr.contentDescriptionOn, R.attr.state_toggled_on, R.attr.toggleOnClick};
        TWEET_VIEW_ATTRS = new int[]{R.attr.tw__action_color, R.attr.tw__action_highlight_color, R.attr.tw__container_bg_color, R.attr.tw__primary_text_color, R.attr.tw__tweet_actions_enabled, R.attr.tw__tweet_id};
    }

    // Bit 1 of flags appends the return type, bit 2 prepends the name.
    public static String getJvmDescriptor(FunctionDescriptor function, int flags) {
        // For example, flags 3 yields name, parameter list and return type, while flags 0 yields
        // only the parameter list.
        return MethodSignatureMappingKt.computeJvmDescriptor(function, (flags & 1) != 0, (flags & 2) != 0);
    }

    public static final String getPropertySignature(CallableDescriptor descriptor) {
        return MethodSignatureMappingKt.computeJvmSignature(descriptor);
    }

    /**
     * The sub-second remainder is dropped and the text is h:mm:ss from one hour up, else m:ss;
     * 3725000 ms gives 1:02:05 and 125000 ms gives 2:05.
     */
    public static String formatDuration(long millis) {
        int totalSeconds = (int) (millis / 1000);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        // Hours are not wrapped at a day, so 90000 seconds reads 25:00:00.
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%1$d:%2$02d:%3$02d", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(seconds));
        }
        return String.format(Locale.getDefault(), "%1$d:%2$02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    public static final JvmType mapToJvmType(KotlinType type) {
        return MethodSignatureMappingKt.mapToJvmType(type);
    }

    /**
     * Integral JSON numbers read into untyped fields become Long and the rest Double, instead of
     * Gson's default of Double for all. The builder passed in is returned with both adapters
     * added.
     */
    public static final GsonBuilder configureGson(GsonBuilder gsonBuilder) {
        GsonBuilder registerTypeAdapter = gsonBuilder
                .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                .registerTypeAdapter(ZoomLevel.class, new PrimitiveSerializer())
                .registerTypeAdapter(Map.class, new MapSerializer());
        return registerTypeAdapter;
    }

    /**
     * Returns null for a null zip, for a missing manifest entry, or for any failure before the
     * output array is allocated, such as an absent second line or one shorter than 18 characters.
     * Failures are logged, not thrown.
     */
    public static byte[] readManifestBytes(ZipFile zipFile) {
        byte[] result = null;
        if (zipFile == null) {
            return null;
        }
        ZipEntry entry = zipFile.getEntry("manifest");
        if (entry == null) {
            return null;
        }
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry)));
            // The first line is skipped; the key is cut out of the second line, which is then decrypted.
            bufferedReader.readLine();
            String line = bufferedReader.readLine();
            // The key is the two characters at positions 3 to 4 followed by the six at 12 to 17,
            // eight characters in all, encoded with the platform default charset.
            Rc4State rc4State = new Rc4State((line.substring(3, 5) + line.substring(12, 18)).getBytes());
            int length = line.length();
            // The output array is sized by the line's character count, and the whole line, key
            // characters included, is decrypted.
            result = new byte[length];
            rc4State.decrypt(line.getBytes(), 0, result, length);
        } catch (Exception e) {
            Logger.log(e);
        } finally {
            // The reader is closed whether or not decoding succeeded; a failure while closing is
            // only logged.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    Logger.log(e);
                }
            }
        }
        return result;
    }

    @Override
    public Object get() {
        // Reading the registry field makes sure it is initialized first.
        FlagStore store = FlagRegistry.store;
        return aa_2.b.zza().e();
    }

    /**
     * Equal values pass: toIndex 5 with size 5 is allowed, while 6 with size 5 throws.
     */
    public static final void checkToIndex(int i, int i2) {
        if (i > i2) {
            throw new IndexOutOfBoundsException("toIndex (" + i + ") is greater than size (" + i2 + ").");
        }
    }

    public static final Iterator arrayIterator(Object[] array) {
        return ArrayIteratorKt.iterator(array);
    }
}
