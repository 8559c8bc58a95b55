/*
 * Routes navigation requests to screens by building a fragment, dialog or intent and handing it to
 * the given RouterFragment, which adds it with a push or standard transition. The inherited
 * configuration decides which screen opens for home and registration. The inherited fragment
 * factory supplies the controller and registration fragments. Where the RouterFragment is null,
 * the fragment-building methods attach nothing and return quietly. getControllerTag turns class
 * hash codes, and for one hub class an IS_HOME flag, into string tags.
 */
package app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.article2.ArticleFragment;
import app.article2.SectionFragment;
import app.article2.SimilarFragment;
import app.articlemenu.ArticleSource2;
import app.auth.DeviceAuthorizer;
import app.catalog.Article;
import kotlin.Pair;
import kotlin.Unit;
import app.core.ServiceReachability;
import app.core.ServiceRepository;
import app.download.ArticleOptions;
import app.feed2.FeedProvider;
import app.feed2.FeedSourceFactory;
import app.hub3.LocalStoreHubFragment;
import app.navigation.PageNavigator;
import app.remoteconfig.AppConfiguration;
import app.settings2.ActivitySettingsHandler;
import pages.PageStore;
import app.ui.navigation.NavigationContract;
import app.util.DefaultStateController;
import app.util.DeviceUtils;
import app.util.FragmentTransitions;
import app.webviewer.BaseControllerFragment;

import collections.CollectionFragment;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

public class AppNavigation extends PageNavigator {


    public AppNavigation (Context context,
                   AppConfiguration appConfiguration,
                   ServiceRepository serviceManager,
                   ServiceReachability serviceReachability,
                   NavigationContract fragmentFactory) {
        super(context, serviceManager, appConfiguration, serviceReachability, fragmentFactory);
    }

    @Override
    public final void showHome(RouterFragment routerFragment) {
        // With the new-home catalog flag, home is a controller fragment built from the default
        // state; without it, home falls back to My Library with no extras.
        if (appConfiguration.catalog.newHome) {
            BaseControllerFragment result = fragmentFactory.createFragment(DefaultStateController.createDefault());
            if (routerFragment != null) {
                routerFragment.attachFragment(result, getFragmentTag(result));
            }
        } else {
            openMyLibrary(routerFragment, null);
        }
    }



    @Override
    public final void openDashboard(RouterFragment routerFragment) {
        // IS_HOME is the same extra that getControllerTag reads, which keeps home and non-home
        // LocalStoreHubFragment tags apart.
        openNewsfeed(routerFragment, new Intent().putExtra("IS_HOME", true));
    }

    @Override
    public final void openSection(RouterFragment routerFragment, String key) {
        // openSection and openCollection both open a CollectionFragment through showFragment; here
        // only the key is passed, under CID.
        Bundle bundle = new Bundle();
        bundle.putString("CID", key);
        showFragment(routerFragment, bundle);
    }

    @Override
    public final void openCollection(RouterFragment routerFragment, String actionText, Collection collection, String iid) {
        Bundle bundle = new Bundle();
        bundle.putString("CID", actionText);
        bundle.putParcelable("COLLECTION", collection);
        bundle.putString("COLLECTION_PROFILE_ID", iid);
        showFragment(routerFragment, bundle);
    }

    /**
     * The Bundle becomes the arguments of a new CollectionFragment, which is pushed with a null
     * tag; with a null router the fragment is built and then dropped.
     */
    public final void showFragment(RouterFragment routerFragment, Bundle bundle) {
        CollectionFragment fragment = new CollectionFragment();
        fragment.setArguments(bundle);

        if (routerFragment != null) {
            routerFragment.addFragment(fragment, null, transaction -> {
                FragmentTransitions.applyPushTransition(transaction);
                // addFragment takes a Kotlin function, so the lambda must return Unit.INSTANCE.
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public final void openFeedSection(RouterFragment f, HomeFeedSection section) {
        if (f != null) {
            // The section's own id goes where openFeedSectionWithTag passes its caller's tag;
            // section has no null check here, so a null section throws once f is non-null.
            String id = section.id;
            f.addFragment(SectionFragment.Companion.newInstance(section, id), null, transaction -> {
                FragmentTransitions.applyStandardTransition(transaction);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public final void openFeedSectionWithTag(RouterFragment f, HomeFeedSection section, String tag) {
        // A null section is ignored before the router is touched.
        if (section == null) {
            return;
        }

        if (f != null) {
            f.addFragment(SectionFragment.Companion.newInstance(section, tag), null, transaction -> {
                FragmentTransitions.applyStandardTransition(transaction);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public final void showArticleDetail(RouterFragment routerFragment, Article product) {
        // A null article opens nothing.
        if ((product == null)) {
            return;
        }

        if (routerFragment != null) {
            SimilarFragment fragment = new SimilarFragment();
            fragment.setArticle(product);
            routerFragment.addFragment(fragment, null, transaction -> {
                FragmentTransitions.applyStandardTransition(transaction);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public final void onFragmentShown(RouterFragment routerFragment) {
        openMyLibrary(routerFragment, null);
    }

    @Override
    public final DeviceAuthorizer createHelper(Activity activity) {
        return new ActivitySettingsHandler(activity);
    }

    @Override
    public final void openSectionWithOptions(RouterFragment routerFragment, ArticleOptions.Language translation, ArticleSource2 mode, boolean istNewspaperMode, boolean seekPages, Article article, PageStore store, FeedProvider provider) {
        if (routerFragment != null) {
            ArticleFragment fragment = new ArticleFragment();
            // Four named arguments are packed into the fragment's Bundle; seekPages is stored
            // under the popupKey name, so readers must use that key.
            Pair[] arguments = new Pair[4];
            arguments[0] = new Pair<>("ArticleFragment.translation", translation);
            arguments[1] = new Pair<>("ArticleFragment.mode", mode);
            arguments[2] = new Pair<>("ArticleFragment.newspaperMode", istNewspaperMode);
            arguments[3] = new Pair<>("ArticleFragment.popupKey", seekPages);
            fragment.setArguments(DefaultStateController.createBundle(arguments));
            fragment.setArticle(article);
            fragment.setPdfDocumentController(store);
            // Without a caller-supplied provider, the fragment gets whatever
            // FeedSourceFactory.current holds at call time.
            if(provider == null) {
                provider = FeedSourceFactory.current;
            }
            fragment.setProvider(provider);
            routerFragment.addFragment(fragment, (String) null, transaction -> {
                FragmentTransitions.applyPushTransition(transaction);
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public final void showRegistration(RouterFragment routerFragment, Bundle args, int requestCode) {
        AppConfiguration.Catalog catalog = appConfiguration.catalog;
        String url = catalog.url;
        // Registration goes external only when the flag is set and the URL is non-empty; an
        // external flag with an empty URL falls through to the in-app dialog, and a null URL would
        // throw on isEmpty.
        boolean external = catalog.external && !url.isEmpty();

        if (external) {
            openExternalUrl(routerFragment!=null?routerFragment.getActivity():null, url);
        } else {
            // A caller-supplied Bundle is written into in place, not copied.
            Bundle bundle = (args == null) ? new Bundle() : args;
            // A request code of -1 means no result is wanted, so requestForResult is only stored
            // for other values.
            if (requestCode != -1) {
                bundle.putInt("requestForResult", requestCode);
            }
            DialogFragment fragment = fragmentFactory.createRegistrationDialog(bundle);
            // Tablets show the registration as a dialog on the router's child FragmentManager;
            // phones add it as a child fragment of the router.
            if(DeviceUtils.isTablet()) {
                if (routerFragment != null) {
                    FragmentManager manager = routerFragment.getChildFragmentManager();
                    if (manager != null) {
                        fragment.show(manager, "RegistrationFragment");
                    }
                }
            } else {
                if (routerFragment != null) {
                    routerFragment.addChildFragment(fragment);
                }
            }
        }
    }

    @Override
    public final Intent createDefaultIntent() {
        return new Intent(context, Main.class);
    }

    @Override
    public final String getControllerTag(Class<?> className, Object extras) {
        // Example: with class hash h, IS_HOME true gives h + 1231 and IS_HOME false or absent
        // gives h + 1237, since those are Boolean.hashCode values.
        if (className == LocalStoreHubFragment.class) {
            // Home and non-home hubs are tagged apart
            int hash = className.hashCode();
            // An object cannot be both an Intent and a Bundle, so at most one flag is added; null
            // or other extras leave the tag equal to the plain class hash.
            if (extras instanceof Intent) {

                hash += Boolean.hashCode(((Intent) extras).getBooleanExtra("IS_HOME", false));
            }
            if (extras instanceof Bundle) {
                hash += Boolean.hashCode(((Bundle) extras).getBoolean("IS_HOME", false));
            }
            return String.valueOf(hash);
        } else {
            // Every other class gets one tag regardless of its extras.
            return String.valueOf(className.hashCode());
        }
    }
}
