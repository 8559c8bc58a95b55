/*
 * An Rx consumer that moves the subscribe switch to each subscription state it receives.
 */
package app.more;

import androidx.appcompat.widget.SwitchCompat;

import io.reactivex.functions.Consumer;

/** Shows on the order screen's subscribe switch whether the title is subscribed. */
public final class SubscribeStateConsumer implements Consumer<Boolean> {
    public final OemOrderFragment fragment;
    public final SwitchCompat subscribeSwitch;
    public final int kind;

    public SubscribeStateConsumer(OemOrderFragment fragment, SwitchCompat subscribeSwitch, int kind) {
        this.fragment = fragment;
        this.subscribeSwitch = subscribeSwitch;
        this.kind = kind;
    }

    @Override
    public final void accept(Boolean subscribed) {
        // Comparing the primitive with the Boolean unboxes it, so a null state throws
        // NullPointerException. The switch is set only when it shows something different.
        if (subscribeSwitch.isChecked() != subscribed) {
            subscribeSwitch.setChecked(subscribed);
        }
    }
}
