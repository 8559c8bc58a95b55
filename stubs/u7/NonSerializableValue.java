// Stand-in for a memoizing supplier of the Guava copy shaded into Play services measurement (not
// served), under the name the callers use: it asks its delegate once, on the first zza(), keeps the
// answer and drops the delegate.
package u7;

public final class NonSerializableValue implements ValueHolder {
    private ValueHolder delegate;
    private Object value;

    public NonSerializableValue(ValueHolder delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized Object zza() {
        if (delegate != null) {
            value = delegate.zza();
            delegate = null;
        }
        return value;
    }
}
