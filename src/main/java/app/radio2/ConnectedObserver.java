/*
 * Observes a connection flag and, on each true value, initializes the radio from the issue
 * arguments in a bundle. It sends the init command with the whole bundle to the media connection,
 * posts a playing-state event and marks the player model as prepared. False values do nothing.
 */
package app.radio2;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

public final class ConnectedObserver implements Observer {

    public final PlayerViewModel player;
    public final Bundle args;

    public ConnectedObserver(PlayerViewModel player, Bundle args) {
        super();
        this.player = player;
        this.args = args;
    }

    @Override
    public final void onChanged(Object obj) {
        PlayerViewModel playerViewModel = this.player;
        Bundle bundle = this.args;
        Boolean isConnected = (Boolean) obj;
        Intrinsics.checkNotNullParameter(playerViewModel, "this$0");
        Intrinsics.checkNotNullParameter(bundle, "$args");
        Intrinsics.checkNotNullExpressionValue(isConnected, "isConnected");
        // A null flag throws. Every true value repeats all three steps.
        if (isConnected.booleanValue()) {
            String cid = bundle.getString("issue_cid");
            String issueDate = bundle.getString("issue_date");
            if (playerViewModel.serviceManager
                .getServiceOrDefault(bundle.getString("issue_service_name")) != null) {
                // The formatted issue id is not used further.
                String.format("%s%s", Arrays.copyOf(new Object[]{cid, issueDate}, 2));
            }
            playerViewModel.serviceConnection.sendCommand("COMMAND_INIT_RADIO_PROVIDER", bundle);
            playerViewModel.postPlaybackEvent(new PlaybackEvent.PlaybackStateChanged(true));
            // Set after the command and event are sent, so true means the init command has gone
            // out.
            playerViewModel.isPrepared = true;
        }
    }
}
