package autotranslate;

/** Posted when the auto-translation state may have changed; the presenter works it out again. */
public final class AutoTranslateState {
}
