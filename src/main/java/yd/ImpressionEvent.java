/*
 * Mutable record of one item impression that set fills all at once. Every call overwrites each
 * field and stamps the time, so one instance can be filled again for the next impression.
 */
package yd;

/**
 * One impression of a content item: its id, how much of it was shown, and the language,
 * collection and section it belongs to. Filled with set before it is tracked.
 */
public final class ImpressionEvent {
    public String itemId;
    public float visibleRatio;
    public float readRatio;
    public boolean complete;
    public String language;
    public String collectionId;
    public String sectionName;
    /**
     * Wall-clock milliseconds taken when set was last called, and zero until then.
     */
    public long time;

    public final void set(String itemId, float visibleRatio, float readRatio, boolean complete,
                          String language, String collectionId, String sectionName) {
        this.itemId = itemId;
        this.visibleRatio = visibleRatio;
        this.readRatio = readRatio;
        this.complete = complete;
        this.language = language;
        this.collectionId = collectionId;
        this.sectionName = sectionName;
        // The time is read here, so each set call stamps the event again even when the other
        // values are unchanged.
        this.time = System.currentTimeMillis();
    }
}
