package hotspot;

import autotranslate.AutoTranslationRepository;

/**
 * Gives access to the shared auto-translation repository.
 */
public interface TranslationRepositoryProvider {
    AutoTranslationRepository getTranslationRepository();
}
