/*
 * Serves as the issue layout of a LibraryDocument. loadPages turns the pages of one document
 * format into PageItem objects that point back to this layout and to the document. The text,
 * highlight, link, word and child queries return fresh empty lists and the size is 0, so only the
 * page list carries content.
 */
package app.document;

import com.evsanor.pressreader.android.publications.model.Document;

import app.catalog.Article;
import app.catalog.IssueLayout;
import app.catalog.IssuePage;

import app.menu.ArticleMenuItem;

import app.library3.IssueItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class DocumentPages extends IssueLayout {
  public final LibraryDocument document;

  public DocumentPages(LibraryDocument document) {
    this.document = document;
    // Pages save the read position on the layout's issue.
    setIssue(document);
  }

  public List<String> getTexts() {
    return new ArrayList<>();
  }

  public List<Article> getHighlights() {
    return new ArrayList<>();
  }

  public List<Article> getLinks() {
    return new ArrayList<>();
  }

  public List<String> getWords(int id) {
    return new ArrayList<>();
  }

  public boolean isSelected() {
    return false;
  }

  @Override
  public boolean isLocked() {
    return false;
  }

  @Override
  public int getSize() {
    return 0;
  }

  @Override
  public IssueItem getItem() {
    return document;
  }

  @Override
  public ArticleMenuItem getSection(Set<Integer> visible) {
    return null;
  }

  @Override
  public List<ArticleMenuItem> getChildren() {
    return new ArrayList<>();
  }

  @Override
  public boolean isRightToLeft() {
    // Reports right-to-left from document.isLoaded, which is true when the reading direction is
    // RTL.
    return document.isLoaded();
  }

  public final void loadPages() {
    // Replacing the list means a second call rebuilds the pages instead of appending to them.
    pages = new ArrayList<>();
    final List<Document.Format> formats = document.getDocument().getFormats();

    // First format that is not a non-null format with an empty page list
    Document.Format format = null;
    if (formats != null) {
      for (Document.Format candidate : formats) {
        // A null candidate, or one with null pages, is also taken. Formats [empty, 3 pages] pick
        // the second, while [null, 3 pages] pick null, and no pages are built.
        if (!(candidate != null && candidate.getPages() != null && candidate.getPages().size() == 0)) {
          format = candidate;
          break;
        }
      }
    }

    if (format != null && format.getPages() != null) {
      for (Document.Format.Page fp : format.getPages()) {
        if (fp != null) {
          final IssuePage page = new PageItem(fp);
          page.issue = document;
          page.layout = this;
          pages.add(page);
        }
      }
    }
  }
}
