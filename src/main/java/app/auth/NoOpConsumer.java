/*
 * A shared consumer that discards every value, plus two arithmetic helpers. scaleOffset computes
 * (value − scale) × offset + bias; for example (5 − 1) × 2 + 3 = 11. hashKey's int arithmetic
 * wraps silently on overflow.
 */
package app.auth;

public final class NoOpConsumer implements io.reactivex.functions.Consumer {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer();

    public static float scaleOffset(float value, float scale, float offset, float bias) {
        return (value - scale) * offset + bias;
    }

    public static int hashKey(String key, int prime, int offset) {
        return (key.hashCode() + prime) * offset;
    }

    // Ignores the error
    @Override
    public void accept(Object obj) {
    }
}
