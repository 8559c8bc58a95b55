/*
 * Parses the translation part of a client config into Language objects. They are kept both in
 * listed order and in a map keyed by lower-case code. The constructor fills both collections
 * through index, and findLanguage then answers case-insensitively. A Translation carries a code, a
 * display title and the languages derived from its target codes; Language and LanguageSet only
 * choose which constructor applies.
 */
package app.download;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The translation options of the client config: each source language with the languages its
 * articles can be translated into.
 */
public final class ArticleOptions {
    /**
     * A shared static instance of the empty Factory class.
     */
    public static final Factory factory = new Factory();

    /** The source languages by code, in the order the config lists them. */
    public final List<Language> translationLanguages = new ArrayList<>();
    /**
     * Keys are lower-cased with Locale.ROOT. An entry "EN" listed after "en" replaces it here
     * while both stay in the list, so findLanguage("En") returns the later one.
     */
    private final Map<String, Language> byCode = new LinkedHashMap<>();

    /** Reads the "translation" object: each member names a source language and lists its targets. */
    public ArticleOptions(JsonObject translation) {
        // A missing object leaves both collections empty, so every lookup returns null.
        if (translation == null) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : translation.entrySet()) {
            List<String> targets = new ArrayList<>();
            // A value that is not an array yields a language with no targets; an element that Gson
            // cannot read as a string makes it throw.
            if (entry.getValue().isJsonArray()) {
                for (JsonElement target : entry.getValue().getAsJsonArray()) {
                    targets.add(target.getAsString());
                }
            }
            // The title is the locale's display name in the default locale; for example, "fr"
            // shows as "French" on an English device.
            Language language = new Language(entry.getKey(), new Locale(entry.getKey()).getDisplayName(), targets.toArray(new String[0]));
            translationLanguages.add(language);
            index(language);
        }
    }

    /** Makes the language findable by its code. */
    public void index(Language language) {
        if (language.code != null) {
            // Locale.ROOT keeps lower-casing independent of the device language. A language with a
            // null code stays only in the list.
            byCode.put(language.code.toLowerCase(Locale.ROOT), language);
        }
    }

    /** The source language of the code, whose languages are its translation targets; null when unknown. */
    public Language findLanguage(String code) {
        // Uses the same lower-casing as index, so "FR" and "fr" find the same entry.
        return code == null ? null : byCode.get(code.toLowerCase(Locale.ROOT));
    }

    public static final class Factory {
    }

    /** A language an article can be shown in: its ISO code, its display title and its targets. */
    public static class Translation implements Serializable {
        public final String code;
        /** The ISO code, as the auto-translation settings store it. */
        public final String name2ISO;
        public final String title;
        public final String name;
        public final String[] targets;
        /** The languages this one translates into. */
        public final Collection<Language> languages;

        public Translation(String code, String title, String[] targets) {
            this.code = code;
            this.name2ISO = code;
            this.title = title;
            this.name = title;
            // A null array becomes empty, so languages is then an empty list.
            this.targets = targets != null ? targets : new String[0];
            List<Language> list = new ArrayList<>();
            for (String target : this.targets) {
                // Each target gets its own Language with no targets of its own, titled by its
                // display name.
                list.add(new Language(target, new Locale(target).getDisplayName()));
            }
            this.languages = list;
        }

        /**
         * Reached only through the subclasses. It sets no code or title, and languages is the
         * given set itself.
         */
        Translation(Set<Language> languages) {
            this.code = null;
            this.name2ISO = null;
            this.title = null;
            this.name = null;
            this.targets = new String[0];
            this.languages = languages;
        }

        public final String getLanguageCode() {
            return code;
        }

        @Override
        public boolean equals(Object other) {
            // Compares codes case-insensitively and across subclasses, so a Language "EN" equals a
            // Translation "en".
            return other instanceof Translation && code != null && code.equalsIgnoreCase(((Translation) other).code);
        }

        @Override
        public int hashCode() {
            // Lower-casing mirrors equals, so objects equal by code share a hash; with no code the
            // hash is 0.
            return code != null ? code.toLowerCase(Locale.ROOT).hashCode() : 0;
        }

        @Override
        public String toString() {
            // Null for objects built from a set.
            return title;
        }
    }

    public static class Language extends Translation {
        public Language(String code, String title) {
            this(code, title, null);
        }

        public Language(String code, String title, String[] targets) {
            super(code, title, targets);
        }

        Language(Set<Language> languages) {
            super(languages);
        }
    }

    /** The targets shared by several source languages. */
    public static final class LanguageSet extends Language {
        public LanguageSet(Set<Language> languages) {
            super(languages);
        }
    }
}
