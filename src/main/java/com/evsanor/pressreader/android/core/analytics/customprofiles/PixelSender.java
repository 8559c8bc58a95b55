/*
 * Fires an HTTP GET at each event URL and keeps the cookies the server sets, sending them back on
 * later requests.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.text.TextUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

public final class PixelSender implements HitSender {

    /**
     * Static, so every PixelSender shares one cookie store for the process.
     */
    public static CookieManager cookies = new CookieManager();

    public PixelSender() {
    }

    @Override
    public final void send(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection)new URL(url).openConnection();
            if (!cookies.getCookieStore().getCookies().isEmpty()) {
                // Stored cookies are joined with ";" into a single Cookie header.
                connection.setRequestProperty("Cookie", TextUtils.join(";", cookies.getCookieStore().getCookies()));
            }
            connection.connect ();

            // Cookies are stored only from 2xx responses; each Set-Cookie header adds just the
            // first cookie that HttpCookie.parse returns from it.
            if (connection.getResponseCode () >= 200 && connection.getResponseCode () < 300)  {
                List<String> setCookieManager = connection.getHeaderFields().get("Set-Cookie");

                if (setCookieManager != null) {
                    Iterator it = setCookieManager.iterator();
                    while (it.hasNext()) {
                        cookies.getCookieStore().add(null, HttpCookie.parse((String)it.next()).get(0));
                    }
                }
            }
        } catch (IOException e) {
            timber.log.Timber.e(e);
        }
    }
}
