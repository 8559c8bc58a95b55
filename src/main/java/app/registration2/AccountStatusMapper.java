/*
 * Builds a UserSocialProfile from the text of children of the user-profile node. A missing node
 * gives an empty profile, and a missing child leaves its field null.
 */
package app.registration2;

import android.text.TextUtils;

import app.core.UserSocialProfile;
import app.xml.XmlElement;

/**
 * Reads the user-profile part of a get-user-profile response.
 */
public final class AccountStatusMapper implements XmlMapper<UserSocialProfile> {
    @Override
    public UserSocialProfile map(XmlElement response) {
        UserSocialProfile profile = new UserSocialProfile();
        XmlElement node = response.getChild("user-profile");
        if (node == null) {
            return profile;
        }
        profile.setLogonName(text(node, "logon-name"));
        profile.setUserName(text(node, "user-name"));
        profile.setProfilePhotoUrl(text(node, "profile-photo-url"));
        String first = text(node, "first-name");
        String last = text(node, "last-name");
        // Both names present, first A and last B, gives "A B". With only one name, that name is
        // used. With neither, the first-name value is used, which is null or empty.
        profile.setFullName(TextUtils.isEmpty(last) ? first : TextUtils.isEmpty(first) ? last : first + " " + last);
        return profile;
    }

    private static String text(XmlElement node, String name) {
        XmlElement child = node.getChild(name);
        return child != null ? child.text : null;
    }
}
