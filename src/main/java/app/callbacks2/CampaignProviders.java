/*
 * A static registry from partner id to a Factory that creates that partner's CampaignProvider. The
 * map starts empty, the private constructor keeps the class from being instantiated, and a lookup
 * for an unregistered id returns null.
 */
package app.callbacks2;

import java.util.HashMap;
import java.util.Map;

/**
 * The video ad partners a gift campaign can name, by partner id. No video ad SDK is part of this
 * build, so none is registered and a campaign that needs one cannot be shown.
 */
public final class CampaignProviders {
    public static final Map<String, Factory> providers = new HashMap<>();

    private CampaignProviders() {
    }

    /** Creates the provider of one partner. */
    public interface Factory {
        CampaignProvider create();
    }
}
