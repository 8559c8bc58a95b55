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
        this.name = name != null ? name : new Locale("", isoCode).getDisplayCountry();
        this.count = count;
    }
}
