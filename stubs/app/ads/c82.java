// A logger of Google Mobile Ads internals (play-services-ads, not served; the shipped zz name is not
// recoverable), under the short name the callers use: the logger that app.articlemenu.PlatformLogger
// .create(cls) gives off Android (a plain JVM), writing to System.err under the class's simple name.
package app.ads;

public final class c82 extends b82 {
    private static final String[] LEVELS = {"", "", "V", "D", "I", "W", "E", "A"};

    public c82(String tag) {
        super(tag);
    }

    @Override
    protected void write(int priority, String message, Throwable error) {
        String level = priority >= 0 && priority < LEVELS.length ? LEVELS[priority] : String.valueOf(priority);
        synchronized (System.err) {
            System.err.println(level + '/' + tag + ": " + message);
            if (error != null) {
                error.printStackTrace(System.err);
            }
        }
    }

    @Override
    public void flush() {
        System.err.flush();
    }
}
