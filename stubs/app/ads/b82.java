// A logger of Google Mobile Ads internals (play-services-ads, not served; the shipped zz name is not
// recoverable), under the short name the callers use: the logger that app.articlemenu.PlatformLogger
// .create(cls) gives on Android (Dalvik), writing to android.util.Log under the class's simple name.
// The getters and the text/record members that PlatformLogger merges in from other classes have no
// logger counterpart: they hand back nothing, and a record passes unchanged.
package app.ads;

import android.graphics.Typeface;
import android.util.Log;

import app.articlemenu.PlatformLogger;
import app.logging.LogRecord2;

import java.io.PrintWriter;
import java.util.Set;

public class b82 extends PlatformLogger {
    public final String tag;
    private volatile int level = Log.DEBUG;

    public b82(String tag) {
        this.tag = tag;
    }

    /** Writes one line at the given android.util.Log priority. */
    protected void write(int priority, String message, Throwable error) {
        if (error != null) {
            message = message + '\n' + Log.getStackTraceString(error);
        }
        Log.println(priority, tag, message);
    }

    private void log(int priority, String message, Throwable error) {
        if (priority >= level) {
            write(priority, message, error);
        }
    }

    @Override
    public bl0 getConfig() {
        return null;
    }

    @Override
    public el0 getFormatter() {
        return null;
    }

    @Override
    public kk0 getCache() {
        return null;
    }

    @Override
    public wk0 getReader() {
        return null;
    }

    @Override
    public po0 getStream() {
        return null;
    }

    @Override
    public f61 getPrinter() {
        return null;
    }

    @Override
    public z51 getTransport() {
        return null;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void setFont(Typeface fontFace, boolean underline) {
    }

    @Override
    public int sizeOf(lt1 key) {
        return 0;
    }

    @Override
    public LogRecord2 format(LogRecord2 record) {
        return record;
    }

    @Override
    public void logError(Throwable error) {
        log(Log.ERROR, String.valueOf(error.getMessage()), error);
    }

    @Override
    public void logChained(Throwable error, Throwable result) {
        log(Log.ERROR, String.valueOf(error.getMessage()), error);
        log(Log.ERROR, "caused: " + result, result);
    }

    @Override
    public void logKeys(lt1 key, Set records) {
        log(Log.DEBUG, key + ": " + records, null);
    }

    @Override
    public void logMessage(String message) {
        log(Log.DEBUG, message, null);
    }

    @Override
    public void logDiff(LogRecord2 bind, LogRecord2 stateKey) {
        log(Log.DEBUG, bind + " -> " + stateKey, null);
    }

    @Override
    public boolean isSeparator(char key) {
        return key == '\n';
    }

    @Override
    public void flush() {
    }

    @Override
    public void printError(Throwable error, PrintWriter printWriter) {
        error.printStackTrace(printWriter);
    }
}
