/*
 * Handles XML element text by kind. Kind 0 stores the text in a holder, and kind 1 sets the held
 * IssueItem's integer version. Any other kind parses the whole body as a listing document, turns
 * it into a PublicationListing and delivers that through a single-result emitter.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.core.ClickFlag;
import app.emit.ResultEmitter;
import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;
import app.listing.ListingDocument;
import app.listing.PublicationListing;
import logging.Logger;
import app.single.SingleResult;

import java.io.InvalidObjectException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class ParsedItemListener implements EndTextElementListener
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
        // Skipped with no current item. A non-numeric body throws NumberFormatException out of
        // this SAX callback.
        if (holder.value != null)
        {
          ((IssueItem) holder.value).version = Integer.parseInt(body);
        }
        break;
      }

      default :
      {
        final ResultEmitter emitter = (ResultEmitter) target;

        // The emitter must really be a SingleResult.Emitter, or the cast fails. On
        // InvalidObjectException nothing is delivered to the emitter, and only a debug log entry
        // is written.
        try
        {
          PublicationListing publicationListing = PublicationListing.from(ListingDocument.parse(body));
          ((SingleResult.Emitter) emitter).deliver(publicationListing);
        }
        catch (InvalidObjectException e)
        {
          Logger.logger.d(e);
        }
      }
    }
  }

  public ParsedItemListener(Object target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }
}
