/*
 * A single dialog button listener whose kind chooses what happens to target on click. Kind 0
 * treats target as an AccountsFragment and dismisses the dialog only while that fragment is not
 * finishing. Kind 1 cancels the dialog and finishes a GiftedIssueCampaignFragment. Any other kind
 * runs target as an RxJava Action and logs its exception under the Authorization tag instead of
 * rethrowing.
 */
package app.ui;

import android.content.DialogInterface;

import app.torrafen.GiftedIssueCampaignFragment;

import java.util.Objects;

/**
 * Dialog's listener
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
  /**
   * The expected type of target depends on kind; a mismatch throws ClassCastException at click
   * time, not at construction.
   */
  public final int kind;
  public final Object target;

  public DialogClickListener(Object obj, int i) {
    this.kind = i;
    this.target = obj;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    switch (this.kind) {
      case 0:
        AccountsFragment accountsFragment = (AccountsFragment) this.target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountsFragment, "this$0");
        if (!accountsFragment.isFinishing()) {
          dialogInterface.dismiss();
          return;
        }
        return;
      case 1:
        final GiftedIssueCampaignFragment giftedIssueCampaignFragment = (GiftedIssueCampaignFragment) this.target;
        Objects.requireNonNull(giftedIssueCampaignFragment);
        dialogInterface.cancel();
        giftedIssueCampaignFragment.finish();
        return;
      default:
        io.reactivex.functions.Action action = (io.reactivex.functions.Action) this.target;
        try {
          action.run();
        } catch (Exception e) {
          timber.log.Timber.Forest logger = timber.log.Timber.Forest;
          // A Timber tag applies only to the next log call, so it must come right before e().
          logger.tag("Authorization");
          logger.e(e);
        }
    }
  }
}
