/*
 * Picks the article image that best fits a slot, using a width and maximum height set by initSize.
 * initSize runs from the constructor and uses the screen metrics when either size is zero.
 * findBestFit scales each image to the slot width, drops images that would be too tall, scaled up
 * too far or too wide, and keeps the one whose height-to-width ratio is closest to 0.67.
 */
package app.seltanix.scroll;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import app.catalog.Article;
import app.catalog.Bounds;
import app.catalog.CatalogItem;

import java.util.List;

public class PageSizeSelector {
	public int width;
	/**
	 * Stored already reduced to 80% of the given or screen height.
	 */
	public int maxHeight;
	
	public PageSizeSelector(Context context, int width, int maxHeight) {
		initSize(context, width, maxHeight);
	}

	public PageSizeSelector(Context context) {
		this(context, 0, 0);
	}
	
	public CatalogItem findBestFit(Article article) {
		// Target box is the slot width by 0.67 of it; for example, a width of 1000 gives a target
		// height of 670.
		Point dp = new Point(width, (int)(width * 0.67f)); 
		
		// The height limit is never below the width; for example, width 1000 and maxHeight 800
		// give a limit of 1000.
		int maxHeight = Math.max(width, this.maxHeight);
		Bounds selectedBounds = null;
		CatalogItem selectedCatalogItem = null;
		float selectedScale = 0;
		float hRatio = 0f;
		// The chosen list is iterated directly, so the article must not be null and getImageInfos
		// must not return null when there are no primary images.
		List<CatalogItem> infos = article.primaryImages == null || article.primaryImages.isEmpty() ? article.getImageInfos() : article.primaryImages;
		
		for (CatalogItem catalogItem : infos) {
			Bounds bounds = catalogItem.size;
			// Scale maps the image width onto the slot width: a 500-pixel-wide image in a 1000
			// slot gets 2. A zero image width gives an infinite or NaN scale, which fails the
			// scale check, so that image is skipped.
			float scale = 1.0f * dp.x / bounds.width;
			float ratio = 1.0f * bounds.height / bounds.width;
			
			// Filter: the scaled height stays within the limit, the image is enlarged at most 7
			// times, and it is no wider than 4:1. For example, a 500x200 image with slot width
			// 1000 has scale 2, height 400 and ratio 0.4, so it passes.
			if ((1.0f * bounds.height * scale) <= maxHeight
					&& scale <= 7f
					&& ratio > 0.25f) {
				// A candidate replaces the current choice when its height-to-width ratio is closer
				// to 0.67, or when it fits under the target height while the current choice fills
				// less than 60% of it.
				if (selectedBounds == null
						|| Math.abs(ratio - 0.67f) < Math.abs(hRatio - 0.67f)
						|| (catalogItem.size.height * scale < dp.y && (dp.y / (selectedBounds.height * selectedScale)) < 0.6f)) {
					selectedBounds = catalogItem.size;
					selectedCatalogItem = catalogItem;
					selectedScale = scale;
					hRatio = ratio;
				}
			}
		}
		
		// Null when no image passes the filter or the list is empty.
		return selectedCatalogItem;
	}
	
	public final void initSize(Context context, int width, int maxHeight) {
		// If either value is zero, both come from the display metrics.
		if (width == 0 || maxHeight == 0) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			this.width = metrics.widthPixels;
			// For example, a 2000-pixel-high screen gives a maxHeight of 1600.
			this.maxHeight = (int)(metrics.heightPixels * 0.8f);
		} else {
			this.width = width;
			// Given heights get the same 80% cut; for example, 1000 becomes 800.
			this.maxHeight = (int)(maxHeight * 0.8f);
		}
	}
}
