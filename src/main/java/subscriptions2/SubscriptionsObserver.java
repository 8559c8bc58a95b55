/*
 * Observes LiveData values and reacts in one of two ways, chosen by kind. Kind 0 rebuilds the My
 * Subscriptions screen from a Result holding the bundle view model's data; any other kind switches
 * the publications hub between tabs with a pager and suggestions, from a Boolean. For kind 0, the
 * progress bar and data container follow every Result. Only a success with a service present
 * clears and refills the list layout and the fragment's switchViews map. Blocks are appended in a
 * fixed order: the user's own subscription, then one block per bundle product not matched by that
 * subscription's items, then a trial-bundle block. Rows inside the blocks get this package's click
 * listeners, which call back into the fragment and its view model.
 */
package subscriptions2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsActionView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsPropertyView;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsSwitchView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import app.ui.bindings.MySubscriptionsBinding;
import app.ui.binding2.SearchViewBinding;
import app.bundles.TimedText;
import app.catalog3.Publication;
import app.catalog7.BundleViewModel;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import androidx.core.content.ContextCompat;
import app.core.Period;
import app.core.Result;
import app.core.SubscriptionInfo;
import app.publications.hub.SearchViewModel;
import app.hub3.PublicationsHubFragment;
import app.listeners.PageClickListener;
import pricing.PriceFormatter;
import progress.ProgressViews;
import app.purchase2.UserBundleProduct;
import app.hub2.SearchPagerAdapter;
import kotlin.Pair;
import app.util.Closeables;
import app.webviewer.BaseBindingFragment;

/**
 * The owner is cast by kind: a MySubscriptionsFragment for kind 0, a PublicationsHubFragment for
 * every other kind.
 */
public final class SubscriptionsObserver implements Observer {
    public final int kind;
    public final BaseBindingFragment owner;

    public SubscriptionsObserver(BaseBindingFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                MySubscriptionsFragment mySubscriptionsFragment = (MySubscriptionsFragment) this.owner;
                Result result = (Result) value;
                // The progress bar is bound only for a non-null Result. The data container's
                // visibility is set for every value, null included, from whether the Result has
                // data.
                if (result != null) {
                    ProgressViews.bind(result, mySubscriptionsFragment.getBinding().progressBar, null);
                }
                View dataContainer = mySubscriptionsFragment.getBinding().dataContainer;
                dataContainer.setVisibility(Closeables.hasData(result) ? View.VISIBLE : View.GONE);
                // Only a success rebuilds the list. Other results leave the existing rows in place
                // while the progress and container visibility change.
                if (result != null && (result instanceof Result.Success)) {
                    BundleViewModel.CompositeViewModel compositeViewModel = (BundleViewModel.CompositeViewModel) ((Result.Success) result).data;
                    BundleViewModel bundleViewModel = mySubscriptionsFragment.viewModel;
                    Service service = bundleViewModel.service;
                    // Without a service the previous list stays as it was, because the clearing
                    // below is skipped too.
                    if (service != null) {
                        SubscriptionInfo userInfo = compositeViewModel.userSubscription;
                        Iterable iterable = compositeViewModel.bundleSubscriptions;
                        // A null bundle list is treated as empty, so the loops below see no
                        // products.
                        if (iterable == null) {
                            iterable = EmptyList.INSTANCE;
                        }
                        // The switch map and the layout are emptied together. The map keeps
                        // pointing only at rows that are actually shown, and is refilled as
                        // single-title rows are added below.
                        mySubscriptionsFragment.switchViews.clear();
                        mySubscriptionsFragment.getBinding().subscriptionListLayout.removeAllViews();
                        boolean hasUserInfo = userInfo != null;
                        // With no user subscription there are no items to match against, so every
                        // bundle product lands in separateProducts.
                        Iterable iterable2 = userInfo != null ? userInfo.getItems() : EmptyList.INSTANCE;
                        // Bundle products whose cid is not among the user's subscription items
                        ArrayList separateProducts = new ArrayList<>();
                        // Each pair is a product and its bundle. A linear scan looks for the first
                        // subscription item with the same cid as the bundle. For example, with
                        // bundles of cid A and B and one item of cid B, only the A pair is
                        // separate.
                        for (Object obj : iterable) {
                            Pair pair = (Pair) obj;
                            Iterator it2 = iterable2.iterator();
                            Object match = null;
                            while (it2.hasNext()) {
                                Object next = it2.next();
                                if (Objects.equals(((TimedText) next).cid, ((Bundle) pair.getSecond()).getCid())) {
                                    match = next;
                                    break;
                                }
                            }
                            if (match == null) {
                                separateProducts.add(obj);
                            }
                        }
                        // The complement of separateProducts: the pairs whose bundle cid matched
                        // an item. In the example above it holds the B pair.
                        ArrayList includedProducts = new ArrayList<>();
                        for (Object obj2 : iterable) {
                            if (!separateProducts.contains((Pair) obj2)) {
                                includedProducts.add(obj2);
                            }
                        }
                        // A trial block needs at least one matched product and a user subscription
                        // that reports a trial bundle.
                        boolean showTrialBundle = !includedProducts.isEmpty() && userInfo != null && userInfo.hasTrialBundle();
                        // Decides between the list and the empty-state text. With no user
                        // subscription and an empty bundle list, all three terms are false, so
                        // only the "no subscriptions" text is shown.
                        boolean hasSubscriptions = hasUserInfo || !separateProducts.isEmpty() || showTrialBundle;
                        LinearLayout linearLayout = mySubscriptionsFragment.getBinding().subscriptionListLayout;
                        linearLayout.setVisibility(hasSubscriptions ? View.VISIBLE : View.GONE);
                        View noSubscriptionsText = mySubscriptionsFragment.getBinding().noSubscriptionsText;
                        noSubscriptionsText.setVisibility(!hasSubscriptions ? View.VISIBLE : View.GONE);
                        if (hasUserInfo) {
                            LinearLayout linearLayout2 = mySubscriptionsFragment.getBinding().subscriptionListLayout;
                            if (userInfo != null) {
                                Context context = linearLayout2.getContext();
                                SettingsBlockView settingsBlockView = new SettingsBlockView(context);
                                // A trial counts as active even when isActive() is false. This
                                // flag feeds both the subtitle and the date row.
                                boolean active = userInfo.isActive() || userInfo.trial;
                                String str = userInfo.displayName;
                                // A missing display name becomes an empty title rather than being
                                // passed as null.
                                if (str == null) {
                                    str = "";
                                }
                                String subtitle = mySubscriptionsFragment.getSubtitle(userInfo.free, active);
                                Context context2 = settingsBlockView.getContext();
                                settingsBlockView.addView(mySubscriptionsFragment.createPropertyView(str, subtitle, context2));
                                // The end date is shown unless the status hides it.
                                Date date = !userInfo.expirationDateHidden ? userInfo.expirationDate : null;
                                if (date != null) {
                                    Context context3 = settingsBlockView.getContext();
                                    settingsBlockView.addView(mySubscriptionsFragment.createDateProperty(date, active, context3));
                                }
                                BundleViewModel bundleViewModel2 = mySubscriptionsFragment.viewModel;
                                Service service2 = bundleViewModel2.service;
                                // The manage row needs a registered user on the service and the
                                // account setting that enables subscription management.
                                boolean canManage = service2 != null && service2.isRegisteredUser()
                                        && bundleViewModel2.appSettings.account.manageSubscriptionsEnabled;
                                if (canManage) {
                                    Context context4 = settingsBlockView.getContext();
                                    SettingsActionView settingsActionView = new SettingsActionView(context4);
                                    settingsActionView.getName().setText(R.string.subscription_manage);
                                    settingsActionView.setOnClickListener(new PageClickListener(mySubscriptionsFragment, 1));
                                    settingsBlockView.addView(settingsActionView);
                                }
                                // Each block gets its margin before it is appended, so the blocks
                                // are spaced the same way.
                                mySubscriptionsFragment.applyBlockMargin(settingsBlockView);
                                linearLayout2.addView(settingsBlockView);
                            }
                        }
                        // Builds one block per unmatched product, in the order of the view model's
                        // bundle list.
                        for (Object entry : separateProducts) {
                            Pair pair2 = (Pair) entry;
                            UserBundleProduct userBundleProduct = (UserBundleProduct) pair2.getFirst();
                            Bundle bundle = (Bundle) pair2.getSecond();
                            LinearLayout linearLayout3 = mySubscriptionsFragment.getBinding().subscriptionListLayout;
                            Context context5 = linearLayout3.getContext();
                            SettingsBlockView settingsBlockView2 = new SettingsBlockView(context5);
                            // Titles are listed only for a paid, non-trial multi-title bundle with
                            // more than one item. Single-title layout needs a single, non-trial
                            // bundle with exactly one item. A single bundle with two items gets
                            // neither.
                            boolean showTitles = !bundle.isSingle() && !bundle.isTrial() && !bundle.isFree() && userBundleProduct.bundleItems.size() > 1;
                            boolean singleTitle = bundle.isSingle() && !bundle.isTrial() && userBundleProduct.bundleItems.size() == 1;
                            // Single-title blocks are named after their only item; all others
                            // after the bundle product.
                            String str2 = singleTitle ? CollectionsKt.first(userBundleProduct.bundleItems).title : userBundleProduct.bundleProduct.title;
                            String productSubtitle;
                            // For single-title blocks, if the first publication of the bundle has
                            // a frequency, the subtitle becomes that frequency followed by the
                            // issues label. It comes from the publication whose cid matches the
                            // item, and is null if none matches. Without a frequency, and for all
                            // other blocks, getSubtitle(isFree, false) is used.
                            if (singleTitle) {
                                Publication firstPublication = CollectionsKt.firstOrNull(bundle.publications);
                                if ((firstPublication != null ? firstPublication.getFrequency() : null) != null) {
                                    Iterator it3 = bundle.publications.iterator();
                                    Publication matchingPublication = null;
                                    while (it3.hasNext()) {
                                        Publication candidate = (Publication) it3.next();
                                        if (Objects.equals(candidate.cid, CollectionsKt.first(userBundleProduct.bundleItems).cid)) {
                                            matchingPublication = candidate;
                                            break;
                                        }
                                    }
                                    if (matchingPublication != null) {
                                        Period frequency = matchingPublication.getFrequency();
                                        Context context6 = mySubscriptionsFragment.requireContext();
                                        productSubtitle = mySubscriptionsFragment.formatPeriod(frequency.toString(context6)) + " " + mySubscriptionsFragment.getString(R.string.issues);
                                    } else {
                                        productSubtitle = null;
                                    }
                                } else {
                                    productSubtitle = mySubscriptionsFragment.getSubtitle(bundle.isFree(), false);
                                }
                            } else {
                                productSubtitle = mySubscriptionsFragment.getSubtitle(bundle.isFree(), false);
                            }
                            if (str2 == null) {
                                str2 = "";
                            }
                            Context context7 = settingsBlockView2.getContext();
                            settingsBlockView2.addView(mySubscriptionsFragment.createPropertyView(str2, productSubtitle, context7));
                            if (showTitles) {
                                ArrayList titles = new ArrayList<>();
                                // Null titles are skipped. With limit -1, joinToString joins every
                                // title with ", " and never truncates, so the "..." marker is not
                                // used.
                                for (Object obj4 : bundle.publications) {
                                    String str3 = ((Publication) obj4).title;
                                    if (str3 != null) {
                                        titles.add(str3);
                                    }
                                }
                                Context context8 = settingsBlockView2.getContext();
                                SettingsPropertyView settingsPropertyView = new SettingsPropertyView(context8);
                                settingsPropertyView.getName().setText(R.string.subscription_titles_header);
                                settingsPropertyView.getValue().setText(CollectionsKt.joinToString(titles, ", ", "", "", -1, "...", null));
                                settingsBlockView2.addView(settingsPropertyView);
                            }
                            // The plan row is added to every separate product's block, showing the
                            // bundle period as formatted by the fragment.
                            Period period = bundle.getPeriod();
                            Context context9 = settingsBlockView2.getContext();
                            SettingsPropertyView settingsPropertyView2 = new SettingsPropertyView(context9);
                            settingsPropertyView2.getName().setText(R.string.subscription_plan_header);
                            TextView planValue = settingsPropertyView2.getValue();
                            Context context10 = settingsBlockView2.getContext();
                            planValue.setText(mySubscriptionsFragment.formatPeriod(period.toString(context10)));
                            settingsBlockView2.addView(settingsPropertyView2);
                            String price;
                            // Single-title blocks take the price from the newspapers entry whose
                            // cid matches the item, formatted in the bundle's currency. Other
                            // blocks show a price only when it is nonzero and an in-app product
                            // exists, preferring localizedPrice and formatting the raw price
                            // otherwise. With no price found, the price row is left out.
                            if (singleTitle) {
                                Iterator it4 = bundle.newspapers.iterator();
                                NewspaperBundleInfo newspaperBundleInfo = null;
                                while (it4.hasNext()) {
                                    NewspaperBundleInfo candidate = (NewspaperBundleInfo) it4.next();
                                    if (Objects.equals(candidate.cid, CollectionsKt.first(userBundleProduct.bundleItems).cid)) {
                                        newspaperBundleInfo = candidate;
                                        break;
                                    }
                                }
                                if (newspaperBundleInfo != null) {
                                    String currency = bundle.getCurrency();
                                    price = PriceFormatter.instance.format(newspaperBundleInfo.price, currency);
                                } else {
                                    price = null;
                                }
                            } else if (bundle.getPrice() != 0.0F && bundle.iapProduct != null) {
                                price = bundle.localizedPrice;
                                if (price == null) {
                                    price = PriceFormatter.instance.format(bundle.getPrice(), bundle.getCurrency());
                                }
                            } else {
                                price = null;
                            }
                            if (price != null) {
                                Context context11 = settingsBlockView2.getContext();
                                SettingsPropertyView settingsPropertyView3 = new SettingsPropertyView(context11);
                                settingsPropertyView3.getName().setText(R.string.price);
                                settingsPropertyView3.getValue().setText(price);
                                settingsBlockView2.addView(settingsPropertyView3);
                            }
                            // A renew date, when present, is shown as an inactive date row.
                            Date date2 = userBundleProduct.renewDate;
                            if (date2 != null) {
                                Context context12 = settingsBlockView2.getContext();
                                settingsBlockView2.addView(mySubscriptionsFragment.createDateProperty(date2, false, context12));
                            }
                            // Only single-title blocks get the auto-download switch and the
                            // open-title action, since both act on that one publication.
                            if (singleTitle) {
                                Publication publication = CollectionsKt.first(userBundleProduct.bundleItems);
                                Context context13 = settingsBlockView2.getContext();
                                SettingsSwitchView settingsSwitchView = new SettingsSwitchView(context13);
                                HashMap<String, SettingsSwitchView> switchViews = mySubscriptionsFragment.switchViews;
                                String cid = publication.cid;
                                // Keyed by cid, so a later block with the same cid replaces the
                                // earlier switch in the map.
                                switchViews.put(cid, settingsSwitchView);
                                settingsSwitchView.getName().setText(R.string.subscription_auto_download_header);
                                SwitchCompat switchCompat = settingsSwitchView.getSwitch();
                                BundleViewModel bundleViewModel3 = mySubscriptionsFragment.viewModel;
                                String cid2 = publication.cid;
                                // The switch starts from whether the view model holds a
                                // subscription for this cid under the service's name. Clicks go to
                                // AutoDownloadClickListener.
                                mySubscriptionsFragment.syncSwitch(switchCompat, bundleViewModel3.hasSubscription(cid2, service.getName()));
                                settingsSwitchView.setOnClickListener(new AutoDownloadClickListener(mySubscriptionsFragment, publication, service, settingsSwitchView));
                                settingsBlockView2.addView(settingsSwitchView);
                                Context context14 = settingsBlockView2.getContext();
                                SettingsActionView settingsActionView2 = new SettingsActionView(context14);
                                settingsActionView2.getName().setText(R.string.subscription_open_title);
                                // Kind 0 of ItemActionClickListener opens this publication's
                                // issue.
                                settingsActionView2.setOnClickListener(new ItemActionClickListener(mySubscriptionsFragment, publication, 0));
                                settingsBlockView2.addView(settingsActionView2);
                            }
                            // Every separate product gets a red cancel row. Its confirmation
                            // dialog is anchored on this block's context.
                            Context context15 = settingsBlockView2.getContext();
                            SettingsActionView settingsActionView3 = new SettingsActionView(context15);
                            settingsActionView3.getName().setText(R.string.subscription_cancel);
                            TextView name2 = settingsActionView3.getName();
                            Context context16 = settingsActionView3.getContext();
                            name2.setTextColor(ContextCompat.getColor(context16, R.color.settings_action_red));
                            settingsActionView3.setOnClickListener(new CancelBundleClickListener(mySubscriptionsFragment, settingsBlockView2, userBundleProduct));
                            settingsBlockView2.addView(settingsActionView3);
                            mySubscriptionsFragment.applyBlockMargin(settingsBlockView2);
                            linearLayout3.addView(settingsBlockView2);
                        }
                        // The trial block takes its title from the first matched product. It uses
                        // the subtitle for an active paid subscription, and shows the user
                        // subscription's end date as active unless that date is hidden.
                        if (showTrialBundle && userInfo != null) {
                            Pair pair3 = (Pair) CollectionsKt.first(includedProducts);
                            LinearLayout linearLayout4 = mySubscriptionsFragment.getBinding().subscriptionListLayout;
                            Context context17 = linearLayout4.getContext();
                            SettingsBlockView settingsBlockView3 = new SettingsBlockView(context17);
                            String str5 = ((UserBundleProduct) pair3.getFirst()).bundleProduct.title;
                            String subtitle2 = mySubscriptionsFragment.getSubtitle(false, true);
                            if (str5 == null) {
                                str5 = "";
                            }
                            Context context18 = settingsBlockView3.getContext();
                            settingsBlockView3.addView(mySubscriptionsFragment.createPropertyView(str5, subtitle2, context18));
                            Date date3 = !userInfo.expirationDateHidden ? userInfo.expirationDate : null;
                            if (date3 != null) {
                                Context context19 = linearLayout4.getContext();
                                settingsBlockView3.addView(mySubscriptionsFragment.createDateProperty(date3, true, context19));
                            }
                            mySubscriptionsFragment.applyBlockMargin(settingsBlockView3);
                            linearLayout4.addView(settingsBlockView3);
                        }
                    }
                }
                return;
            }
            // Every kind other than 0 treats the value as a Boolean that says whether to show
            // results.
            default: {
                PublicationsHubFragment publicationsHubFragment = (PublicationsHubFragment) this.owner;
                Boolean bool = (Boolean) value;
                SearchViewModel searchViewModel = publicationsHubFragment.viewModel;
                SearchPagerAdapter.SearchSection searchSection = searchViewModel.filterEvents.getValue();
                // A filter is in effect when a section other than All is selected. No selection
                // counts as unfiltered.
                boolean filtered = searchSection != null && searchSection != SearchPagerAdapter.SearchSection.All;
                View tabLayout = publicationsHubFragment.getBinding().tabLayout;
                boolean showTabs = true;
                // Tabs stay visible while results show or a filter is active. For example, false
                // with section All hides them, while false with another section keeps them.
                if (!bool.booleanValue() && !filtered) {
                    showTabs = false;
                }
                tabLayout.setVisibility(showTabs ? View.VISIBLE : View.GONE);
                View viewPager = publicationsHubFragment.getBinding().viewPager;
                // The pager and the suggestions view are switched in opposite directions, so
                // exactly one of them is visible.
                viewPager.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
                View suggestionsView = publicationsHubFragment.getBinding().suggestionsView;
                suggestionsView.setVisibility(!bool.booleanValue() ? View.VISIBLE : View.GONE);
                return;
            }
        }
    }
}
