package m7;

/**
 * Page-size settings of a paged catalog search.
 */
public final class qf0 {
    public final int a;

    public qf0(int limit) {
        this.a = limit;
    }
}
