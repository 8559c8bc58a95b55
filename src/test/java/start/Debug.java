/*
 * Diagnostic helpers that the start run uses when the start.debug property is set. One hooks
 * RxJava's Single assembly to report callables that return null. The other prints the fragment
 * tree with each fragment's state and view size.
 */
package start;

import androidx.fragment.app.Fragment;
import java.util.List;

public final class Debug {
    /** Names the callable that returns null into Single.fromCallable. */
    public static void traceNullCallables() {
        // Replaces RxJava's global assembly hook. Every SingleFromCallable assembled afterwards is
        // wrapped, and all other Singles pass through unchanged.
        io.reactivex.plugins.RxJavaPlugins.setOnSingleAssembly(single -> {
            if (single instanceof io.reactivex.internal.operators.single.SingleFromCallable) {
                try {
                    // Reads the private callable field by reflection, since SingleFromCallable
                    // gives no accessor for it.
                    java.lang.reflect.Field f = io.reactivex.internal.operators.single.SingleFromCallable.class.getDeclaredField("callable");
                    f.setAccessible(true);
                    java.util.concurrent.Callable c = (java.util.concurrent.Callable) f.get(single);
                    return new io.reactivex.internal.operators.single.SingleFromCallable(() -> {
                        Object v = c.call();
                        // Prints the callable's class and toString, then returns the null
                        // unchanged, so the Single fails just as it would without the hook.
                        if (v == null) System.out.println("NULLCALLABLE " + c.getClass().getName() + " " + c);
                        return v;
                    });
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            return single;
        });
    }

    public static void dump(List<Fragment> list, String indent) {
        for (Fragment f : list) {
            System.out.println(indent + f.getClass().getName() + " added=" + f.isAdded() + " hidden=" + f.isHidden() + " visible=" + f.isVisible() + " view=" + (f.getView() == null ? null : f.getView().getWidth() + "x" + f.getView().getHeight() + " vis=" + f.getView().getVisibility()));
            // Recurses into child fragments with two more spaces of indent, so nesting shows as
            // indentation.
            dump(f.getChildFragmentManager().getFragments(), indent + "  ");
        }
    }
}
