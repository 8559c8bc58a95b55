/*
 * Builds the flags for an action menu in stages. The constructor reads feature switches from the
 * app configuration. The static factories then turn some of them off for a given article or issue.
 * toString writes nine action flags into a script call for the popup's page; the popup-display
 * flags, highlightEnabled and votingRestricted are not written.
 */
package app.ui.actions;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONException;
import org.json.JSONObject;

import app.catalog.Article;
import app.di3.AppComponent;
import app.library3.IssueItem;
import app.remoteconfig.AppConfiguration;

/**
 * Which actions an article, issue or page menu offers, and how its popup is shown. The actions
 * start from the app configuration; an issue's content restrictions and an article's own
 * restrictions turn actions off.
 */
public final class ActionsConfig {
    public final Service service;

    public boolean textViewing;
    public boolean pageViewing;
    /**
     * Printing, sharing and copying start true because no configuration switch covers them; only
     * issue restrictions can turn them off.
     */
    public boolean printing = true;
    public boolean listening;
    public boolean generalSharing = true;
    public boolean translation;
    public boolean commentsEnabled;
    public boolean bookmarksEnabled;
    public boolean copying = true;
    public boolean votingRestricted;

    /**
     * The popup-display options start from fixed defaults and are never read from the
     * configuration.
     */
    public boolean dimBackground = true;
    public boolean showArrow = true;
    public boolean anchorToView;
    public boolean dismissOnTouchOutside;
    /** Whether the menu is for an article (false: for the issue or page). */
    public boolean articleMode = true;
    /** Whether text highlighting is offered; the reader narrows it by the user's setting. */
    public boolean highlightEnabled;

    public ActionsConfig(Service service) {
        this.service = service;
        // The config singleton is read once here, so a later config change does not reach an
        // existing ActionsConfig.
        AppConfiguration config = AppComponent.getInstance().getConfig();
        textViewing = config.features.articleActionsEnabled;
        pageViewing = config.reading.pageViewEnabled;
        listening = config.reading.listenEnabled;
        translation = config.features.translationEnabled;
        commentsEnabled = config.features.commentsEnabled;
        bookmarksEnabled = config.features.bookmarksEnabled;
        highlightEnabled = config.reading.highlightsEnabled;
    }

    /** The actions on an article; its own restrictions can turn comments off. */
    public static ActionsConfig forArticle(Service service, Article article) {
        ActionsConfig config = new ActionsConfig(service);
        // A null article leaves comments as the configuration set them.
        if (article != null && article.restrictions.commentsDisabled) {
            config.commentsEnabled = false;
        }
        return config;
    }

    /** The actions on an issue; listening needs an issue with radio. */
    public static ActionsConfig fromPublication(IssueItem issue, Service service) {
        ActionsConfig config = new ActionsConfig(service);
        // A null issue keeps listening as configured; only a non-null issue without radio turns it
        // off.
        if (issue != null && !issue.isRadioSupported()) {
            config.listening = false;
        }
        return config;
    }

    /**
     * The actions on an issue under its content restrictions: a restriction present and true turns
     * the action off.
     */
    public static ActionsConfig fromJsonRestrictions(JsonObject restrictions, IssueItem issue, Service service) {
        // Starts from fromPublication, so radio support is applied before the restrictions.
        // Example: with listening configured on and an issue with radio, restrictions of listening
        // true and printing false give listening false and printing true.
        ActionsConfig config = fromPublication(issue, service);
        if (restrictions != null) {
            // &= with the negation can only clear a flag: a flag that is already false stays false
            // whatever the restriction says.
            config.printing &= !isRestricted(restrictions, "printing");
            config.copying &= !isRestricted(restrictions, "copying");
            // The JSON key "sharing" maps to generalSharing and "comments" maps to
            // commentsEnabled; the other keys match their field names.
            config.generalSharing &= !isRestricted(restrictions, "sharing");
            config.translation &= !isRestricted(restrictions, "translation");
            config.listening &= !isRestricted(restrictions, "listening");
            config.commentsEnabled &= !isRestricted(restrictions, "comments");
        }
        return config;
    }

    private static boolean isRestricted(JsonObject restrictions, String name) {
        JsonElement value = restrictions.get(name);
        // A missing key, JSON null, an array or an object counts as unrestricted. On a string
        // primitive, Gson's getAsBoolean is true only for "true" in any case, so a number such as
        // 1 also counts as unrestricted.
        return value != null && value.isJsonPrimitive() && value.getAsBoolean();
    }

    /** The script that hands this configuration to the popup's page. */
    @Override
    public String toString() {
        JSONObject actions = new JSONObject();
        try {
            actions.put("textViewing", textViewing);
            actions.put("pageViewing", pageViewing);
            actions.put("printing", printing);
            actions.put("listening", listening);
            actions.put("sharing", generalSharing);
            actions.put("translation", translation);
            actions.put("comments", commentsEnabled);
            actions.put("bookmarks", bookmarksEnabled);
            actions.put("copying", copying);
        } catch (JSONException e) {
            timber.log.Timber.e(e);
        }
        // The JSON text is embedded directly as an object literal, giving a script like
        // TextViewAPI.ActionsConfig({config: {"textViewing":true,...}}). If a put failed, the
        // script still carries the keys added before the failure.
        return "TextViewAPI.ActionsConfig({config: " + actions + "})";
    }
}
