package sync;

/** Count of updates the user has not seen yet; opening a new issue resets it. */
public final class UpdateCounter {
    /**
     * The field is static, so one count is shared across the whole process. It starts at zero.
     */
    public static int count;

    private UpdateCounter() {
    }
}
