/*
 * Dialog click handler whose type code picks one of three unrelated actions. Type 0 opens the
 * system wireless settings from the campaign fragment's activity. Type 1 dismisses the dialog and
 * opens the full version install link through the order helper's activity. Any other type stores
 * the clicked list position as the start screen in settings and refreshes that setting's
 * description. The target is cast to the class its branch expects, so the type and target given to
 * the constructor must match.
 */
package app.torrafen;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evsanor.magnoliabn2.android.R;

import app.core.OrderHelper;

import app.navigation.PageNavigator;

import com.evsanor.pressreader.android.settings.databinding.FragmentSettinsAllBinding;

import logging.Logger;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import settings.SettingsFragment;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Receiver of the action: the campaign fragment, an OrderHelper or a SettingsFragment,
     * depending on type.
     */
    public final Object target;
    public final int type;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0: {
                GiftedIssueCampaignFragment giftedIssueCampaignFragment = (GiftedIssueCampaignFragment) this.target;
                int requestFlag = GiftedIssueCampaignFragment.REQUEST_FLAG;
                // A plain action intent with no data, so whichever settings app answers it is
                // shown. The dialog itself is not closed here.
                giftedIssueCampaignFragment.getActivity().startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
                return;
            }
            case 1: {
                OrderHelper orderHelper = (OrderHelper) this.target;
                // When the activity is already finishing, nothing happens at all: the dialog stays
                // up and no link is opened.
                if (!orderHelper.activity.isFinishing()) {
                    dialogInterface.dismiss();
                    PageNavigator router = orderHelper.router;
                    Activity activity = orderHelper.activity;
                    Objects.requireNonNull(router);
                    Intrinsics.checkNotNullParameter(activity, "activity");
                    // open the full version link, falling back to a chooser when nothing handles it directly
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW")
                                .setData(Uri.parse(router.context.getString(R.string.install_fullversion_link)));
                        Intrinsics.checkNotNullExpressionValue(intent, "Intent(Intent.ACTION_VIE\u2026stall_fullversion_link)))");
                        if (intent.resolveActivity(router.context.getPackageManager()) == null) {
                            intent = Intent.createChooser(intent, router.context.getString(R.string.install_fullversion));
                            Intrinsics.checkNotNullExpressionValue(intent, "createChooser(intent, co\u2026ing.install_fullversion))");
                        }
                        activity.startActivity(intent);
                    } catch (Throwable e) {
                        Logger.tree.error(e);
                    }
                }
                return;
            }
            default: {
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                SettingsFragment.Companion companion = SettingsFragment.Companion;
                Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
                // The position of the tapped item is saved as is, so the order of the dialog list
                // decides which value is stored, for example position 2 stores 2.
                settingsFragment.getViewModel().settingsRepository.setStartActivity(which);
                settingsFragment.getBinding().sectionGeneral.itemStartScreen
                        .setDescription(settingsFragment.getString(settingsFragment.getViewModel().getDefaultTabTitle()));
                dialogInterface.dismiss();
                return;
            }
        }
    }

    public DialogActionListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }
}
