package homefeed;

import app.core.UrlBuilder;
import feed.FeedBlock;

import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Feed block item built from a token and a JSON object, which is parsed into a FeedBlock with the
 * given key.
 */
public final class RemoteItem implements Item {
    public FeedBlock data;

    public String token;

    public RemoteItem(String token, JsonObject jsonObject, String key) {
        new UrlBuilder();
        this.token = token;
        this.data = new FeedBlock(jsonObject, key);
    }

    /**
     * Uses the block id's hash. Without an id, each call returns a new random value from 0 to
     * Integer.MAX_VALUE - 1.
     */
    @Override
    public long getItemId() {
        String id = data.id;
        return id != null ? id.hashCode() : new Random().nextInt(Integer.MAX_VALUE);
    }

    @Override
    public int getViewType() {
        return 8;
    }

    @Override
    public String getTitle() {
        return token;
    }
}
