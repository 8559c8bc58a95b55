/*
 * No-argument lambda that sends a pause action to the radio fragment and returns Unit, for use
 * wherever a Kotlin Function0 callback is taken.
 */
package app.radio2;

public final class ShowSectionsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final RadioFragment fragment;

    public ShowSectionsAction(RadioFragment radioFragment) {
        super(0);
        this.fragment = radioFragment;
    }

    @Override
    public final Object invoke() {

        RadioFragment radioFragment = this.fragment;
        RadioFragment.Companion companion = RadioFragment.companion;
        radioFragment.handleAction(PlayerAction.Pause.INSTANCE);
        return kotlin.Unit.INSTANCE;
    }
}
