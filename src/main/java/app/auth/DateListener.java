/*
 * Handles the end of an XML text element in one of three ways, chosen by kind at construction.
 * Kind 0 stores the raw text in a holder. Kind 1 parses it as a yyyy-MM-dd date into the
 * publication date of the IssueItem that the holder carries. Any other kind parses bounds into the
 * article slot of an article XML state.
 */
package app.auth;

import android.sax.EndTextElementListener;

import app.articles.parse.ArticleXmlState;
import app.catalog.Bounds;
import app.core.ClickFlag;
import app.library3.IssueItem;
import app.library3.MyLibraryCatalog;
import logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class DateListener implements EndTextElementListener
{
  public final int kind;

  public final Object target;

  @Override
  public final void end(String body)
  {
    // The target's runtime type must match kind, or the cast throws ClassCastException.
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
        // A new formatter is made on each call, and Locale.US fixes how the digits are read. On
        // ParseException the publication date keeps its previous value and the error is only
        // logged.
        try
        {
          ((IssueItem) holder.value).publicationDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(body);
        }
        catch (ParseException e)
        {
          Logger.log(e);
        }
        break;
      }

      default :
      {
        ArticleXmlState state = ((ArticleXmlState) target);

        Bounds bounds = Bounds.parse(body);
        // When parsing yields null, the slot keeps its previous rect.
        if (bounds != null)
        {
          state.article.slot.rect = bounds;
        }
      }
    }
  }

  public DateListener(Object target, int kind)
  {
    this.kind = kind;
    this.target = target;
  }
}
