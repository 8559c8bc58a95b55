/*
 * Builds an ad block feed item from JSON, accepting only ad block type 1 with a usable issue
 * token. The constructor turns the main issue and any listed back issues into Publications through
 * createPublication. The main one is stored both as issue and as the first entry of backIssues.
 */
package homefeed;

import android.text.TextUtils;

import app.catalog3.Publication;
import app.catalog.Issue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.Date;

import json.JsonHelper;
import logging.Logger;

public final class AdBlockItem implements Item {
    public ArrayList backIssues;

    public long id;

    public Publication issue;

    public String token;

    public AdBlockItem(JsonObject json) {
        backIssues = new ArrayList();
        // A missing id makes json.get return null, so this line throws NullPointerException.
        id = json.get("id").getAsLong();
        token = JsonHelper.getString(json, "token");
        JsonObject data = JsonHelper.getJsonObject(json, "data");

        // Any other adBlockType, including a missing one read as 0, is rejected with an exception.
        if (JsonHelper.getInt(data, "adBlockType", 0) == 1) {
            String issueToken = JsonHelper.getString(data, "issue");

            if (!TextUtils.isEmpty(issueToken)) {
                issue = createPublication(new Issue(issueToken, ""));

                if (issue != null) {
                    backIssues.add(issue);

                    if (data.has("backIssues")) {
                        // A failure while reading back issues is logged and swallowed; issues
                        // added before it stay in the list.
                        try {
                            JsonArray backIssuesArray = data.getAsJsonArray("backIssues");

                            if (backIssuesArray != null && !backIssuesArray.isJsonNull()) {
                                for (int i = 0; i < backIssuesArray.size(); i ++) {
                                    String backIssueToken = backIssuesArray.get(i).getAsString();
                                    final Publication newspaper =
                                            createPublication(new Issue(backIssueToken, ""));
                                    if (newspaper != null) {
                                        backIssues.add(newspaper);
                                    }
                                }
                            }
                        }
                        catch (Throwable e) {
                            Logger.logError(e);
                        }

                    }
                } else {
                    // An issue token that yields no Publication is rejected just like an empty
                    // token.
                    throw new RuntimeException("Invalid adblock data");
                }

            } else {
                throw new RuntimeException("Invalid adblock data");
            }
        } else {
            throw new RuntimeException("Not supported adblock block");
        }
    }

    /**
     * Returns null when the issue has no date or there is no default service. Otherwise it copies
     * the issue's year into cid, the service id into updateTime and the date into issueDate.
     */
    public static Publication createPublication(Issue e) {
        Date date = e.date;
        Publication newspaper = null;
        if (date != null) {
            Service service = app.core.Services.getDefaultService();
            if (service == null) {
                return null;
            }

            newspaper = new Publication();
            newspaper.cid = e.year;
            newspaper.updateTime = service.serviceId;
            newspaper.issueDate = e.date;
        }
        return newspaper;
    }

    @Override
    public int getViewType() {
        return 9;
    }

    @Override
    public String getTitle() {
        return token;
    }

    @Override
    public long getItemId() {
        return id;
    }
}
