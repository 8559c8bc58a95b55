package url;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reads a request of the form "name=value&name=value" (what follows a '?' when one is present). */
public final class UrlParams {
    private UrlParams() {
    }

    /** The decoded pairs in their order; a name without '=' maps to "". */
    public static Map<String, String> parse(String request) {
        Map<String, String> result = new LinkedHashMap<>();
        if (request == null) {
            return result;
        }
        int start = request.indexOf('?');
        String query = start < 0 ? request : request.substring(start + 1);
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            result.put(decode(name), decode(value));
        }
        return result;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
