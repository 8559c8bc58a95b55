/*
 * Stateless click listener whose onClick does nothing; one shared INSTANCE serves every caller.
 */
package app.torrafen;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int requestFlag = GiftedIssueCampaignFragment.REQUEST_FLAG;
    }
}
