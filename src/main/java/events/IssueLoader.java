/*
 * Immutable bus event; listeners compare key with their own request to tell which profile list
 * load it answers.
 */
package events;

import app.profile.parse.ProfileListParser;

/** Posted when a profile list was loaded: key is the request it answers, parser what was read. */
public final class IssueLoader {
    public final String key;
    public final ProfileListParser parser;

    public IssueLoader(String key, ProfileListParser parser) {
        this.key = key;
        this.parser = parser;
    }
}
