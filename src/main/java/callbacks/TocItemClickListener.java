/*
 * Handles a tap on a table-of-contents entry. The popup list closes first, and then the radio
 * fragment's current player, if there is one, is asked to open the section at the tapped position.
 */
package callbacks;

import app.flow.BasePlayer;
import app.popups.PopupListWindow;
import app.radio2.RadioFragment;
import menu.DocumentLoader;

/** An entry of the radio's table of contents: the list closes and the radio plays that section. */
public final class TocItemClickListener implements DocumentLoader.OnItemClickListener {
    public final PopupListWindow dialog;
    public final RadioFragment radioFragment;

    public TocItemClickListener(PopupListWindow dialog, RadioFragment radioFragment) {
        this.dialog = dialog;
        this.radioFragment = radioFragment;
    }

    @Override
    public void onItemClick(int position) {
        dialog.dismiss();
        BasePlayer player = radioFragment.getViewModel().getPlayer();
        // With no player yet, the tap only closes the list. The position is passed on as the
        // section index without any check here.
        if (player != null) {
            player.openSection(position);
        }
    }
}
