/*
 * Maps each collector endpoint to the relative path that PingClient appends to its base URL.
 */
package analytics2;

public enum Endpoint {
    INGEST("ingest.php"),
    MULTIMEDIA("multimedia.php");


    private final String path;

    Endpoint(String path) {
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }
}
