// Stand-in for the flags of a phenotype flag holder of Play services measurement (not served; shipped
// under a zz name), under the name the callers use. With no remote flag values readValue() answers the
// default, false.
package flags;

public final class ServiceFlagValues {
    private final boolean value;

    ServiceFlagValues(boolean value) {
        this.value = value;
    }

    public Object readValue() {
        return value;
    }
}
