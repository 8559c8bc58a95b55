/*
 * Reports tab views to analytics when the publication details pager settles on a page. It finds
 * the tab at the selected position through the pager's adapter. It then sends the matching
 * analytics event using the fragment's current activity. The scroll callbacks do nothing.
 */
package app.hub3;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.di3.AppComponent;
import app.hub2.PublicationDetailsPagerAdapter;

import java.util.ArrayList;

public final class HubPageChangeListener implements ViewPager.OnPageChangeListener {

    final PublicationDetailsFragment fragment;

    public HubPageChangeListener(PublicationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        // Stays null, so nothing is tracked, when the pager, its adapter or its tab list is
        // missing, or when the adapter is some other type.
        PublicationDetailsPagerAdapter.Tab tab = null;
        ViewPager viewPager = this.fragment.viewPager;
        androidx.viewpager.widget.PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        PublicationDetailsPagerAdapter publicationDetailsPagerAdapter = adapter instanceof PublicationDetailsPagerAdapter ? (PublicationDetailsPagerAdapter) adapter : null;
        if (publicationDetailsPagerAdapter != null) {
            ArrayList tabs = publicationDetailsPagerAdapter.tabs;
            if (tabs != null) {
                // The tab list is indexed by page position, so position 2 maps to the third tab
                // the adapter holds.
                tab = (PublicationDetailsPagerAdapter.Tab) tabs.get(position);
            }
        }
        if (tab != null) {
            // Only three tabs are tracked. SupplementsView and EditionsView both record the same
            // issues-tab event, and every other tab falls through to default.
            switch (tab) {
                default:
                    break;
                case IssueDate: {
                    // The activity is null while the fragment is detached, and in that case the
                    // event is dropped.
                    FragmentActivity activity = this.fragment.getActivity();
                    if (activity != null) {
                        AppComponent.getInstance().analytics.trackIssueDateTab(activity);
                    }
                    break;
                }
                case SupplementsView: {
                    FragmentActivity activity = this.fragment.getActivity();
                    if (activity != null) {
                        AppComponent.getInstance().analytics.trackIssuesTab(activity);
                    }
                    break;
                }
                case EditionsView: {
                    FragmentActivity activity = this.fragment.getActivity();
                    if (activity != null) {
                        AppComponent.getInstance().analytics.trackIssuesTab(activity);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }
}
