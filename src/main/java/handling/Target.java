package handling;

/** What a {@link Handler} handles. */
public interface Target {
}
