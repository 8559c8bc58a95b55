package async;

/** A value that is not there yet and comes later. */
public interface Pending<T> {
}
