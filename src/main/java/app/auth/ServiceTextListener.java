/*
 * Handles XML element text by kind. Kind 0 stores the text in a holder, and kind 1 sets the held
 * IssueItem's enabledFlag. Any other kind parses the text as bounds and adds them to the children
 * of the node being built by a TextNode parser.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.catalog.Bounds;
import app.catalog.TextNode;
import app.core.ClickFlag;
import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ServiceTextListener implements EndTextElementListener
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
        // Skipped with no current item. Only the exact text "1" sets enabledFlag to true.
        if (holder.value != null)
        {
          ((IssueItem) holder.value).enabledFlag = "1".equals(body);
        }
        break;
      }

      default :
      {
        TextNode.NodeParser parser = (TextNode.NodeParser) target;

        Bounds bounds = Bounds.parse(body);
        // Text that does not parse is dropped, so each element adds at most one child.
        if (bounds != null)
        {
          parser.node.children.add(bounds);
        }
      }
    }
  }

  public ServiceTextListener(Object target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }
}
