/*
 * Untyped holder: value is final and can be anything, so each reader casts it to what its mode
 * expects.
 */
package ads;

/**
 * The argument a flow mode is started with (FlowRouterFragment.setMode / startFlow): the issue of
 * the SmartFlow, or a value the other modes do not read.
 */
public class ModeArgument {
    public final Object value;

    public ModeArgument(Object value) {
        this.value = value;
    }
}
