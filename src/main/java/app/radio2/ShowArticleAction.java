package app.radio2;

/**
 * Despite the class name, this only skips back.
 */
public final class ShowArticleAction extends lq.k_2 implements kq.a_2 {
    public final RadioFragment fragment;

    public ShowArticleAction(RadioFragment radioFragment) {
        super(0);
        this.fragment = radioFragment;
    }

    @Override
    public final Object invoke() {

        // Skips back through the fragment's action handler.
        RadioFragment radioFragment = this.fragment;
        RadioFragment.Companion companion = RadioFragment.companion;
        radioFragment.handleAction(PlayerAction.SkipBack.INSTANCE);
        return yp.m_2.a;
    }
}
