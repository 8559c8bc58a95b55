/*
 * Callable whose work depends on kind. Kind 0 registers the device through the authorizer's
 * settings store, using the authorizer URL and the holder's text. Any other kind looks up a
 * publication by cid in the sync's issue repository.
 */
package app.auth;

import app.catalog3.Publication;
import app.database2.IssueRepository;
import app.service.NewspaperSync;
import app.service2.TextFlag;

import java.util.concurrent.Callable;

public final class MultiCallable implements Callable
{
  public final int kind;

  public final Object target;

  public final Object argument;

  @Override
  public final Object call() throws Exception
  {
    switch (kind)
    {
      case 0 :
      {
        DeviceAuthorizer manager = ((DeviceAuthorizer) target);
        TextFlag holder = (TextFlag) argument;

        // Returns whatever registerDevice yields, and any exception it throws propagates out of
        // call().
        return manager.settingsStore.registerDevice(manager.url, holder.text);
      }

      default :
      {
        final NewspaperSync sync = (NewspaperSync) target;
        final String cid = (String) argument;

        Publication publication = ((IssueRepository) sync.resources).findPublication(null, cid);

        // fall back to an empty publication carrying only the cid
        if (publication == null)
        {
          publication = new Publication();
          publication.cid = cid;
        }

        // This branch never returns null, so callers can read cid even when the repository has no
        // match.
        return publication;
      }
    }
  }

  public MultiCallable(Object target, Object argument, int kind)
  {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }
}
