/*
 * Copies the incoming list into a new ArrayList, so later changes to either list do not affect the
 * other. The elements themselves are shared, not copied.
 */
package app.mappers;

import app.reader.ArticleInfo;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the built articles of an issue flow into the list the player keeps and changes.
 */
public final class ItemsMapper implements Function<List<ArticleInfo>, List<ArticleInfo>> {
    public static final ItemsMapper INSTANCE = new ItemsMapper();

    @Override
    public List<ArticleInfo> apply(List<ArticleInfo> items) {
        return new ArrayList<>(items);
    }
}
