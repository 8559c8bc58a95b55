/*
 * Stateless function that hands the whole JSON element to UserProfile's constructor, where all
 * field reading happens; USER is the only instance created here.
 */
package app.service2;

import com.google.gson.JsonElement;

import app.profile.parse.UserProfile;

import io.reactivex.functions.Function;

/** Parsers of profile responses; USER reads a user's full profile. */
public final class ProfileParsers implements Function<JsonElement, UserProfile> {
    public static final ProfileParsers USER = new ProfileParsers();

    @Override
    public final UserProfile apply(JsonElement jsonElement) {
        return new UserProfile(jsonElement);
    }
}
