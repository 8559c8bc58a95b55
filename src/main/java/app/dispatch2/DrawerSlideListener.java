package app.dispatch2;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Tracks a drawer slide to note when the user has pulled the drawer more than about a third open.
 * The flag stays set until the drawer fully closes.
 */
public final class DrawerSlideListener implements DrawerLayout.DrawerListener {
    public float lastOffset;
    public boolean opened;
    
    public DrawerSlideListener() {
        super();
        // Starting below any real offset lets the first slide event count as moving outward.
        this.lastOffset = -1.0f;
    }
    
    @Override
    public final void onDrawerOpened(final android.view.View drawerView) {
    }
    
    @Override
    public final void onDrawerStateChanged(final int newState) {
    }
    
    @Override
    public final void onDrawerSlide(final android.view.View drawerView, final float n) {
        // Only a rising offset past 0.3 sets the flag: 0.2 then 0.35 sets it, while closing from
        // 0.5 to 0.4 does not.
        if (!this.opened && n > 0.3 && n > this.lastOffset) {
            this.opened = true;
        }
        this.lastOffset = n;
    }
    
    @Override
    public final void onDrawerClosed(final android.view.View drawerView) {
        this.opened = false;
    }
}
