/*
 * Describes a comment bubble for an article, drawn with shared like, hate and centered white text
 * paints. Its bounds come from the first child of the article's primary block, and two bubbles are
 * equal when those bounds match.
 */
package app.ui.widgets;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import app.catalog.Article;
import app.catalog.Bounds;
import app.catalog.TextNode;
import app.di3.AppComponent;

import com.evsanor.magnoliabn2.android.R;

public class CommentBubble {

    public final static TextPaint textPaint;
    public final static Paint likePaint;
    public final static Paint hatePaint;

    static {
        // The paints are built once, at class load, from application resources, so AppComponent
        // must already exist when the class is first touched.
        likePaint = new Paint();
        likePaint.setColor(AppComponent.getInstance().appContext.getResources().getColor(R.color.comment_bubble_like));
        likePaint.setAntiAlias(true);

        hatePaint = new Paint();
        hatePaint.setColor(AppComponent.getInstance().appContext.getResources().getColor(R.color.comment_bubble_hate));
        hatePaint.setAntiAlias(true);

        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final Article item;
    /**
     * Copied from the article's commentCount.
     */
    public final int itemId;
    public int lineCount;
    public float ratio;
    public Bitmap bitmap;
    public RectF bounds;

    public CommentBubble(Article item) {
        this.item = item;
        this.itemId = item.commentCount;
        TextNode commentBlock = item.getPrimaryBlock(false);
        // bounds stays null when the primary block has no children.
        if (commentBlock.children != null && commentBlock.children.size() > 0) {
            bounds = new RectF(((Bounds) commentBlock.children.get(0)).toRect());
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof CommentBubble) {
            CommentBubble b = (CommentBubble) o;
            // Equality rests on bounds alone, so a bubble with null bounds throws
            // NullPointerException here.
            return bounds.equals(b.bounds);
        }

        return false;
    }
}
