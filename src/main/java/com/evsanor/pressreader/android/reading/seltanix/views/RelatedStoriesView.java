/*
 * Builds in code a vertical block holding a title and a horizontally scrolling row, then fills the
 * row with one inflated card per article. bind rebuilds the row and hides the whole block when the
 * list is null or empty. storyListener gets taps (through storyClicks) and hears of each card
 * shown; actionListener gets long presses and the menu button. Both are read when the event fires,
 * but the menu button's visibility is fixed when the card is built. So actionListener must be set
 * before bind, as the ArticleActionListener overload of setArticles does.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.magnoliabn2.android.R;

import java.util.List;

import app.catalog.Article;
import filterbuttons.ClickDispatcher;

/**
 * The related stories under an article: a title and a horizontal strip of story cards. A tap on a
 * card opens the story, its menu button opens the story's menu and a long press saves it.
 */
public class RelatedStoriesView extends LinearLayout {

    public interface Listener {
        void onArticleClick(Article article, View view);

        void onArticleShown(Article article);

        default void onArticleClick(Article article) {
            onArticleClick(article, null);
        }
    }

    public interface ArticleActionListener {
        void onArticleMenu(Article article, View view);

        void onArticleSave(Article article);
    }

    public interface StoryClickListener {
        void onStoryClick(Article article, View view);
    }

    public final TextView titleView;
    public final LinearLayout storiesContainer;
    /** The strip of cards, under the name the feed's parallax code uses. */
    public final LinearLayout container;
    public Listener storyListener;
    public ArticleActionListener actionListener;
    /**
     * Card width in px; 0 or less keeps the width from the item layout.
     */
    public int itemWidth;
    /** A tap on a card opens its story through the story listener. */
    public final StoryClickListener storyClicks = (article, view) -> {
        if (storyListener != null) {
            storyListener.onArticleClick(article, view);
        }
    };

    public RelatedStoriesView(Context context) {
        this(context, null);
    }

    public RelatedStoriesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelatedStoriesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setText(R.string.related_stories);
        titleView.setTextSize(16);
        titleView.setTextColor(0xFF212121);
        // 16 dp in pixels, e.g. 32 px at density 2, used for the sides and top of the title, with
        // half of it below.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        titleView.setPadding(padding, padding, padding, padding / 2);
        addView(titleView);
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        storiesContainer = new LinearLayout(context);
        storiesContainer.setOrientation(HORIZONTAL);
        scrollView.addView(storiesContainer);
        addView(scrollView);
        // Same object as storiesContainer, so either name reaches the cards.
        container = storiesContainer;
        setVisibility(GONE);
    }

    /** Cards are a little under half the available width, so the next card peeks in. */
    public void setArticles(List<Article> articles, int width, Listener listener) {
        // Example: a width of 1080 gives 1080 / 2.2 = 490.9, cut to 490 px; two cards take 980 px
        // and the third shows in the remaining 100.
        itemWidth = (int) (width / 2.2f);
        bind(articles, titleView.getLineHeight(), listener);
    }

    public void setArticles(List<Article> articles, int width, ArticleActionListener listener) {
        actionListener = listener;
        itemWidth = (int) (width / 2.2f);
        // bind is given no Listener here, so storyListener is set to null and onArticleShown is
        // not called for these cards.
        bind(articles, titleView.getLineHeight(), null);
    }

    public void bind(List<Article> articles, int titleHeight, Listener listener) {
        storyListener = listener;
        // Old cards go first, so a second bind replaces the list rather than appending to it.
        storiesContainer.removeAllViews();
        if (articles == null || articles.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Article article : articles) {
            View child = inflater.inflate(R.layout.related_story_item, storiesContainer, false);
            if (itemWidth > 0) {
                child.getLayoutParams().width = itemWidth;
            }
            TextView title = child.findViewById(R.id.related_title);
            title.setMinHeight(titleHeight);
            title.setText(article.getTitleOrHeadline());
            // The dispatcher gets storyClicks and this card's article; storyClicks reads
            // storyListener at tap time, not when the card is built.
            child.setOnClickListener(new ClickDispatcher(storyClicks, article, 1));
            child.setOnLongClickListener(v -> {
                if (actionListener != null) {
                    actionListener.onArticleSave(article);
                    // The long press is consumed only when a save was handed off; otherwise false
                    // leaves it unhandled.
                    return true;
                }
                return false;
            });
            setupContextMenu(listener, article, child);
            storiesContainer.addView(child);
            if (listener != null) {
                // Reported once per card as it is added, in list order.
                listener.onArticleShown(article);
            }
        }
    }

    /** The card's menu button opens the story's menu, when someone handles it. */
    public void setupContextMenu(Listener listener, Article article, View child) {
        View menu = child.findViewById(R.id.related_contextMenu);
        // Read once here, so setting actionListener after bind does not reveal the existing menu
        // buttons.
        menu.setVisibility(actionListener != null ? VISIBLE : GONE);
        menu.setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onArticleMenu(article, v);
            }
        });
    }
}
