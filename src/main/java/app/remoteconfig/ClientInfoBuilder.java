/*
 * Builds the client description JSON: a fixed name and major version, the app's version code, a
 * lowercased language-country tag from the default locale, and touch support set to true.
 * Failures, such as the checked exception from the package lookup, are rethrown unwrapped through
 * sneakyThrow.
 */
package app.remoteconfig;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.gson.JsonObject;

import java.util.Locale;

import app.catalog3.Language;

import kotlin.jvm.internal.Intrinsics;

public final class ClientInfoBuilder {

    public final Context context;

    public ClientInfoBuilder(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final JsonObject createClientInfo() {
        JsonObject clientInfo = new JsonObject();

        try {
            clientInfo.addProperty("name", "native");
            PackageInfo pkgInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // API 28 and up report the long version code and older releases the int field; boxing
            // both to Number lets either print as plain digits.
            Number versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? pkgInfo.getLongVersionCode() : pkgInfo.versionCode;
            clientInfo.addProperty("version", versionCode.toString());
            clientInfo.addProperty("majorVersion", "6.5");

            // For a default locale with country "GB" this gives the normalized language followed
            // by "-GB"; with no country set the string ends in "-".
            final String localeString = Language.normalize(Locale.getDefault().getLanguage()) + "-" + Locale.getDefault().getCountry();
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");

            // Lowercases with the default locale, so the country part "GB" ends up as "gb".
            clientInfo.addProperty("acceptLanguage", localeString.toLowerCase(locale));
            clientInfo.addProperty("touchSupported", true);
        } catch (final Throwable e) {
            // sneakyThrow never returns; the throw keyword tells the compiler the method ends
            // here.
            throw sneakyThrow(e);
        }
        return clientInfo;
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
