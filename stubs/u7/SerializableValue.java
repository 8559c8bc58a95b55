// Stand-in for a serializable memoizing supplier of the Guava copy shaded into Play services
// measurement (not served), under the name the callers use: it asks its delegate once, on the first
// zza(), and keeps the answer; it is serialized with its delegate, the answer is asked for again.
package u7;

import java.io.Serializable;

public final class SerializableValue implements ValueHolder, Serializable {
    private final ValueHolder delegate;
    private transient boolean asked;
    private transient Object value;

    public SerializableValue(ValueHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized Object zza() {
        if (!asked) {
            value = delegate.zza();
            asked = true;
        }
        return value;
    }
}
