/*
 * Forwards two fragment lifecycle events, attachment and view destruction, to optional callbacks
 * kept in public fields, passing along the manager, the fragment and, for attachment, the context;
 * an event whose callback is null is ignored.
 */
package app.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class FragmentActionCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * Set by direct field access only, as no setter for it is declared here; null leaves view
     * destruction unhandled.
     */
    public Function2<? super FragmentManager, ? super Fragment, Unit> viewDestroyAction;

    public Function3<? super FragmentManager, ? super Fragment, ? super Context, Unit> attachAction;

    @Override
    public final void onFragmentAttached(FragmentManager fragmentManager, Fragment fragment, Context context) {
        // These checks throw on a null argument before any callback runs.
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(fragment, "f");
        Intrinsics.checkNotNullParameter(context, "context");
        // Reading the field once into a local keeps the null check and the call on the same
        // callback.
        Function3<? super FragmentManager, ? super Fragment, ? super Context, Unit> viewDestroy = attachAction;
        if (viewDestroy != null) {
            viewDestroy.invoke(fragmentManager, fragment, context);
        }
    }

    @Override
    public final void onFragmentViewDestroyed(FragmentManager fragmentManager, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(fragment, "f");
        Function2<? super FragmentManager, ? super Fragment, Unit> viewDestroy = viewDestroyAction;
        if (viewDestroy != null) {
            viewDestroy.invoke(fragmentManager, fragment);
        }
    }

    /**
     * Overwrites any earlier attach callback; a null block is refused by the check.
     */
    public final void setAttachAction(Function3<? super FragmentManager, ? super Fragment, ? super Context, Unit> actionBlock) {
        Intrinsics.checkNotNullParameter(actionBlock, "actionBlock");
        attachAction = actionBlock;
    }
}
