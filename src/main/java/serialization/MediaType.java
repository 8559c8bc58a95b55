/*
 * Enum of two media kinds, each with a lowercase string id returned by getId.
 */
package serialization;

public enum MediaType {
    AUDIO("audio"),
    VIDEO("video");
    
    private final String id;

    private MediaType(String str) {
        this.id = str;
    }

    public final String getId() {
        return this.id;
    }
}
