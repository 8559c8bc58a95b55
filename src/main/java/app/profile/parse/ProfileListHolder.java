/*
 * Holds a raw-typed mutable list, created empty with each instance.
 */
package app.profile.parse;

import java.util.ArrayList;

public final class ProfileListHolder {
    public ArrayList items = new ArrayList();
}
