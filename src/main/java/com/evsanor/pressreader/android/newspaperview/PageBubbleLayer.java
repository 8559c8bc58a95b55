/*
 * Holds the per-page overlay state for a newspaper page view: comment count bubbles, tappable
 * highlight areas, and a corner "more" button. setPage releases the previous page's state, stores
 * the new page and records whether its service works offline. buildBubbles and buildHitAreas then
 * derive item lists from the page, and drawItems paints any of those lists, filtered by login
 * state and visibility. Subclasses supply the renderer, overlay drawing, click handling and the
 * service check. scheduleRefresh drives a 100 ms main-thread tick through ViewMapper.
 */
package com.evsanor.pressreader.android.newspaperview;

import app.util.DeviceUtils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.Service;

import app.catalog.Article;
import app.catalog.Article2;
import app.catalog.Bounds;
import app.catalog.IssuePage;
import app.catalog.PageLink;
import app.catalog.TextNode;

import app.di3.AppComponent;
import app.dispatch2.BaseActivity;
import app.core.NetworkUtils;
import app.handler.SearchResultMapper;
import app.ui.widgets.CommentBubble;
import image.loader.BitmapDecoder;
import pages.PageStore;
import logging.Logger;
import mapping.ViewMapper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

public abstract class PageBubbleLayer {
    // inset in pixels of the more button icon
    public static final int bubbleInset;

    // size in pixels of the more button icon
    public static final int bubbleSize;

    // side in pixels of the more button corner triangle
    public static final int bubbleSpan;
    /**
     * Five shared 0..60 integer animators, static so every layer reads the same phases. drawItems
     * turns their values into fractions.
     */
    public static final ValueAnimator[] frameAnimators;

    public final ArrayList<HighlightRegion> itemList = new ArrayList<>();
    // Screen frames of the items drawn last, read by the highlight tip to point at the biggest.
    public final ArrayList<RectF> itemFrames = new ArrayList<>();
    public IssuePage page;
    public final boolean showMoreButton;
    /**
     * Screen-space hit rect of the more-button triangle, updated on each drawMoreButton call.
     */
    public RectF moreButtonBounds;
    public Drawable moreDrawable;
    /**
     * moreBitmap has its right angle at the top-left. moreBitmapFlipped, rotated 90° clockwise,
     * has it at the top-right for the right-hand placement.
     */
    public Bitmap moreBitmap, moreBitmapFlipped;
    public HighlightRegion selectedItem;
    /**
     * Replaced by every buildBubbles call, and set to null by release.
     */
    public ConcurrentLinkedQueue<CountBubble> bubbleQueue;
    public PageHighlightCache loader;

    /**
     * Null means not built yet. buildHitAreas only builds when this is null, and release() resets
     * it.
     */
    public ArrayList<TextHighlightRect> hitAreas;

    /**
     * True only when setPage found the issue's service and that service is offline-capable.
     */
    public boolean serviceEnabled;

    /**
     * setPage keeps the current state only when the same page is set again and this cache exists.
     */
    public volatile Bitmap renderCache;
    public volatile float zoomScale = 1f;

    // returns true if highlight items should be drawn by the renderer
    public static boolean isItemDrawable(BaseActivity renderer, HighlightRegion item) {
        try {
            final boolean authOrOffline = AppComponent.getInstance().getUser().isLoggedIn() || AppComponent.getInstance().getContent().isOffline();

            if (authOrOffline) {
                return true;
            } else if (item instanceof CommentBubble) {
                return false;
            } else if (item instanceof TextHighlightRect) {
                TextHighlightRect highlightRect = (TextHighlightRect) item;

                if (highlightRect.kind == 0) {
                    return false;
                }
            }

            return true;
        } catch (NullPointerException e) {
            Logger.log(e);

            return false;
        }
    }

    public abstract void drawOverlay(Canvas canvas, float xOff, float yOff, float layerScale, boolean bubblesVisible);

    public abstract void onItemClick(BaseRenderView.PageLayout filter);

    public abstract BaseActivity getRenderer();

    public PageBubbleLayer() {
        AppComponent app = AppComponent.getInstance();
        Resources res = app.appContext.getResources();
        showMoreButton = app.getConfig().moreButton.enabled;
        int moreColor = res.getColor(R.color.grey_light_7);

        moreButtonBounds = new RectF();
        moreDrawable = res.getDrawable(R.drawable.ic_more_vert_24dp);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(moreColor);
        paint.setAlpha(60);

        // A bubbleSpan square triangle at paint alpha 60 of 255, drawn as a faint corner tab
        // behind the icon.
        moreBitmap = Bitmap.createBitmap(bubbleSpan, bubbleSpan, Bitmap.Config.ARGB_8888);

        Path p = new Path();
        p.moveTo(0, 0);
        p.lineTo(0, bubbleSpan);
        p.lineTo(bubbleSpan, 0);
        final Canvas gfx = new Canvas(moreBitmap);
        gfx.drawPath(p, paint);

        final Matrix rotation = new Matrix();
        rotation.postRotate(90f);
        // Rotating 90° clockwise maps (0,0),(0,s),(s,0) to a triangle whose right angle lands at
        // the top-right once the result is shifted into the new bitmap.
        moreBitmapFlipped = Bitmap.createBitmap(moreBitmap, 0, 0, moreBitmap.getWidth(), moreBitmap.getHeight(), rotation, true);
    }

    public final void buildBubbles() {
        // The queue is always replaced, so a disabled or offline case leaves it empty rather than
        // holding an earlier page's bubbles.
        bubbleQueue = new ConcurrentLinkedQueue<>();

        // A page without a layout or issue counts as online. Bubbles also need the bubbles config
        // flag.
        if (page != null && (page.layout == null || page.layout.getIssue() == null || !page.layout.getIssue().isOffline()) && AppComponent.getInstance().getConfig().bubbles.enabled) {
            if (page.areas != null && page.areas.size() > 0) {
                for (Article article : page.areas) {
                    TextNode blk = article.getPrimaryBlock(false);
                    // Only commented articles whose primary block has a non-null first child get a
                    // bubble.
                    if (article.commentCount > 0 && blk != null && blk.children != null && !blk.children.isEmpty() && blk.children.get(0) != null) {
                        bubbleQueue.add(new CountBubble(article));
                    }
                }
            }
        }
    }

    public final void buildHitAreas() {
        // Builds at most once per page until release() clears hitAreas.
        if ((hitAreas != null) || page == null)
            return;

        boolean phonesBlocked = AppComponent.getInstance().getContent().isLinksBlocked();
        hitAreas = new ArrayList<>();

        if ((page.areas != null && page.areas.size() > 0) ||
                (page.items != null && page.items.size() > 0) ||
                (page.articles != null && page.articles.size() > 0)) {
            if (page.items != null && page.items.size() > 0) {
                for (PageLink item : page.items) {
                    // When links are blocked, Phone, Email and Url links get no hit area. The type
                    // is matched ignoring case.
                    if (phonesBlocked && (item.type.equalsIgnoreCase("Phone") || item.type.equalsIgnoreCase("Email") || item.type.equalsIgnoreCase("Url")))
                        continue;

                    if (item.type.equalsIgnoreCase("Phone")) {
                        // phone links are only shown on devices with telephony
                        Context context = AppComponent.getInstance().appContext;
                        boolean hasTelephony;
                        try {
                            hasTelephony = context.getPackageManager().hasSystemFeature("android.hardware.telephony");
                        } catch (Exception e) {
                            Logger.instance.error(e);
                            // An error in the feature query is treated as no telephony, so the
                            // phone link is dropped.
                            hasTelephony = false;
                        }
                        if (!hasTelephony) {
                            continue;
                        }
                    }

                    if (item.rects != null && item.rects.size() > 0) {
                        Rect linksRect = null;

                        // Merges consecutive rects that share a bottom edge into one line-wide
                        // rect. For example, x=0,w=10 and x=15,w=10 with the same bottom become
                        // one rect from 0 to 25. A next rect with another bottom emits the current
                        // rect and starts a new one. A rect later returning to an earlier line is
                        // kept separate.
                        for (Bounds rect : item.rects) {
                            if (linksRect == null) {
                                linksRect = rect.toRect();
                            } else {
                                if (linksRect.bottom == rect.y + rect.height) {
                                    linksRect.right = Math.max(linksRect.right, rect.x + rect.width);
                                    linksRect.left = Math.min(linksRect.left, rect.x);
                                } else {
                                    hitAreas.add(new TextHighlightRect(
                                            new RectF(linksRect),
                                            1,
                                            item));
                                    linksRect = rect.toRect();
                                }
                            }
                        }

                        // Emits the last open line, which the loop never reaches.
                        if (linksRect != null) {
                            hitAreas.add(new TextHighlightRect(
                                    new RectF(linksRect),
                                    1,
                                    item));
                        }
                    }
                }
            }

            if (page.areas != null) {
                for (Article article : page.areas) {
                    if (article.slot != null && article.slot.rect != null) {
                        // Slot and continuation links use kind 1, like page links. drawItems never
                        // animates kind 1, and isItemDrawable never hides it.
                        hitAreas.add(new TextHighlightRect(article.slot.rect.toRectF(1), 1, article.slot));
                    }

                    if (article.next != null && article.next.layout != null) {
                        hitAreas.add(new TextHighlightRect(article.next.layout.toRectF(1), 1, article.next));
                    }

                    if (article.previous != null && article.previous.layout != null) {
                        hitAreas.add(new TextHighlightRect(article.previous.layout.toRectF(1), 1, article.previous));
                    }

                    TextNode blk = article.getPrimaryBlock(false);
                    if (blk != null && blk.children != null && blk.children.size() > 0) {
                        // Article text blocks are kind 0. These are hidden from guests and are the
                        // only rects that drawItems spreads over the animators.
                        for (Bounds rect : (ArrayList<Bounds>) blk.children) {
                            hitAreas.add(new TextHighlightRect(
                                    new RectF(rect.toRect()),
                                    0,
                                    article));
                        }
                    }
                }
            }

            // Kind-3 areas are added only if the network is up at build time. Because building
            // happens once, a page built offline lacks them until release().
            if (NetworkUtils.isConnected() && page.articles != null) {
                for (Article2 article : page.articles) {
                    hitAreas.add(new TextHighlightRect(
                            new RectF(article.bounds.toRect()),
                            3,
                            article));
                }
            }
        }
    }

    public final void drawItems(Collection<? extends HighlightRegion> items, Canvas canvas, float xOff, float yOff, float layerScale, float extraScale, List<RectF> itemsFrame) {
        // The frame list is cleared before any early return, so callers never read frames from an
        // earlier draw.
        if (itemsFrame != null) {
            itemsFrame.clear();
        }

        if (items == null || items.isEmpty() || page == null) return;

        // The page's layout origin is scaled and added to the offsets. The canvas rect is then
        // shifted by the negated sum, so visibility is tested against item bounds scaled by
        // layerScale.
        final float layoutXOff = xOff + (page.layoutRect.x * layerScale);
        final float layoutYOff = yOff + (page.layoutRect.y * layerScale);
        RectF visibleBounds = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        visibleBounds.offset(-layoutXOff, -layoutYOff);
        int itemIndex = 0;

        for (HighlightRegion item : items) {
            if (!isItemDrawable(getRenderer(), item) || !item.intersects(visibleBounds, layerScale))
                continue;

            int animIndex = 0;

            if ((item instanceof TextHighlightRect) &&
                    (((TextHighlightRect) item).kind != 1 && ((TextHighlightRect) item).kind != 3)) {
                // Every five animated items share one animator, cycling through all five. Items
                // 0-4 use animator 0, 5-9 use animator 1, and 25-29 wrap back to animator 0. Kinds
                // 1 and 3 and non-rect items stay on animator 0 and do not advance the count.
                animIndex = (itemIndex / (frameAnimators.length)) % frameAnimators.length;
                itemIndex++;
            }

            // The animators are ofInt, so the value is an Integer. Dividing by 60 maps it to 0..1,
            // so 30 gives 0.5.
            float fraction = ((Integer) frameAnimators[animIndex].getAnimatedValue()) * 1f / 60f;
            // The selection test uses equals, not identity.
            final RectF rect = item.draw(canvas, layoutXOff, layoutYOff, layerScale, extraScale, item.equals(selectedItem), fraction);

            if (itemsFrame != null && rect != null) {
                itemsFrame.add(rect);
            }
        }
    }

    public final void drawMoreButton(Canvas canvas, final float xOff, final float yOff, final int pageWidth, final int dw, final boolean pageMode) {
        if (!showMoreButton) return;

        // In page mode the icon sits bubbleInset from the right edge of dw, otherwise from the
        // left. With density 2 (size 48, span 100, inset 4), xOff 0 and dw 1000, the icon spans x
        // 948..996 and y 4..52.
        final int moreButtonXOff = pageMode ? (int) xOff + dw - bubbleSize - bubbleInset : (int) xOff + bubbleInset;
        moreDrawable.setBounds(
                moreButtonXOff,
                (int) yOff + bubbleInset,
                moreButtonXOff + bubbleSize,
                (int) yOff + bubbleInset + bubbleSize);

        moreDrawable.draw(canvas);

        final Bitmap moreButton = pageMode ? moreBitmapFlipped : moreBitmap;

        if (moreButton != null) {
            canvas.drawBitmap(moreButton, pageMode ? dw + xOff - moreButton.getWidth() : xOff, yOff, null);

            // The hit rect uses dw, the same width the bitmap is drawn at.
            int x = (int) (pageMode ? dw + xOff - moreButton.getWidth() : xOff);
            moreButtonBounds.set(x, yOff, x + moreButton.getWidth(), yOff + moreButton.getHeight());
        }
    }

    public final int getPageWidth(float layerScale) {
        // Returns 0 without a page. Otherwise returns the width of layoutRect scaled by
        // layerScale, truncated to int.
        return page == null ? 0 : (int) page.layoutRect.toRectF(layerScale).width();
    }

    /**
     * Needs a page with a layout. Returns a single RGB_565 bitmap, either layer 0 with layer 1
     * drawn on top or layer 1 alone, or null when decoding gives nothing.
     */
    public final Bitmap loadPageBitmap(int index) {
        Bitmap[] pages = BitmapDecoder.decodePageLayers(page.layout.getFile(), index);

        if (pages == null || pages.length == 0)
            return null;

        try {
            // Converting to RGB_565 halves the memory per pixel and drops alpha. The source is
            // recycled once it has been copied.
            if (pages[0] != null && pages[0].getConfig() != Bitmap.Config.RGB_565) {
                Bitmap temp = Bitmap.createBitmap(pages[0].getWidth(), pages[0].getHeight(), Bitmap.Config.RGB_565);
                Canvas tempGfx = new Canvas(temp);
                Paint drawPaint = new Paint();

                drawPaint.setColor(Color.BLACK);
                tempGfx.drawBitmap(pages[0], 0, 0, drawPaint);
                pages[0].recycle();
                pages[0] = temp;
            }

            if (pages[0] != null && pages[1] != null) {
                Canvas gfx = new Canvas(pages[0] != null ? pages[0] : pages[1]);
                Matrix m = new Matrix();

                // Layer 1 is scaled uniformly to layer 0's width, so a 2000 px base with a 1000 px
                // overlay gives scale 2.
                if (pages[0].getWidth() != pages[1].getWidth()) {
                    float scale = (float) pages[0].getWidth() / (float) pages[1].getWidth();
                    m.postScale(scale, scale);
                }

                gfx.drawBitmap(pages[1], m, new Paint());
                pages[1].recycle();
                pages[1] = null;
            } else if (pages[1] != null && pages[1].getConfig() != Bitmap.Config.RGB_565) {
                Bitmap temp = Bitmap.createBitmap(pages[1].getWidth(), pages[1].getHeight(), Bitmap.Config.RGB_565);
                Canvas tempGfx = new Canvas(temp);
                Paint drawPaint = new Paint();

                drawPaint.setColor(Color.BLACK);
                tempGfx.drawBitmap(pages[1], 0, 0, drawPaint);
                pages[1].recycle();
                pages[1] = temp;
            }
        } catch (OutOfMemoryError ex) {
            Logger.log(ex);
        }

        return pages[0] != null ? pages[0] : pages[1];
    }

    public final boolean isAccessible(PageStore store) {
        // page must be set, or reading pageNumber throws NullPointerException.
        return store != null && store.hasPage(page.pageNumber);
    }

    public final boolean isLocked(PageStore store) {
        // With no page, or with the subclass service check false, the page is locked. An
        // offline-capable service also locks pages the store lacks, but a null store then leaves
        // the page unlocked.
        return page == null || !isServiceEnabled() || (serviceEnabled && store != null && !store.hasPage(page.pageNumber));
    }

    public abstract boolean isServiceEnabled();

    /**
     * Drops every per-page derived state, so the next buildBubbles and buildHitAreas rebuild from
     * the new page.
     */
    public void release() {
        if (loader != null) {
            loader.clear();
        }

        loader = null;
        selectedItem = null;

        if (renderCache != null) {
            renderCache.recycle();
            renderCache = null;
        }

        if (hitAreas != null) {
            hitAreas.clear();
            hitAreas = null;
        }

        if (bubbleQueue != null) {
            bubbleQueue.clear();
            bubbleQueue = null;
        }

        page = null;
    }

    public void setPage(IssuePage p) {
        // Setting the same page again still releases and resets it when no render cache exists.
        if (page == p && renderCache != null) return;

        release();
        page = p;

        Service service = page != null &&
                page.layout != null &&
                page.layout.getIssue() != null
                ? AppComponent.getInstance().getSearch().getService(page.layout.getIssue().getServiceName())
                : null;

        serviceEnabled = service != null && service.offline;
    }

    static {
        // All button sizes scale with screen density. bubbleSpan is 2.1 times the icon size,
        // truncated.
        float density = DeviceUtils.density;

        bubbleSize = (int) (24 * density);
        bubbleSpan = (int) (bubbleSize * 2.1);
        bubbleInset = (int) (2 * density);

        frameAnimators = new ValueAnimator[]{
                ValueAnimator.ofInt(0, 60),
                ValueAnimator.ofInt(0, 60),
                ValueAnimator.ofInt(0, 60),
                ValueAnimator.ofInt(0, 60),
                ValueAnimator.ofInt(0, 60)
        };
    }

    /**
     * Emits at once and then every 100 ms, mapping each tick on the main thread through ViewMapper
     * with a weak view reference. The ticks run until the returned Disposable is disposed.
     */
    public final Disposable scheduleRefresh(final WeakReference<View> refView) {
        return Observable.interval(0, 100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ViewMapper(this, refView))
                .ignoreElements()
                .subscribe();
    }

}
