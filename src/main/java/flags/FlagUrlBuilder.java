/*
 * Builds a flag image URL from the shared image base URL, the screen density and the country's ISO
 * code.
 */
package flags;

import app.catalog3.Country;
import app.util.DeviceUtils;
import images.ImageBaseUrl;

/** Builds the URL of a country's flag image on the image server, sized for the screen density. */
public final class FlagUrlBuilder {

    public String build(Country country) {
        ImageBaseUrl base = ImageBaseUrl.updates.getValue();
        // Until the base URL is known the load is started and the flag stays blank.
        if (base == null) {
            ImageBaseUrl.setup();
        }
        float density = DeviceUtils.density;
        // Density picks the size folder: 3 or more gives 96, from 2 up to 3 gives 64, 1 or less on
        // a phone gives 32, and anything else, such as 1.5 or any tablet at 1 or less, gives 48.
        int size;
        if (density >= 3.0f) {
            size = 96;
        } else if (density >= 2.0f) {
            size = 64;
        } else if (!(density > 1.0f) && !DeviceUtils.isTablet()) {
            size = 32;
        } else {
            size = 48;
        }
        // With no base yet, the result is only the relative path, such as flags/countries/64/
        // followed by the code and .png.
        return (base != null ? base.url : "") + "flags/countries/" + size + "/" + country.isoCode + ".png";
    }
}
