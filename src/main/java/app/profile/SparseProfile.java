/*
 * An immutable pair of key and text for one profile value, read through its getters; nothing
 * checks either for null.
 */
package app.profile;

/** One value of the user profile: the profile field's key and its text. */
public final class SparseProfile {
    public final String key;
    public final String value;

    public SparseProfile(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
