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
import app.logging.Logger;
import app.serializers.PingDataVarsSerializer;
import app.serializers.PrimitiveSerializer;
import app.session.ZoomLevel;
import u7.aa_2;

public class AppUtils implements ValueSupplier, jo.b_2 {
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
    public static String getJvmDescriptor(zq.v_2 function, int flags) {
        boolean returnsVoid = true;
        boolean withReturnType = (flags & 1) != 0;
        boolean withName = (flags & 2) != 0;
        StringBuilder sb = new StringBuilder();
        if (withName) {
            if (function instanceof zq.j_2) {
                sb.append("<init>");
            } else {
                String name = function.getName().e();
                sb.append(name);
            }
        }
        sb.append("(");
        zq.b1 receiver = function.l0();
        if (receiver != null) {
            os.b0_2 receiverType = receiver.a();
            sb.append(mapToJvmType(receiverType));
        }
        Iterator it = function.h().iterator();
        while (it.hasNext()) {
            zq.c1_2 parameter = (zq.c1_2) it.next();
            os.b0_2 parameterType = parameter.a();
            sb.append(mapToJvmType(parameterType));
        }
        sb.append(")");
        if (withReturnType) {
            if (!(function instanceof zq.j_2)) {
                os.b0_2 returnType = function.getReturnType();
                if (wq.f_2.P(returnType)) {
                    os.b0_2 returnType2 = function.getReturnType();
                    if (os.h1_2.g(returnType2) || function instanceof zq.n0_2) {
                        returnsVoid = false;
                    }
                } else {
                    returnsVoid = false;
                }
            }
            if (returnsVoid) {
                sb.append("V");
            } else {
                os.b0_2 returnType3 = function.getReturnType();
                sb.append(mapToJvmType(returnType3));
            }
        }
        return sb.toString();
    }

    public static final String getPropertySignature(zq.a_2 descriptor) {
        zq.e classDescriptor;
        zq.s0_2 function;

        if (as.g_2.r(descriptor)) {
            return null;
        }
        zq.k_2 container = descriptor.c_5();
        if (container instanceof zq.e) {
            classDescriptor = (zq.e) container;
        } else {
            classDescriptor = null;
        }

        if (classDescriptor == null) {
            return null;
        }
        if (classDescriptor.getName().b) {
            return null;
        }
        zq.a_2 original = descriptor.b();
        if (original instanceof zq.s0_2) {
            function = (zq.s0_2) original;
        } else {
            function = null;
        }

        if (function == null) {
            return null;
        }
        return SignatureUtils.signature(classDescriptor, getJvmDescriptor(function, 3));
    }

    public static String formatDuration(long millis) {
        int totalSeconds = (int) (millis / 1000);
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%1$d:%2$02d:%3$02d", Integer.valueOf(hours), Integer.valueOf(minutes),
                    Integer.valueOf(seconds));
        }
        return String.format(Locale.getDefault(), "%1$d:%2$02d", Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    public static final qr.i_2 mapToJvmType(os.b0_2 type) {
        return (qr.i_2) lq.h_2.d(type, qr.s.k, ws.b_2.b_4);
    }

    public static final GsonBuilder configureGson(GsonBuilder gsonBuilder) {
        GsonBuilder registerTypeAdapter = gsonBuilder
                .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                .registerTypeAdapter(ZoomLevel.class, new PrimitiveSerializer())
                .registerTypeAdapter(Map.class, new PingDataVarsSerializer());
        return registerTypeAdapter;
    }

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
            Rc4State rc4State = new Rc4State((line.substring(3, 5) + line.substring(12, 18)).getBytes());
            int length = line.length();
            result = new byte[length];
            rc4State.decrypt(line.getBytes(), 0, result, length);
        } catch (Exception e) {
            Logger.log(e);
        } finally {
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

    public static final void checkToIndex(int i, int i2) {
        if (i > i2) {
            throw new IndexOutOfBoundsException("toIndex (" + i + ") is greater than size (" + i2 + ").");
        }
    }

    public static final Iterator arrayIterator(Object[] array) {
        return new lq.a_2<>(array);
    }
}
