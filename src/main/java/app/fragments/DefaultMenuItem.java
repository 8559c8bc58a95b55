/*
 * An immutable value for one menu entry: view id, button name, caption resource, icon state, and
 * an action that takes a router fragment, a service, a flag and a string. equals and hashCode both
 * cover all five fields, so two items built from the same values match in sets and maps.
 */
package app.fragments;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;

import app.handler.SkuInfoNonEmptyPredicate;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import app.navigation.NavigationBarController.NavigationButtonName;

public final class DefaultMenuItem {
    public final Function4<RouterFragment, Service, Boolean, String, Unit> action;
    public final BaseState icon;
    public final int id;
    public final NavigationButtonName navButtonName;
    public final int title;

    public DefaultMenuItem(int id, NavigationButtonName navButtonName, int title, BaseState icon,
            Function4<? super RouterFragment, ? super Service, ? super Boolean, ? super String, Unit> action) {
        // Only action is checked. navButtonName may be null, and hashCode maps a null name to 0.
        Intrinsics.checkNotNullParameter(action, "action");
        this.id = id;
        this.navButtonName = navButtonName;
        this.title = title;
        this.icon = icon;
        // Narrowing the wildcard bounds does not matter to callers, because they only pass
        // RouterFragment, Service, Boolean and String values into the action.
        this.action = (Function4<RouterFragment, Service, Boolean, String, Unit>) action;
    }

    public final int hashCode() {
        // Example: id 5 with a null navButtonName gives 5 * 31 = 155, then (155 + 0) * 31 = 4805.
        // combineHash merges that value with title, and then icon and action are added.
        int hashCode = Integer.hashCode(this.id) * 31;
        NavigationButtonName navigationButtonName = this.navButtonName;
        int combineHash = SkuInfoNonEmptyPredicate.combineHash(this.title, (hashCode + (navigationButtonName == null ? 0 : navigationButtonName.hashCode())) * 31, 31);
        return this.action.hashCode() + ((combineHash + this.icon.hashCode()) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("DefaultMenuItem(id=");
        sb.append(this.id);
        sb.append(", navButtonName=");
        sb.append(this.navButtonName);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", icon=");
        sb.append(this.icon);
        sb.append(", action=");
        sb.append(this.action);
        sb.append(')');
        return sb.toString();
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DefaultMenuItem)) {
            return false;
        }
        DefaultMenuItem defaultMenuItem = (DefaultMenuItem) obj;
        // navButtonName is an enum, so an identity comparison is enough; icon and action use
        // Intrinsics.areEqual.
        return this.id == defaultMenuItem.id && this.navButtonName == defaultMenuItem.navButtonName && this.title == defaultMenuItem.title && Intrinsics.areEqual(this.icon, defaultMenuItem.icon) && Intrinsics.areEqual(this.action, defaultMenuItem.action);
    }
}
