package app.radio2;

/**
 * Despite the class name, this only rewinds.
 */
public final class ShowTypeAction extends lq.k_2 implements kq.a_2 {
    public final RadioFragment fragment;

    public ShowTypeAction(RadioFragment radioFragment) {
        super(0);
        this.fragment = radioFragment;
    }

    @Override
    public final Object invoke() {

        // Rewinds playback through the fragment's action handler.
        RadioFragment radioFragment = this.fragment;
        RadioFragment.Companion companion = RadioFragment.companion;
        radioFragment.handleAction(PlayerAction.Rewind.INSTANCE);
        return yp.m_2.a;
    }
}
