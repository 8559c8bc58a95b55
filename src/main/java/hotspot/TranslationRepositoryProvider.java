package hotspot;

import autotranslate.AutoTranslationRepository;

/**
 * Gives access to the shared auto-translation repository.
 */
public interface TranslationRepositoryProvider {
    AutoTranslationRepository getTranslationRepository();

    /** Told that the floating hotspot button was tapped, so the hotspot popup can be shown. */
    void onHotSpotClicked();
}
