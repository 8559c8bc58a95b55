/*
 * Dispatches XML element text by kind. Kind 0 stores the text in a holder, kind 1 sets the held
 * IssueItem's pinned flag, and kind 2 appends the text to a section's entries. Any other kind
 * treats the text as a cache interval in seconds and reschedules the manager's message 1.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;
import app.hotspot.HotspotManager;
import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;
import app.sections.Section2;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class DelayTextListener implements EndTextElementListener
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
        // With no current item the text is ignored. Only the exact string "1" means true, so
        // "true" or " 1" give false.
        if (holder.value != null)
        {
          ((IssueItem) holder.value).isPinned = "1".equals(body);
        }
        break;
      }

      case 2 :
      {
        ((Section2) ((ClickFlag) target).value).entries.add(body);
        break;
      }

      default :
      {
        // A non-numeric body makes parseInt throw NumberFormatException before the interval or the
        // handler changes.
        HotspotManager manager = (HotspotManager) target;

        // the element holds seconds; reschedule message 1 with the new interval
        manager.cacheIntervalMs = Integer.parseInt(body) * 1000;
        // Pending message 1 is removed first so that only one is queued; for example, a body of
        // "30" queues it after 30000 ms.
        manager.handler.removeMessages(1);
        manager.handler.sendEmptyMessageDelayed(1, manager.cacheIntervalMs);
      }
    }
  }

  public DelayTextListener(Object target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }
}
