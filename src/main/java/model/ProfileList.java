/*
 * An ArrayList of ProfileInfo whose constructor only presizes it. The capacity is not a limit, and
 * the list grows as profiles are added.
 */
package model;

import java.util.ArrayList;

import app.profile.parse.ProfileInfo;

/**
 * The profiles of a social list (followers, follows) in server order.
 */
public final class ProfileList extends ArrayList<ProfileInfo> {

    public ProfileList(int capacity) {
        super(capacity);
    }
}
