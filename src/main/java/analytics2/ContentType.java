/*
 * Maps each kind of request body to the MIME type string sent with it; the JSON entry also names
 * UTF-8 as its charset.
 */
package analytics2;

public enum ContentType {
    JSON("application/json; charset=utf-8"),
    TEXT("text/plain"),
    FORM_DATA("application/x-www-form-urlencoded");


    private final String type;

    ContentType(String type) {
        this.type = type;
    }

    public final String getType() {
        return this.type;
    }
}
