/*
 * Settings for one auth provider, mapped by Gson; only @Expose fields take part, and authType must
 * match an enum constant name.
 */
package app.auth2;

import com.google.gson.annotations.Expose;

public final class AuthConfig {

    @Expose
    public AuthType authType;
    @Expose
    public String displayName;
    @Expose
    public String associatedSubscriptionBehaviourProfileName;
    @Expose
    public String provider;

    public enum AuthType {
        Authentication,
        Sharing
    }
}
