/*
 * XML end-of-text handler that works by kind. It stores the text in a holder, sets the held
 * IssueItem's isComplete flag from "1", or writes the text as the issue id of the downloader's
 * item.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;
import app.library3.IssueItem;
import app.library3.LibraryItemDownloader;
import app.library3.MyLibraryCatalog;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class TextFieldListener implements EndTextElementListener
{
  public final int kind;

  public final Object target;

  @Override
  public final void end(String body)
  {
    switch (kind)
    {
      case 0 :
      {
        ((ClickFlag) target).value = body;
        break;
      }

      case 1 :
      {
        ClickFlag holder = (ClickFlag) target;
        ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
        // Skipped with no current item. Any text other than exactly "1" gives false.
        if (holder.value != null)
        {
          ((IssueItem) holder.value).isComplete = "1".equals(body);
        }
        break;
      }

      // The issue id is stored as the raw text, with no trimming or check.
      default :
      {
        ((LibraryItemDownloader) target).item.issueId = body;
        break;
      }
    }
  }

  public TextFieldListener(Object target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }
}
