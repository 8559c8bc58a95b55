/*
 * Turns one document page into an IssuePage. The page number serves as number, label and section,
 * the bounds span the page's width and height, and only elements of type Hyperlink become PageLink
 * items.
 */
package app.document;

import com.evsanor.pressreader.android.publications.model.Document;

import app.catalog.Bounds;
import app.catalog.IssuePage;
import app.catalog.PageLink;

import java.util.stream.Collectors;

public final class PageItem extends IssuePage {

  public PageItem(Document.Format.Page page) {
    pageNumber = page.getPageNumber();
    pageLabel = String.valueOf(pageNumber);
    section = String.valueOf(pageNumber);
    indices = new int[]{50, 50};
    layoutRect = new Bounds(0, 0, page.getWidth(), page.getHeight());

    if (page.getElements() != null) {
      // Area coordinates are cast to int, which truncates 12.7 to 12, and a page without elements
      // leaves items null.
      this.items = page.getElements().stream()
              .filter(item -> "Hyperlink".equals(item.getType()))
              .map(item -> new PageLink(item.getType(), item.getUrl(),
                      item.getAreas().stream()
                              .map(area -> new Bounds((int)area.getX(), (int)area.getY(), (int)area.getWidth(), (int)area.getHeight()))
                              .collect(Collectors.toList())))
              .collect(Collectors.toList());
    } else {
      this.items = null;
    }
  }

}
