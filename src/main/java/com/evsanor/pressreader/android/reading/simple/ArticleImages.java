/*
 * Rebuilds a vertical column of image views, one for each sized image other than the header. Each
 * view is sized from its image's aspect ratio before the picture arrives. Without a page store the
 * picture comes from its URL through Glide. With one, it comes from a file that
 * ArticleImages2.loadArticleImage returns off the main thread, and the URL is the fallback.
 * Pending loads live in disposables.
 */
package com.evsanor.pressreader.android.reading.simple;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import app.article.ArticleImages2;
import app.catalog.CatalogItem;
import app.core.ViewActionHandler;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import pages.PageStore;

/**
 * The article's images below its header, one under another at the column width; a tap hands the
 * image to the listener.
 */
public class ArticleImages extends LinearLayout {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Listener clickListener;

    public ArticleImages(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public final void setListener(Listener listener) {
        this.clickListener = listener;
    }

    /**
     * Shows every sized image except the header one. With the issue at hand (a page store) the
     * image is cut from its page scan; otherwise, or when that fails, it is fetched by URL.
     */
    public final void load(List<CatalogItem> images, CatalogItem headerImage, PageStore pageStore, int maxWidth) {
        // Drops the loads for the previous images, whose views are removed on the next line.
        disposables.clear();
        removeAllViews();
        if (images != null) {
            for (CatalogItem item : images) {
                // The height below is derived from size, so unsized items are skipped; equals is
                // used, so an equal copy of the header image is skipped too.
                if (item == null || item.size == null || item.equals(headerImage)) {
                    continue;
                }
                ImageView view = new ImageView(getContext());
                // Example: maxWidth 1000 and an 800 x 600 image give 1000 * 600 / 800 = 750 px; a
                // width of 0 leaves the height to the content.
                int height = item.size.width > 0 ? maxWidth * item.size.height / item.size.width : LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(new LayoutParams(maxWidth > 0 ? maxWidth : LayoutParams.MATCH_PARENT, height));
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                view.setTag(item);
                view.setOnClickListener(new ViewActionHandler(this, 7));
                addView(view);
                String url = ArticleImages2.getImageUrl(item, maxWidth, true);
                if (pageStore == null) {
                    Glide.with(getContext()).load(url).into(view);
                    continue;
                }
                // The callable runs on an io thread and the bitmap is decoded and set on the main
                // thread; an error, or a null file (the Maybe then completes empty), falls back to
                // loading the URL.
                disposables.add(Maybe.fromCallable(() -> ArticleImages2.loadArticleImage(item, maxWidth))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((File file) -> view.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath())),
                                error -> Glide.with(getContext()).load(url).into(view),
                                () -> Glide.with(getContext()).load(url).into(view)));
            }
        }
        // Hidden when nothing was added, including a null list or one holding only the header.
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    public interface Listener {
        void bindItem(CatalogItem image);
    }

    public interface OnItemClickListener {
        void openLink(CatalogItem image);
    }
}
