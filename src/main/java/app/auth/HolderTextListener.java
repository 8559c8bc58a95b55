/*
 * Receives XML element text into a shared holder. Kind 0 stores the string itself, and any other
 * kind sets the enableSmart flag of the IssueItem currently in the holder.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;
import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class HolderTextListener implements EndTextElementListener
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

      default :
      {
        ClickFlag current = holder;
        ReentrantReadWriteLock lock = MyLibraryCatalog.lock;
        // Skipped when no item is held. Boolean.parseBoolean treats "true" in any case as true and
        // maps everything else, including null, to false.
        if (current.value != null)
        {
          ((IssueItem) current.value).enableSmart = Boolean.parseBoolean(body);
        }
      }
    }
  }

  public HolderTextListener(ClickFlag holder, int kind)
  {
    this.kind = kind;
    this.holder = holder;
  }
}
