/*
 * Each action subclass carries a JSON payload plus its stored row id.
 */
package seldefen;

import com.google.gson.JsonObject;

public abstract class OfflineAction {
    public JsonObject data;
    public long rowId;

    public abstract int getType();

    public abstract String getItemId();
}
