package app.radio2;

/**
 * Despite the class name, this only pauses playback.
 */
public final class ShowSectionsAction extends lq.k_2 implements kq.a_2 {
    public final RadioFragment fragment;

    public ShowSectionsAction(RadioFragment radioFragment) {
        super(0);
        this.fragment = radioFragment;
    }

    @Override
    public final Object invoke() {

        // Pauses playback through the fragment's action handler.
        RadioFragment radioFragment = this.fragment;
        RadioFragment.Companion companion = RadioFragment.companion;
        radioFragment.handleAction(PlayerAction.Pause.INSTANCE);
        return yp.m_2.a;
    }
}
