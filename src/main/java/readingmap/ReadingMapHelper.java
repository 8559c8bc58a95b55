/*
 * Tracks one screen's reading-map data together with the time it was on screen, and turns each
 * period into a committed Entry. Time builds up while resumedAt holds an elapsedRealtime stamp.
 * pause adds the running span to readingTime and clears the stamp, and resume sets a new stamp.
 * commit and reset both close the period and zero readingTime, and they restart the stamp only
 * while running. stop pauses and then commits. Every method that changes state synchronizes on the
 * helper.
 */
package readingmap;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import app.data.DownloadsRepository;
import logging.Logger;
import readingdata.ReadingMapData;
import readingdata.ReadingMapSource;

/**
 * Collects what one screen (its source) showed, with the time it was in front of the reader, and
 * commits it: each commit keeps the data with the reading time counted since the last one.
 */
public final class ReadingMapHelper {

    public final ReadingMapSource source;
    public final DownloadsRepository sink;
    /** The data of the current period; a screen adds to it or replaces it. */
    public Object data;
    /** What was committed, oldest first. */
    public final List<Entry> committed = new ArrayList<>();
    /**
     * -1 means paused; any other value is the elapsedRealtime at which the current running span
     * began.
     */
    private long resumedAt = -1;
    private long readingTime;

    public ReadingMapHelper(ReadingMapSource source, DownloadsRepository sink) {
        this.source = source;
        this.sink = sink;
        // The helper starts in the running state, so time counts from construction.
        resume();
    }

    public final synchronized void setData(ReadingMapData data) {
        this.data = data;
    }

    /** Adds the articles and regions of one view of the screen to the current data. */
    public final synchronized void add(ReadingMapData data) {
        // When nothing is held yet, a new container takes the issue id of the first data added;
        // later adds keep that id even if theirs differs.
        if (!(this.data instanceof ReadingMapData)) {
            this.data = new ReadingMapData(data.issueId);
        }
        ReadingMapData current = (ReadingMapData) this.data;
        current.entries.addAll(data.entries);
        current.articles.addAll(data.articles);
    }

    /** Commits the current data, if any, and starts a new period. */
    public final synchronized void update() {
        commit();
    }

    public final synchronized void commit() {
        // Example: 4000 ms saved from earlier spans plus a running span started 1500 ms ago gives
        // 5500; while paused, only the saved 4000 counts.
        long time = readingTime + (resumedAt >= 0 ? SystemClock.elapsedRealtime() - resumedAt : 0);
        // A period without data leaves no entry, but its time is still discarded below.
        if (data instanceof ReadingMapData) {
            committed.add(new Entry(source, (ReadingMapData) data, time));
            Logger.d("Reading map " + source.name + ": " + ((ReadingMapData) data).articles.size()
                    + " articles, " + ((ReadingMapData) data).entries.size() + " regions, " + time + " ms");
        }
        data = null;
        readingTime = 0;
        // The stamp is restarted only while running, so a paused helper stays paused and its next
        // span starts at resume.
        if (resumedAt >= 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    /** Drops the current data without committing it. */
    public final synchronized void reset() {
        data = null;
        readingTime = 0;
        if (resumedAt >= 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public final synchronized void pause() {
        if (resumedAt >= 0) {
            // The span is added to readingTime before the stamp is cleared, which keeps paused
            // time out of the total.
            readingTime += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = -1;
        }
    }

    public final synchronized void resume() {
        // Resuming while already running keeps the earlier stamp, so a second resume loses no
        // time.
        if (resumedAt < 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Ends the period with the clock stopped, so the committed time excludes anything after this
     * call, and later periods count nothing until resume.
     */
    public final void stop() {
        pause();
        commit();
    }

    public final void release() {
        stop();
    }

    /** One committed period: the source, what it showed and for how long (ms). */
    public static final class Entry {
        public final ReadingMapSource source;
        public final ReadingMapData data;
        /**
         * Measured in milliseconds of elapsedRealtime, which keeps counting while the device
         * sleeps.
         */
        public final long readingTime;

        public Entry(ReadingMapSource source, ReadingMapData data, long readingTime) {
            this.source = source;
            this.data = data;
            this.readingTime = readingTime;
        }
    }
}
