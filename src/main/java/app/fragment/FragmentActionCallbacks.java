package app.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kq.Function2;
import kq.q_2;

import lq.Intrinsics;

import yp.Unit;

/**
 * Forwards fragment attach and view-destroy events to optional lambdas; an event whose lambda is
 * null is ignored.
 */
public final class FragmentActionCallbacks extends FragmentManager.FragmentLifecycleCallbacks {

    public Function2<? super FragmentManager, ? super Fragment, Unit> viewDestroyAction;

    public q_2<? super FragmentManager, ? super Fragment, ? super Context, Unit> attachAction;

    @Override
    public final void a(FragmentManager fragmentManager, Fragment fragment, Context context) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(fragment, "f");
        Intrinsics.checkNotNullParameter(context, "context");
        // This is the attach callback, so it calls attachAction despite the local variable's name.
        q_2<? super FragmentManager, ? super Fragment, ? super Context, Unit> viewDestroy = attachAction;
        if (viewDestroy != null) {
            viewDestroy.h(fragmentManager, fragment, context);
        }
    }

    @Override
    public final void b(FragmentManager fragmentManager, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(fragment, "f");
        Function2<? super FragmentManager, ? super Fragment, Unit> viewDestroy = viewDestroyAction;
        if (viewDestroy != null) {
            viewDestroy.invoke(fragmentManager, fragment);
        }
    }

    /**
     * Only the attach action has a setter; viewDestroyAction is assigned through its public field.
     */
    public final void setAttachAction(q_2<? super FragmentManager, ? super Fragment, ? super Context, Unit> actionBlock) {
        Intrinsics.checkNotNullParameter(actionBlock, "actionBlock");
        attachAction = actionBlock;
    }
}
