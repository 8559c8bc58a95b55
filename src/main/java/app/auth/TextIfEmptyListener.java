/*
 * Routes XML element text into a shared holder by kind. Kind 0 overwrites the holder's value, and
 * kind 1 sets the held IssueItem's name. Any other kind fills the holder only while its value is
 * still empty.
 */
package app.auth;

import android.sax.EndTextElementListener;
import android.text.TextUtils;

import app.core.ClickFlag;
import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class TextIfEmptyListener implements EndTextElementListener
{
  public final int kind;

  public final ClickFlag holder;

  @Override
  public final void end(String body)
  {
    switch (kind)
    {
      case 0 :
      {
        holder.value = body;
        break;
      }

      case 1 :
      {
        ClickFlag current = holder;
        ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
        // Skipped with no current item; otherwise the name is set to the body exactly as given.
        if (current.value != null)
        {
          ((IssueItem) current.value).name = body;
        }
        break;
      }

      default :
      {
        ClickFlag current = holder;

        // keep the first non-empty text only
        if (TextUtils.isEmpty((CharSequence) current.value))
        {
          // For example, the texts "", "A", "B" leave "A": the empty first value is replaced, then
          // "B" is ignored. The holder's value must be a CharSequence or null.
          current.value = body;
        }
      }
    }
  }

  public TextIfEmptyListener(ClickFlag holder, int kind)
  {
    this.kind = kind;
    this.holder = holder;
  }
}
