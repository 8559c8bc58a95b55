// Stand-in for com.twitter.sdk.android.core.internal.oauth.OAuth1aHeaders (Twitter kit, not served),
// under the name app/auth4 uses: getAuthorizationHeader(...) builds the OAuth 1.0a Authorization header
// (HMAC-SHA1 over the method, the URL, its query and the form fields) for the app's key and the
// session's token. Nothing in the stand-in ever holds a Twitter session, so it only signs what a
// caller hands it.
package oauth;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

public class OAuthSigning {
    private static final SecureRandom RANDOM = new SecureRandom();

    public String getAuthorizationHeader(TwitterAuthConfig authConfig, TwitterAuthToken authToken, String callback,
            String method, String url, Map<String, String> postParams) {
        final String nonce = Long.toString(Math.abs(RANDOM.nextLong())) + System.nanoTime();
        final String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        final TreeMap<String, String> oauth = new TreeMap<>();
        if (callback != null) {
            oauth.put("oauth_callback", callback);
        }
        oauth.put("oauth_consumer_key", authConfig.consumerKey);
        oauth.put("oauth_nonce", nonce);
        oauth.put("oauth_signature_method", "HMAC-SHA1");
        oauth.put("oauth_timestamp", timestamp);
        if (authToken != null && authToken.token != null) {
            oauth.put("oauth_token", authToken.token);
        }
        oauth.put("oauth_version", "1.0");

        final URI uri = URI.create(url);
        final TreeMap<String, String> params = new TreeMap<>(oauth);
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                if (pair.isEmpty()) continue;
                final int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        if (postParams != null) {
            params.putAll(postParams);
        }
        final StringBuilder paramString = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (paramString.length() > 0) paramString.append('&');
            paramString.append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        final int port = uri.getPort();
        final boolean defaultPort = port == -1 || ("http".equalsIgnoreCase(uri.getScheme()) && port == 80)
                || ("https".equalsIgnoreCase(uri.getScheme()) && port == 443);
        final String baseUrl = uri.getScheme().toLowerCase() + "://" + uri.getHost().toLowerCase()
                + (defaultPort ? "" : ":" + port) + (uri.getRawPath() == null ? "" : uri.getRawPath());
        final String base = method.toUpperCase() + '&' + encode(baseUrl) + '&' + encode(paramString.toString());
        final String key = encode(authConfig.consumerSecret) + '&'
                + (authToken != null && authToken.secret != null ? encode(authToken.secret) : "");
        oauth.put("oauth_signature", sign(key, base));

        final StringBuilder header = new StringBuilder("OAuth");
        for (Map.Entry<String, String> e : oauth.entrySet()) {
            header.append(header.length() > 5 ? ", " : " ").append(encode(e.getKey())).append("=\"").append(encode(e.getValue())).append('"');
        }
        return header.toString();
    }

    private static String sign(String key, String base) {
        try {
            final Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            return Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
