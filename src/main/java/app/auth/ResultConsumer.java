/*
 * Rx Consumer with three shared instances chosen by kind. serviceHandler only casts the item to
 * Service, errorHandler logs it as a Throwable, and entryHandler reads PageSetViewHolder.value.
 */
package app.auth;

import io.reactivex.functions.Consumer;
import app.feed.PageSetViewHolder;
import logging.Logger;
import com.evsanor.pressreader.android.core.Service;

public final class ResultConsumer implements Consumer
{
  public final int kind;

  public ResultConsumer(int kind) { this.kind = kind; }

  public static final ResultConsumer serviceHandler = new ResultConsumer(0);

  public static final ResultConsumer errorHandler = new ResultConsumer(1);

  public static final ResultConsumer entryHandler = new ResultConsumer(2);

  @Override
  public final void accept(Object service)
  {
    switch (kind)
    {
      case 0 :
      {
        // An item that is not a Service throws ClassCastException here.
        Service result = (Service) service;
        break;
      }

      case 1 :
      {
        // The item must be a Throwable, or the cast fails before anything is logged.
        Logger.log((Throwable) service);
        break;
      }

      default :
      {
        int value = PageSetViewHolder.value;
        break;
      }
    }
  }
}
