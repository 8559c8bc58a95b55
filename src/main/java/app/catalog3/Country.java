/*
 * Holds one country's ISO code, name, service id and title count. The service constructor keeps
 * the name as given. The code-based constructor and fromCode fill a missing name from Locale.
 * isValid checks a code against Locale's ISO country list.
 */
package app.catalog3;

import java.util.Locale;

/**
 * A country publications come from: its ISO code, its name, the service it was listed by, and in
 * filters the number of titles it has.
 */
public class Country {
    public long serviceId;
    public String name;
    public String isoCode;
    public int count;

    public Country(long serviceId, String name, String isoCode) {
        this.serviceId = serviceId;
        this.name = name;
        this.isoCode = isoCode;
    }

    /** Without a name, the code's country name in the device language is used. */
    public Country(String isoCode, String name, int count) {
        this.isoCode = isoCode;
        // A Locale with an empty language and only a country gives that country's name in the
        // default locale; for example, DE shows as Germany on an English device.
        this.name = name != null ? name : new Locale("", isoCode).getDisplayCountry();
        this.count = count;
    }

    /** A country known only by its ISO code, named in the device language. */
    public static Country fromCode(String isoCode) {
        return new Country(isoCode, null, 0);
    }

    /** Whether the code is an ISO 3166 two-letter country code, in either case. */
    public static boolean isValid(String isoCode) {
        // Anything other than exactly two characters is rejected before the list is searched, so
        // null and three-letter codes such as DEU give false.
        if (isoCode == null || isoCode.length() != 2) {
            return false;
        }
        // Locale's ISO list is upper-case, so de and DE both match.
        String upper = isoCode.toUpperCase(Locale.US);
        for (String code : Locale.getISOCountries()) {
            if (code.equals(upper)) {
                return true;
            }
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return isoCode;
    }
}
