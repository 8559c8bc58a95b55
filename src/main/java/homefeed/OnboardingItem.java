/*
 * Reads an onboarding entry's token and status from JSON, shown with view type 14.
 */
package homefeed;

import com.google.gson.JsonObject;

import json.JsonHelper;

public final class OnboardingItem implements Item {
    public Status status;
    public String token;

    public OnboardingItem(JsonObject json) {
        status = Status.NotCompleted;
        token = JsonHelper.getString(json, "token");
        // The status index defaults to 0 when absent.
        int index = JsonHelper.getInt(json, "data.onboardingStatus", 0);

        // An out-of-range index such as 5 or -1 falls back to 0, NotCompleted. Index 1 gives
        // Completed and 2 gives Canceled, so reordering the enum changes the mapping.
        if (index < 0 || index > 2) {
            index = 0;
        }

        this.status = Status.values()[index];
    }

    @Override
    public int getViewType() {
        return 14;
    }

    @Override
    public String getTitle() {
        return token;
    }

    @Override
    public long getItemId() {
        return hashCode();
    }

    public enum Status {
        NotCompleted,
        Completed,
        Canceled
    }
}
