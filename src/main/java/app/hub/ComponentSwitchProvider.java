/*
 * A Provider that reads the translationRepository field of ComponentDependencies at each get(), so
 * it returns whatever that field holds at the time of the call.
 */
package app.hub;

import app.di.ComponentDependencies;
import autotranslate.AutoTranslationRepository;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Hands out the translation repository from the component's dependencies; the settings component asks
 * for kind 2 only.
 */
public final class ComponentSwitchProvider implements Provider {
    public final ComponentDependencies component;
    public final int kind;

    public ComponentSwitchProvider(ComponentDependencies component, int kind) {
        this.component = component;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        AutoTranslationRepository translationRepository = component.translationRepository;
        // A null field fails here with a NullPointerException carrying this message, not later
        // where the repository is used.
        Objects.requireNonNull(translationRepository, "Cannot return null from a non-@Nullable @Provides method");
        return translationRepository;
    }
}
