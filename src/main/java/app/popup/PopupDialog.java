/*
 * Hosts a local HTML page in a full-screen translucent dialog and drives it through a two-way
 * bridge. Native code pushes TextViewAPI commands into the page with runJavaScript, and the page
 * calls back through the JsBridge object registered as "jwindow". Requests to show a context menu,
 * comment input, advanced search or subscription notice are retried every 250 ms behind a progress
 * dialog until initialized becomes true. Only setOnlineState sets that flag, once it has sent the
 * page an online or offline state. The page's "init" and "ready" commands drive startup, accept
 * reacts to service-list changes, and destroy tears the bridge and subscriptions down.
 */
package app.popup;

import app.util.ArticleActionCallbacks;
import app.util.DeviceUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.library2.DialogButtonListener;

import com.google.gson.JsonElement;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.AuthService;
import com.evsanor.pressreader.android.view.SearchView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.catalog3.Language;
import app.catalog3.Publication;
import app.catalog3.RefreshTask;

import app.library3.IssueItem;

import app.di3.AppComponent;

import app.service2.HomefeedRequests;

import org.json.JSONException;
import org.json.JSONObject;

import tasks.CatalogRunnable;

import app.dispatch2.DeferredActionRunnable;
import dispatch.PageViewRunnable;

import app.core.ServiceReachability;
import app.core.NetworkUtils;
import app.core.TaskExecutor;

import app.menu.ArticleMenuItem;
import commentmodel.Comment;

import app.ui.actions.ActionsConfig;
import app.ui.actions.ActionsView;

import app.callbacks.TaskRunnable;
import app.callbacks.UiTask;

import app.ui.callbacks.CancelDispatcher;

import app.download.ResourceEntry;

import app.catalog.Article;
import app.catalog.Issue;

import app.navigation.PageNavigator;

import app.article.ArticleJsonBuilder;

import app.auth2.LoginProvider;

import app.books.ExternalSystemsManager;

import app.catalog6.PublicationRepository;

import pageslider.DispatchRunnable;

import homefeed.HomeFeedFragment;

import app.share.ShareHelper;

import url.UrlParams;

import audio.ListenTask;

import params.AnalyticsEvent;

public final class PopupDialog extends Dialog implements ServiceReachability.ServiceListener, ActionsView {

    /**
     * Sent as the debug value in the device info that the "init" command passes to
     * TextViewAPI.Init.
     */
    public static final int ZERO = 0;

    /**
     * May be null; sendInit, the "init" parameters and the "pageview" handling all branch on that.
     */
    public final IssueItem issue;

    public final WebView webView;
    /**
     * Kept in a field because onActivityResult reads and clears its filePathCallback when a file
     * chooser answer comes back.
     */
    public final PopupChromeClient chromeClient;

    /**
     * Set only by the "externalAuthentication" command, so that later activity results reach the
     * login flow it started.
     */
    public ExternalSystemsManager resultHandler;
    /**
     * Becomes false on the first show; after that, openArticle and showContextMenu no longer bring
     * up a hidden dialog by themselves.
     */
    public boolean firstShow = true;
    /**
     * Volatile because setOnlineState sets it from an executor thread while the retry loops read
     * it from posted runnables.
     */
    public volatile boolean initialized;

    /**
     * Makes dismiss notify the page and the callback once per show cycle; show resets it.
     */
    public boolean dismissed;

    /**
     * Holds the content subscription and any login flows, all cleared in destroy.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public ArticleActionCallbacks callback;
    public ProgressDialog progressDialog;

    public final Activity activity;
    public final ActionsConfig actionsConfig;

    public SearchView searchView;
    /** The search box (of the search screen) the advanced search dialog was opened from. */
    public com.evsanor.pressreader.android.search.SearchView listener;
    public Service service;
    /**
     * Last article passed to showContextMenu; null when the menu was opened without an article.
     */
    public Article contextItem;
    /**
     * Built from the id given to showAdvSearchDialog; its toString is spliced directly into the
     * script.
     */
    public AnalyticsEvent advSearch;

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public PopupDialog(Activity activity, IssueItem issue, Service service) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.issue = issue;
        this.service = service;
        this.activity = activity;

        // Derived once from the issue and the starting service; later service changes in accept do
        // not rebuild it.
        actionsConfig = ActionsConfig.fromPublication(issue, service);

        webView = new WebView(activity);
        webView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(webView);

        // An ARGB value with zero alpha, so the WebView itself paints nothing and the translucent
        // dialog theme shows through.
        webView.setBackgroundColor(0x00FFFFFF);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // The page reaches the bridge as window.jwindow; the share and getResults round trips
        // below call jwindow methods from injected scripts.
        webView.addJavascriptInterface(new JsBridge(), "jwindow");
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Mail links go to an email app rather than loading in the WebView; returning true
                // stops the WebView from navigating.
                if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    PopupDialog.this.activity.startActivity(intent);
                    return true;
                }
                // Matches both http and https. The link opens only if the user confirms in the
                // dialog, whose positive button gets the URL through BaseState; when activity is
                // null, the default handling applies instead.
                if (url.startsWith("http")) {
                    final Activity activity = PopupDialog.this.activity;
                    if (activity != null) {
                        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
                        builder.setTitle(R.string.app_name);
                        builder.setMessage(PopupDialog.this.activity.getString(R.string.navigate_external_link, url));
                        builder.setNegativeButton(R.string.btn_no, DialogButtonListener.dismissOnly);
                        builder.setPositiveButton(R.string.btn_yes, new BaseState(this, url));
                        builder.show();
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest webRequest) {
                // Returning null lets the WebView load every resource itself.
                return null;
            }
        });
        chromeClient = new PopupChromeClient(activity);
        webView.setWebChromeClient(chromeClient);

        File rootFile = new File(ResourceEntry.root.getDir(), "popups.html");
        String rootPath = rootFile.getAbsolutePath();
        rootPath = "file://" + (rootPath.startsWith("/") ? "" : "/") + rootPath + (rootPath.endsWith("popups.html") ? "?systemName=Android" : "");
        webView.loadUrl(rootPath);

        // Passes this dialog as the listener, so accept runs on each emission of the content
        // service list.
        disposables.add(AppComponent.getInstance().getContent().subscribe(this));
    }

    @Override
    public void accept(java.util.List<? extends Service> t) throws Exception {
        if (!((ArrayList) AppComponent.getInstance().getSearch().getServices()).contains(service)) {
            service = null;
        }
        // Captured after the nulling above, so dropping a service counts as no change unless a
        // replacement is found.
        Service oldService = service;
        try {

            ArrayList<Service> contentServices = (ArrayList<Service>) AppComponent.getInstance().getContent().getServices(false);
            if (!contentServices.contains(service)) {
                Service preferredService = AppComponent.getInstance().getSearch().getPreferredService();
                if (preferredService != null) {
                    service = preferredService;
                } else {
                    ArrayList<Service> services = new ArrayList<>(AppComponent.getInstance().getSearch().getServices());
                    if (services.size() == 1) {
                        service = services.get(0);
                    } else if (contentServices.size() > 0) {
                        service = contentServices.get(0);
                    }
                }
            }

        } finally {
            // Runs even if the lookups throw. The page is told only about a real switch to a
            // non-null service, then its ticket and online state are fetched again for that
            // service.
            if (oldService != service && service != null) {
                runJavaScript(String.format("TextViewAPI.Parameters({ IsDeviceAccount:%s})", service.isDeviceAccount() ? "1" : "0"));
                setOnlineState(false);
            }
        }
    }

    public void showInvalidSubscriptionDialog(final String issueId) {
        // Until setOnlineState has run, the call re-posts itself every 250 ms behind a progress
        // dialog instead of touching a page that has not been set up.
        if (!initialized) {
            showProgress();
            DeviceUtils.getHandler().postDelayed(() -> showInvalidSubscriptionDialog(issueId), 250L);
            return;
        }

        if (!isShowing()) {
            if (!activity.isFinishing()) {
                show();
                // The dialog is shown with its WebView invisible; nothing in this class makes the
                // WebView visible again.
                webView.setVisibility(View.INVISIBLE);
            }
        }
        setOnlineState(false);
        // JSONObject.quote turns the id into a safe JavaScript string literal; a null id becomes
        // the string "null" through String.valueOf.
        runJavaScript("TextViewAPI.showInvalidSubscriptionDialog(" + JSONObject.quote(String.valueOf(issueId)) + ")");
    }

    @Override
    public void destroy() {
        disposables.clear();
        try {
            webView.removeJavascriptInterface("jwindow");
        } catch (Throwable e) {
            timber.log.Timber.e(e);
        }
        try {
            webView.loadUrl("about:blank");
        } catch (Throwable e) {
            timber.log.Timber.e(e);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Always dismisses the window; the flag below keeps the page command and
        // callback.onDismiss from repeating when dismiss is called again, as destroy does.
        super.dismiss();
        if (!dismissed) {
            dismissed = true;
            runJavaScript("TextViewAPI.HideAllDialogs()");
            if (callback != null) {
                callback.onDismiss();
            }
        }
    }

    @Override
    public void setAnchor(View anchor) {
    }

    @Override
    public void dismiss2() {
    }

    @Override
    public void setActionFlags(int x, int y, int flags, boolean thumbFullscreen, boolean pageTextMode, boolean twoPageSpread) {
        // Opens the context menu without an article. Only thumbFullscreen is used, as the
        // thumbnail flag; the page-mode and spread flags are dropped.
        showContextMenu(null, null, thumbFullscreen, x, y, flags);
    }

    public void showArticleContextMenu(Article article, ArticleMenuItem menuItem, int x, int y, int menuFlags) {
        showContextMenu(article, menuItem, false, x, y, menuFlags);
    }

    @Override
    public void showArticleMenu(Article article, Comment comment) {
        // Comments are handled by opening the comment input for the article, using the comment id
        // as the article id argument.
        openArticle(article, comment.id);
    }

    @Override
    public void openArticle(Article article, String articleId) {
        if (!initialized) {
            showProgress();
            DeviceUtils.getHandler().postDelayed(() -> openArticle(article, articleId), 250L);
            return;
        }

        // Only the very first request shows the dialog; once it has been shown and hidden, this
        // path leaves it hidden.
        if (firstShow && !isShowing()) {
            if (!activity.isFinishing()) {
                show();
                webView.setVisibility(View.INVISIBLE);
            }
        }
        setOnlineState(false);

        // Delayed by 500 ms, so it reaches the page after the immediately posted online-state
        // script.
        runJavaScriptDelayed(String.format("TextViewAPI.ShowCommentInput(%s)", ArticleJsonBuilder.articleToJson(article)));

        // Records an analytics screen open for the article each time the input is requested.
        AppComponent.getInstance().tracker.recordScreenOpen(activity, article);
    }

    @Override
    public void showArticleMenuAt(Article article, ArticleMenuItem metadata, int atX, int atY, int customSubmitId) {
        showArticleContextMenu(article, metadata, atX, atY, customSubmitId);
    }

    @Override
    public void showMessage(String message) {
        if (!activity.isFinishing()) {
            android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgress() {
        // Created and shown once; repeated retries from the gated methods reuse it rather than
        // stacking dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(AppComponent.getInstance().appContext.getResources().getString(R.string.dlg_processing));
            progressDialog.show();
            progressDialog.setOnCancelListener(new CancelDispatcher(this, 1));
        }
    }

    public void update() {
        // Re-sends the issue data and actions config, for example after the issue's state has
        // changed.
        sendInit(actionsConfig);
    }

    public void runJavaScriptDelayed(final String script) {
        // Skips scheduling when the activity is finishing; runJavaScript checks the activity again
        // when the delay expires.
        if (activity.isFinishing()) {
            return;
        }

        // Delayed 500 ms, which places the script after scripts posted without delay at the same
        // moment.
        DeviceUtils.getHandler().postDelayed(() -> runJavaScript(script), 500);
    }

    public void runJavaScript(final String script) {
        if (activity.isFinishing()) {
            return;
        }

        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag(PopupDialog.class.getSimpleName());
        logger.d("runJavaScript:" + script);
        // The script is not run here but handed to a DispatchRunnable posted to the handler, so
        // callers on any thread, including bridge threads, can use this method.
        DeviceUtils.getHandler().post(new DispatchRunnable(this, script, 1));
    }

    /**
     * Sends the page the issue identity as TextViewAPI.InitIssue and then the actions config,
     * which must stringify to a complete script. With no issue, only an empty ActionsConfig call
     * is sent.
     */
    public void sendInit(ActionsConfig actionsConfig) {
        if (issue != null) {
            try {
                JSONObject initIssueMsg = new JSONObject();
                // putOpt skips null values, so missing issue fields are left out of the message
                // instead of being sent as null.
                initIssueMsg.putOpt("id", issue.getIssueId());
                initIssueMsg.putOpt("mid", issue.getTimestamp());
                initIssueMsg.putOpt("isRadioAvailable", issue.isRadioSupported() ? 1 : 0);
                // Language and smart version come from the metadata and are sent only when the
                // issue has a layout.
                if (issue.layout != null) {
                    initIssueMsg.putOpt("language", issue.getMetadata().language);
                    initIssueMsg.putOpt("smartVersion", issue.getMetadata().getVersion());
                }
                initIssueMsg.putOpt("title", issue.getTitle());

                String initIssueCmd = String.format("TextViewAPI.InitIssue(%s)", initIssueMsg.toString());
                runJavaScript(initIssueCmd);
            } catch (JSONException e) {
                timber.log.Timber.e(e);
            }
            runJavaScript(actionsConfig.toString());
        } else {
            runJavaScript("TextViewAPI.ActionsConfig({})");
        }
    }

    public void showContextMenu(final Article article, final ArticleMenuItem menuItem, final boolean thumbnailMode, final int x, final int y, final int menuFlags) {
        if (!initialized) {
            showProgress();
            DeviceUtils.getHandler().postDelayed(() -> showContextMenu(article, menuItem, thumbnailMode, x, y, menuFlags), 250L);
            return;
        }

        if (firstShow && !isShowing()) {
            if (!activity.isFinishing()) {
                show();
                webView.setVisibility(View.INVISIBLE);
            }
        }
        setOnlineState(false);

        // A null article is passed to the page as the JavaScript literal null.
        String articleJson = article != null ? ArticleJsonBuilder.articleToJson(article).toString() : "null";
        // Divides the screen coordinates by DeviceUtils.density and truncates them. For example, x
        // 301 with density 2.0 gives 150.
        int ix = (int) (x * 1.0f / DeviceUtils.density);
        int iy = (int) (y * 1.0f / DeviceUtils.density);

        String showContextMenuCmd = String.format("TextViewAPI.ShowContextMenu(%s ,{ x:%s, y:%s }, %s)", articleJson, ix, iy, menuFlags);
        runJavaScript(showContextMenuCmd);

        if (article != null) {
            // The listen item is enabled for article menus only, as 1 or 0 depending on the
            // listening flag in actionsConfig.
            runJavaScript(String.format("TextViewAPI.enableContextMenuItem('listen', %s)", actionsConfig.listening ? 1 : 0));
        }

        contextItem = article;
    }

    public void showAdvSearchDialog(final String id) {
        if (!initialized) {
            showProgress();
            DeviceUtils.getHandler().postDelayed(() -> showAdvSearchDialog(id), 250L);

            return;
        }

        // Unlike the article and menu paths, this one ignores firstShow and shows the dialog
        // whenever it is hidden.
        if (!isShowing()) {
            if (!activity.isFinishing()) {
                show();
                webView.setVisibility(View.INVISIBLE);
            }
        }

        setOnlineState(false);

        advSearch = new AnalyticsEvent(id);
        runJavaScriptDelayed(String.format("TextViewAPI.ShowAdvSearchDialog(%s)", advSearch.toString()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Read into a local so that the null check and the call use the same instance.
        ExternalSystemsManager externalSystemsManager = resultHandler;
        if (externalSystemsManager != null) {
            externalSystemsManager.onActivityResult(requestCode, resultCode, data);
        }

        // 1985 is the file chooser request
        if (chromeClient != null && requestCode == 1985) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful result with no data leaves filePathCallback pending; the callback
                // is cleared only after it has been answered.
                if (data != null && chromeClient.filePathCallback != null) {
                    try {
                        chromeClient.filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    } finally {
                        chromeClient.filePathCallback = null;
                    }
                }
            } else {
                // Cancelled or failed picks answer the pending chooser with null and clear it, so
                // the page can open another chooser.
                if (chromeClient.filePathCallback != null) {
                    chromeClient.filePathCallback.onReceiveValue(null);
                    chromeClient.filePathCallback = null;
                }
            }
        }

        // A cancelled result for this request code tells the page that authentication was
        // cancelled.
        if (requestCode == 2008 && resultCode == Activity.RESULT_CANCELED) {
            runJavaScript("TextViewAPI.authCancelled()");
        }
    }

    @Override
    public void show() {
        // Clears firstShow and dismissed only after the window is up, so dismiss can notify again
        // after each show.
        super.show();
        firstShow = false;
        dismissed = false;
    }

    @Override
    public void setListener(ArticleActionCallbacks callback) {
        this.callback = callback;
    }

    public void setOnlineState(final boolean longOperation) {
        // Goes offline right away when there is no connection or the config settings flag is on,
        // and marks the dialog initialized without any network call.
        if (!NetworkUtils.isConnected() || AppComponent.getInstance().getConfig().settings.enabled) {
            runJavaScript("TextViewAPI.SetOnlineState({state:'offline'})");
            initialized = true;
        }  else {
            // The ticket and preload fetches run on a shared executor; the finally block sets
            // initialized even when they fail, so the 250 ms retry loops always end.
            TaskExecutor.commonExecutor.execute(new TaskExecutor.CancellableTask() {
                @Override
                public void run() {
                    if (activity.isFinishing()) {
                        return;
                    }

                    try {
                        // longOperation is true only for the page's "updateOnlineState" command;
                        // "ready" and the show methods pass false.
                        String authToken = AuthService.fetchTicket(longOperation, service);
                        JsonElement preload = HomefeedRequests.fetchPreload(longOperation, service);
                        // An empty ticket means offline even if the preload succeeded; the preload
                        // is attached only when the ticket is present and the preload is non-null.
                        if (!TextUtils.isEmpty(authToken)) {
                            JSONObject data = new JSONObject();
                            try {
                                data.putOpt("state", "online");
                                // Tells the page whether the service is its offline local server.
                                data.putOpt("localserver", service.offline);
                                data.putOpt("ticket", authToken);
                                if (preload != null) {
                                    data.putOpt("preload", preload);
                                }

                                String setOnlineState = String.format("TextViewAPI.SetOnlineState(%s)", data.toString());
                                runJavaScript(setOnlineState);
                            } catch (JSONException e) {
                                timber.log.Timber.e(e);
                            }

                        } else {
                            runJavaScript("TextViewAPI.SetOnlineState({ state:'offline'})");
                        }
                    } catch (Throwable e) {
                        timber.log.Timber.e(e);
                        runJavaScript("TextViewAPI.SetOnlineState({ state:'offline'})");
                    } finally {
                        initialized = true;
                    }
                }
            });
        }
    }

    @Override
    public ActionsConfig getActionsConfig() {
        return actionsConfig;
    }

    public final class JsBridge {
        public final PopupDialog dialog = PopupDialog.this;

        @JavascriptInterface
        public void getResults(String id, String result) {
            if (callback != null) {
                DeviceUtils.getHandler().post(new ResultsRunnable(this, id, result));
            }
        }

        @JavascriptInterface
        public void share(String type, String jsonData) {
            try {
                ShareHelper.share(activity, service, jsonData);
            } catch (Throwable e) {
                timber.log.Timber.e(e);
            }
        }

        @JavascriptInterface
        public void call(final String requestData) {
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            logger.tag(PopupDialog.class.getSimpleName());
            logger.d("requestFromHtmlView " + requestData);
            // Plain http or https strings are handled as a link; anything else is parsed as
            // query-style parameters whose "cmd" entry selects the action.
            if (requestData.startsWith("http://") || requestData.startsWith("https://")) {
                DeviceUtils.getHandler().post(new UiTask(this, requestData, 3));
                return;
            }

            Map<String, String> data = UrlParams.parse(requestData);
            String cmd = data.remove("cmd");

            if (cmd.equalsIgnoreCase("modalSet")) {
                DeviceUtils.getHandler().post(new ModalSetRunnable(this, 3));
            } else if (cmd.equalsIgnoreCase("modalReset")) {
                if (!activity.isFinishing()) {
                    DeviceUtils.getHandler().post(new ReenableRunnable(PopupDialog.this, 6));
                }
            } else if (cmd.equalsIgnoreCase("init")) {
                // Any screen size class above 3 counts as a tablet.
                String deviceType = DeviceUtils.screenSize > 3 ? "Tablet" : "Phone";
                String smartFlowCss = AppComponent.getInstance().appContext.getString(R.string.smart_flow_custom_css);

                // Combines the Language code for the locale language with the lower-cased country,
                // as in a "CA" country giving "-ca" after the language part.
                String languageCode = Language.fromCode(Locale.getDefault().getLanguage()) + "-" + Locale.getDefault().getCountry().toLowerCase();
                String deviceInfoMsg = String.format("{systemName:'%s', deviceModel:'%s', deviceType:'%s', deviceName:'%s', osVer:'%s', manufacturer:'%s', debug:'%s', applycss:'%s', uiLanguage:'%s' }", "Android", Build.MODEL, deviceType, Build.DISPLAY, Build.VERSION.RELEASE, Build.MANUFACTURER, ZERO, smartFlowCss, languageCode);
                String initCmd = String.format("TextViewAPI.Init(%s)", deviceInfoMsg);
                runJavaScript(initCmd);

                String servicesProviderCmd = String.format("TextViewAPI.SetUrlsProvider({serviceUrl:'%s'})",
                        ResourceEntry.urls.resolve(service));
                runJavaScript(servicesProviderCmd);

                // IsDeviceAccount is 0 only for a known non-device service. SFisDisabled is 0 only
                // when the user is logged in and the issue exists but is neither loaded nor
                // downloaded; in every other case it is 1.
                String setParametersCmd = String.format("TextViewAPI.Parameters({ IsDeviceAccount:%s, noEventStream:1, SFisDisabled:%s, enableOpinions:%s, allowDeviceAccountSharing: %s})",
                        service != null && !service.isDeviceAccount() ? "0" : "1",
                        AppComponent.getInstance().getUser().isLoggedIn() && issue != null && !issue.isLoaded() && !issue.isDownloaded ? "0" : "1",
                        "0",
                        "0");
                runJavaScript(setParametersCmd);
                runJavaScript("TextViewAPI.contextMenuOverride('share')");
                runJavaScript("TextViewAPI.ActionsConfig({config: {native: {sharing: {email: true, facebook:true, twitter:true}}}})");
                // Registers every login provider id so the page can offer it; the page later
                // requests it through "externalAuthentication".
                for (LoginProvider provider : (Collection<LoginProvider>) AppComponent.getInstance().getBookmarks().actions.values()) {
                    runJavaScript(String.format("TextViewAPI.registerExternalAuthentication('%s')", provider.getId()));
                }
            } else if (cmd.equalsIgnoreCase("ready")) {
                if (issue != null) {
                    sendInit(actionsConfig);
                }
                setOnlineState(false);
            } else if (cmd.equalsIgnoreCase("updateOnlineState")) {
                setOnlineState(true);
            } else if (cmd.equalsIgnoreCase("share") || cmd.startsWith("share.")) {
                if (data.containsKey("tokens")) {
                    // Asks the page for the data behind the tokens and passes it back to
                    // jwindow.share. For example, cmd "share.email" with tokens "t1" runs
                    // jwindow.share("email",TextViewAPI.getWaitingData("t1")).
                    String callbackCmd = "jwindow.share(" + JSONObject.quote(cmd.replace("share.", "")) + ",TextViewAPI.getWaitingData(" + JSONObject.quote(String.valueOf(data.get("tokens"))) + "))";
                    runJavaScript(callbackCmd);
                } else {
                    DeviceUtils.getHandler().post(new ShareRunnable(this, 2));
                }
            } else if (cmd.equalsIgnoreCase("listen")) {
                if (callback != null) {
                    DeviceUtils.getHandler().post(new ListenTask(this, 1));
                }
            } else if (cmd.equalsIgnoreCase("print")) {
                // nothing to do for print
            } else if (cmd.equalsIgnoreCase("textview")) {
                if (callback != null) {
                    DeviceUtils.getHandler().post(new DeferredActionRunnable(this, 4));
                }
            } else if (cmd.equalsIgnoreCase("pageview")) {
                // Another issue is opened only when issueid is present and differs from the
                // current issue; otherwise the page view goes to the listener.
                if (data.containsKey("artid") || data.containsKey("issueid")) {
                    String articleId = data.get("artid");
                    String issueId = data.get("issueid");
                    String page = data.get("page");
                    String listIndex = data.get("listIndex");
                    // another issue is opened directly when it is stored locally, otherwise by its cid and date
                    if (!TextUtils.isEmpty(issueId)) {
                        if (issue == null || !issue.getIssueId().equals(issueId)) {
                            // The first four characters of the issue id are used as the
                            // publication cid to look up the publication.
                            String cid = issueId.substring(0, 4);
                            app.database2.IssueRepository publications = AppComponent.getInstance().getIssueRepository();
                            String issueDate = null;
                            Publication publication = publications.findPublication(null, cid);
                            if (!TextUtils.isEmpty(listIndex) && publication != null) {
                                // A listIndex is tracked only when the publication is known; a
                                // non-numeric value makes parseInt throw.
                                AppComponent.getInstance().tracker.trackListIndex(Integer.parseInt(listIndex), publication.getId());
                            }
                            IssueItem localIssue = AppComponent.getInstance().getIssues().findIssue(issueId);
                            if (localIssue != null) {
                                Intent intent = AppComponent.getInstance().getIntents().createItemIntent(localIssue);
                                intent.putExtra("article_id", articleId);
                                intent.putExtra("page_number", page);
                                PopupDialog.this.activity.startActivity(intent);
                            } else {
                                // A date is parsed only when the id is longer than the
                                // four-character cid and is reformatted as yyyy-MM-dd; otherwise
                                // issueDate stays null.
                                if (issueId.length() > 4) {
                                    Date date = Issue.parseDate(issueId);
                                    if (date != null) {
                                        issueDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
                                    }
                                }
                                DeviceUtils.getHandler().post(new OpenIssueRunnable(this, cid, issueDate, 1));
                            }
                            // Returns so that opening another issue never also posts the page-view
                            // task for the current one.
                            return;
                        }
                    }
                }
                if (callback != null) {
                    DeviceUtils.getHandler().post(new PageViewRunnable(this, 4));
                }
            } else if (cmd.equalsIgnoreCase("showCatalog")) {
                DeviceUtils.getHandler().post(new CatalogRunnable(this, 3));
            } else if (cmd.equalsIgnoreCase("startSearch")) {
                // Same round trip as sharing: the page hands back the waiting data for the tokens
                // through jwindow.getResults.
                String callbackCmd = "jwindow.getResults('startSearch', TextViewAPI.getWaitingData(" + JSONObject.quote(String.valueOf(data.get("tokens"))) + "))";
                runJavaScript(callbackCmd);
            } else if (cmd.equalsIgnoreCase("bookmarked")) {
                if (data.containsKey("artid")) {
                    DeviceUtils.getHandler().post(new HighlightItem(this, data));
                }
            } else if (cmd.equals("signIn")) {
                DeviceUtils.getHandler().post(new TaskRunnable(this, 3));
            } else if (cmd.equals("showUserProfileView")) {
                String callbackCmd = "jwindow.getResults('showUserProfileView', TextViewAPI.getWaitingData(" + JSONObject.quote(String.valueOf(data.get("tokens"))) + "))";
                runJavaScript(callbackCmd);
            } else if (cmd.equals("hotzonestatuschanged")) {
                // Refreshes the service only when the reported status number differs from the
                // current state; a missing or non-numeric status makes parseInt throw.
                if (AppComponent.getInstance().getService().status.state != Integer.parseInt(data.get("status"))) {
                    AppComponent.getInstance().getService().refresh();
                }
            } else if (cmd.equals("articleCommentsCountUpdate")) {
                if (callback != null) {
                    DeviceUtils.getHandler().post(new CommentsCountRunnable(this, data));
                }
            } else if (cmd.equals("externalAuthentication")) {
                final String provider = data.get("provider");
                // Stored so that onActivityResult forwards results to this manager while the login
                // flow runs.
                resultHandler = AppComponent.getInstance().getBookmarks();
                LoginProvider loginProvider = resultHandler.getAccountAction(provider);
                // An authtype of "signup" starts the login flow; any other value starts sign-in.
                // Both report to the page the token or, on error, a call with no argument.
                if ("signup".equals(data.get("authtype"))) {
                    io.reactivex.disposables.Disposable disposable = loginProvider.startLogin(PopupDialog.this.activity, service, true, null, new LoginProvider.ProviderCallback() {
                        @Override
                        public void onError(String error) {
                            runJavaScript("TextViewAPI.processExternalAuth()");
                        }

                        @Override
                        public void onResult(String token, boolean first) {
                            runJavaScript("TextViewAPI.processExternalAuth(" + JSONObject.quote(String.valueOf(token)) + ")");
                        }
                    });
                    if (disposable != null) {
                        // Kept so destroy can cancel a login flow that is still running.
                        disposables.add(disposable);
                    }
                } else {
                    io.reactivex.disposables.Disposable disposable = loginProvider.startSignIn(PopupDialog.this.activity, service, new LoginProvider.ProviderCallback() {
                        @Override
                        public void onError(String error) {
                            runJavaScript("TextViewAPI.processExternalAuth()");
                        }

                        @Override
                        public void onResult(String token, boolean first) {
                            runJavaScript("TextViewAPI.processExternalAuth(" + JSONObject.quote(String.valueOf(token)) + ")");
                        }
                    });
                    if (disposable != null) {
                        disposables.add(disposable);
                    }
                }
            } else if (cmd.equals("showAccount")) {
                DeviceUtils.getHandler().post(new RefreshTask(this, 1));
            } else if (cmd.equals("openUrlInExternalBrowser")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(data.get("url")));
                    PopupDialog.this.activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    timber.log.Timber.e(e);
                }
            } else if (cmd.equals("pagesetupdated")) {
                PopupDialog.this.callback.onPagesUpdated();
            } else if (cmd.equals("documentview") && data.containsKey("documentId")) {
                String documentId = data.get("documentId");
                String idx = data.get("listIndex");
                if (!TextUtils.isEmpty(documentId)) {
                    DeviceUtils.getHandler().post(new DocumentViewRunnable(this, documentId, idx, 2));
                }
            }
        }

        public RouterFragment getRouter() {
            // Looks up the top router fragment from the dialog's context.
            return PageNavigator.findTopRouterFragment(getContext());
        }
    }
}
