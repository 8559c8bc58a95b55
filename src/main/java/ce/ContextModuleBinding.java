package ce;

/** Stateless object that ContextModule provides. */
public final class ContextModuleBinding {
}
