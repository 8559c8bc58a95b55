/*
 * Class tree of screen results built on the analytics tracker's screen type; the innermost leaf
 * carries a File that is set once in its constructor.
 */
package app.screens;

import java.io.File;

/** A screen result that analytics and the log gathering report on. */
public abstract class AnalyticsScreen extends analytics.AnalyticsTracker.AnalyticsScreen {

    /** Results kept on the device. */
    public abstract static class Local extends AnalyticsScreen {

        /** The gathered file, kept locally when nothing is uploaded. */
        public static final class FileScreen extends Local {
            public final File file;

            public FileScreen(File file) {
                this.file = file;
            }
        }
    }
}
