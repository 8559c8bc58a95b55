/*
 * Holds one page of an issue layout. It finds which article area a point falls in, picks the
 * visible rectangle nearest the reading edge, finds the neighbouring pages, and answers position
 * questions whose answers flip with the layout's right-to-left flag. pageNumber counts from 1,
 * while getPageAt takes an index that counts from 0. Every method that reads layout needs it set
 * first.
 */
package app.catalog;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.articlecache.PageTable;
import app.library3.IssueItem;
import com.evsanor.pressreader.android.core.layout.expunges.Expunge;

public class IssuePage {

	public int pageNumber;
	public String pageLabel;
	public Bounds layoutRect;
	public String section;
	
	public List<Article> areas;
	public List<Article2> articles;

	public List<PageLink> items;

	public int[] indices;
	public IssueLayout layout;
	public IssueItem issue;
	public ArrayList<Expunge> links;
	
	public IssuePage() {
	
	}

	// the argument is not used; the page starts as page 1
	public IssuePage(int ignored) {
		pageNumber = 1;
	}

	/**
	 * Returns the first area, in list order, for which any one of its bounds contains the point.
	 * Areas with null or empty bounds are skipped, and the result is null when nothing matches.
	 */
	public final Article hitTest(float x, float y) {
		if (areas != null) {
			for (Article area : areas) {
				if (area.bounds == null || area.bounds.isEmpty()) continue;
				for (Bounds r : area.bounds) {
					if (hitTest(x, y, r)) return area;
				}
			}
		}
		return null;
	}
	
	private boolean hitTest(float x, float y, Bounds pos) {
		// the point is truncated to whole units before comparing
		int px = (int) x;
		int py = (int) y;
		boolean r =
			px >= pos.x && px <= pos.x + pos.width &&
			py >= pos.y && py <= pos.y + pos.height;
		return r;
	}


	/**
	 * Skips any rectangle that lies wholly outside the viewport, which is the view size divided by
	 * scale, offset by the scroll position. Among the visible ones it keeps the rectangle whose
	 * leading edge is closest to the scroll edge. For example, left-to-right with scrollX=100,
	 * rectangles at x=90 and x=120 give distances 10 and 20, so x=90 is kept. On a tie the earlier
	 * rectangle wins.
	 */
	public final Bounds pickRect(View view, List<Bounds> rects, float scale, float scrollX, float scrollY) {

		Bounds hit = null;
		for (Bounds b : rects) {
			if (b.y + b.height < scrollY ||
				b.y > view.getHeight() / scale + scrollY ||
				b.x + b.width < scrollX ||
				b.x >= view.getWidth() / scale + scrollX) continue;

			if (hit != null) {
				float d0, d1;
				// In right-to-left mode the distance is measured from each right edge to the right
				// edge of the viewport, not from the left edges.
				if (layout.isRightToLeft()) {
					float pos = view.getWidth() / scale;
					d0 = Math.abs(b.x + b.width - scrollX - pos);
					d1 = Math.abs(hit.x + hit.width - scrollX - pos);
				} else {
					d0 = Math.abs(b.x - scrollX);
					d1 = Math.abs(hit.x - scrollX);
				}

				if (d0 < d1) hit = b;
			} else {
				hit = b;
			}
		}

		return hit;
	}

	public final IssuePage getLeftPage() {
		// Because pageNumber counts from 1, pageNumber-2 is the index of the previous page and
		// pageNumber is the index of the next one. For example, page 5 left-to-right gives left
		// index 3 (page 4) and right index 5 (page 6). Right-to-left swaps the two.
		int index = layout.isRightToLeft() ? this.pageNumber : this.pageNumber - 2;
		return getPageAt(index);
	}

	public final IssuePage getRightPage() {
		int index = layout.isRightToLeft() ? this.pageNumber - 2 : this.pageNumber;
		return getPageAt(index);
	}

	public final IssuePage getPageAt(int index) {
		// An out-of-range index returns null, as with page 1 left-to-right, whose left index is
		// -1.
		if (index < 0 || index >= layout.getPages(false).size()) return null;
		return layout.getPages(false).get(index);
	}




	/**
	 * Builds bounds "0 0 width height" from the width and height columns of the first row. It
	 * returns null when there is no cursor or no row, and the finally block closes the cursor even
	 * on the early return.
	 */
	public static Bounds readLayoutRect(IssueItem issue) {
		Cursor c = PageTable.queryPageNumbers(issue);
		if (c != null) try {
			int wc = c.getColumnIndex("width");
			int hc = c.getColumnIndex("height");
			if (c.moveToNext()) {
				return Bounds.parse("0 0 " + c.getInt(wc) + " " + c.getInt(hc));
			}
		} finally {
			c.close();
		}

		return null;
	}

	/**
	 * Joins the indices with commas, so {3,7,9} gives "3,7,9" and an empty array gives "".
	 */
	public final String indicesToString() {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		for (int i : indices) {
			if (!first) {
				sb.append(',');
			} else {
				first = false;
			}
			sb.append(i);
		}
		return sb.toString();
	}

	public boolean isLast() {
		if (layout.isRightToLeft()) {
			return pageNumber == layout.getPages(false).size();
		} else {
			return pageNumber == 1;
		}
	}

	public boolean isFirst() {
		if (layout.isRightToLeft()) {
			return pageNumber == 1;
		} else {
			return pageNumber == layout.getPages(false).size();
		}
	}

	/**
	 * With an odd page count, left-to-right counts the last two pages as the last spread. For
	 * example, with 7 pages both pages 6 and 7 return true, while with 8 pages only page 8 does.
	 * Right-to-left always answers with page 1.
	 */
	public final boolean isLastSpread() {
		if (layout.getPages(false).size() % 2 == 0) {
			if (layout.isRightToLeft()) {
				return pageNumber == 1;
			} else {
				return pageNumber == layout.getPages(false).size();
			}
		}

		if (layout.isRightToLeft()) {
			return pageNumber == 1;
		} else {
			return pageNumber == layout.getPages(false).size()
                    || pageNumber + 1 == layout.getPages(false).size();
		}

	}


	/**
	 * Left-to-right, page 1 and every odd page is a right page, so 3 is right and 4 is left.
	 * Right-to-left, the even pages are right pages.
	 */
	public final boolean isRightPage() {
		if (!layout.isRightToLeft()) {
			return pageNumber == 1 || pageNumber % 2 != 0;
		} else {
			return pageNumber != 1 && pageNumber % 2 == 0;
		}
	}


	@Override
	public final String toString() {
		return "Page " + pageNumber + " " 
			+ (TextUtils.isEmpty(pageLabel) || String.valueOf(pageNumber).equals(pageLabel) ? 
				"" : pageNumber)
			+ (TextUtils.isEmpty(section) ? "" : (" Section=" + section))
		    + (layout != null && layout.getIssue() != null ?
			   "From Issue Layout: " + layout.getIssue().getIssueId() : "")
			+ (issue != null ? " From Issue: " + issue.getIssueId() : "");
	}

    @Override
    public final int hashCode() {
        // Combines layout, issue, number, label, section and rectangle with the multiplier 31; a
        // null field adds 0.
        final int prime = 31;
        int result = 17;
        result = prime * result + ((layout == null) ? 0 : layout.hashCode());
        result = prime * result + ((issue == null) ? 0 : issue.hashCode());
        result = prime * result + pageNumber;
        result = prime * result + ((pageLabel == null) ? 0 : pageLabel.hashCode());
        result = prime * result + ((section == null) ? 0 : section.hashCode());
        result = prime * result + ((layoutRect == null) ? 0 : layoutRect.hashCode());
        return result;
    }

	/**
	 * Stores this page number as the read position of the layout's issue, so both layout and its
	 * issue must be non-null.
	 */
	public void saveCurrentPage() {
        layout.getIssue().setReadPosition(pageNumber);
    }


}
