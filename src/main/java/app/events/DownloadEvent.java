/*
 * Carries one download change from the downloader to bus listeners. The constructor derives error
 * from data, so a listener can test error != null instead of inspecting data. stream and observe
 * both return the bus's flowable of this type, and every field is fixed at construction except
 * flag.
 */
package app.events;

import app.bus.EventBus;
import app.library3.IssueItem;

import io.reactivex.Flowable;

/**
 * Posted on the event bus while an issue downloads: the issue, its download status flags and what
 * went with the change (the section that progressed, or the error that stopped it).
 */
public final class DownloadEvent {
    public final IssueItem item;
    public final int status;
    public final Object data;
    public final Throwable error;
    public boolean flag;

    public DownloadEvent(IssueItem item, int status, Object data) {
        this.item = item;
        this.status = status;
        this.data = data;
        // Example: data that is an IOException gives error = that exception, while a section
        // object or null gives error = null.
        this.error = data instanceof Throwable ? (Throwable) data : null;
    }

    public static Flowable<DownloadEvent> stream() {
        return EventBus.instance.listen(DownloadEvent.class);
    }

    public static Flowable<DownloadEvent> observe() {
        return stream();
    }

    @Override
    public String toString() {
        return "DownloadEvent(item=" + item + ", status=" + status + ", data=" + data + ")";
    }
}
