/*
 * Abstract logging base whose subclasses supply the config, formatter, cache, reader, stream,
 * printer and transport accessors and the formatting and logging methods. reset, logArticle and
 * logComment do nothing unless overridden. create chooses between two implementations from the
 * running VM's name and gives each the simple name of the passed class.
 */
package app.articlemenu;

import android.graphics.Typeface;

import app.catalog.Article;
import app.logging.LogRecord2;
import commentmodel.Comment;

import java.io.PrintWriter;
import java.util.Set;

import app.ads.b82;
import app.ads.bl0;
import app.ads.c82;
import app.ads.el0;
import app.ads.f61;
import app.ads.fr1;
import app.ads.kk0;
import app.ads.lt1;
import app.ads.po0;
import app.ads.wk0;
import app.ads.z51;

public abstract class PlatformLogger {
    public PlatformLogger() {}

    public PlatformLogger(fr1 fr) {}

    public abstract bl0 getConfig();

    public abstract el0 getFormatter();

    public abstract kk0 getCache();

    public abstract wk0 getReader();

    public abstract po0 getStream();

    public abstract f61 getPrinter();

    public abstract z51 getTransport();

    public abstract void setLevel(int level);

    public abstract void setFont(Typeface fontFace, boolean underline);

    public abstract int sizeOf(lt1 key);

    public abstract LogRecord2 format(LogRecord2 record);


    public abstract void logError(Throwable error);

    public abstract void logChained(Throwable error, Throwable result);

    public abstract void logKeys(lt1 key, Set records);

    public void reset() {}

    public abstract void logMessage(String message);
    public abstract void logDiff(LogRecord2 bind, LogRecord2 stateKey);

    public static PlatformLogger create(Class cls) {
        // The VM name is compared with "Dalvik" ignoring case: a match selects b82, any other name
        // selects c82.
        if (System.getProperty("java.vm.name").equalsIgnoreCase("Dalvik")) {
            return new b82(cls.getSimpleName());
        } else {
            return new c82(cls.getSimpleName());
        }
    }

    public abstract boolean isSeparator(char key);
    public abstract void flush();

    public abstract void printError(Throwable error, PrintWriter printWriter);

    public void logArticle(final Article article, final boolean debugEnabled, boolean debugEnabled1) {}

    public void logComment(final Article article, Comment comment) {
    }
}
