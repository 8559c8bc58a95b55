package marker;

/**
 * Base of a screen's one-shot effects, so a screen's Effect type can be sent through
 * app.marker.BaseViewModel.
 */
public interface BaseEffect extends app.marker.Effect {
}
