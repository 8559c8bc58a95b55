/*
 * The outcome of a load. The kinds are Initial or Idle, Loading or its subtypes InProgress and
 * Content, Data, Success and Error, and each carries an isFromCache flag. getData reads the
 * payload from whichever kind holds one, and map rebuilds the same kind around new data. The
 * static helpers derive a new Success, Data, InProgress, Content or Error from an existing result.
 * Several share one body under different names, and they read an int mask to decide which values
 * come from that result.
 */
package app.core;

import kotlin.NoWhenBranchMatchedException;

public abstract class Result<T> {
  /**
   * Loading and Initial always pass false here.
   */
  public final boolean isFromCache;

  public Result(boolean isFromCache) {
    this.isFromCache = isFromCache;
  }

  /**
   * Ignores fromCache, mask and marker. The new Success holds data together with the cache flag of
   * result.
   */
  public static Success toSuccess$default(Result result, Object data, boolean fromCache, int mask, Object marker) {
    boolean isFromCache = result.isFromCache;
    return new Success<>(data, isFromCache);
  }

  /**
   * Bit 1 of mask keeps result's data; otherwise the new data is null. Bit 2 keeps result's cache
   * flag; otherwise fromCache is used. Mask 3 copies both from result.
   */
  public static Data toData$default(Result result, Object data, boolean fromCache, int mask, Object marker) {
    Object newData = (mask & 1) != 0 ? result.getData() : null;
    boolean newFromCache = (mask & 2) != 0 ? result.isFromCache : fromCache;
    return new Data<>(newData, newFromCache);
  }

  /**
   * Keeps the kind and cache flag but replaces the payload with newData. Any Loading becomes a
   * plain Loading without data. A Success given null becomes a retryable Error "Data is null".
   * Initial or Idle reaches no branch and throws NoWhenBranchMatchedException.
   */
  public final <R> Result<R> map(R newData) {
    Result result;
    if (this instanceof Loading) {
      result = new Loading();
    } else if (this instanceof Success) {
      // Mask 12 has bit 4 set, so this error carries no data and has a false cache flag.
      result = newData != null ? new Result.Success(newData, this.isFromCache) : new Result.Error("Data is null", true, null, 12);
    } else if (this instanceof Data) {
      result = new Result.Data(newData, this.isFromCache);
    } else {
      if (!(this instanceof Error)) {
        throw new NoWhenBranchMatchedException();
      }

      Error error = (Error) this;
      result = new Result.Error(error.message, error.retryable, newData, this.isFromCache);
    }
    return result;
  }

  /**
   * Initial and Idle hold no payload and yield null.
   */
  public final T getData() {
    // A load running again keeps the data it was started with.
    return (T)(this instanceof Success ? ((Success) this).data : (this instanceof Data ? ((Data) this).data : (this instanceof Error ? ((Error) this).data : (this instanceof Loading ? ((Loading) this).data : null))));
  }

  /**
   * Message and retryable are taken as given. The error's data and cache flag come from result,
   * and the other parameters are ignored.
   */
  public static Error toErrorWithDefaults$default(Result result, String message, boolean retryable, Object data, boolean fromCache, int mask, Object marker) {
    return result.toError(message, retryable, result.getData(), result.isFromCache);
  }

  public static Error toError$default(Result result, String message, boolean retryable, Object data, boolean fromCache, int mask, Object marker) {
    return toErrorWithDefaults$default(result, message, retryable, data, fromCache, mask, marker);
  }

  public static Error errorFrom$default(Result result, String message, boolean retryable, Object data, boolean fromCache, int mask, Object marker) {
    return toErrorWithDefaults$default(result, message, retryable, data, fromCache, mask, marker);
  }

  /** Loading again: bit 1 keeps this result's data, otherwise data is used. */
  public static InProgress toInProgress$default(Result result, Object data, boolean fromCache, int mask, Object marker) {
    return new InProgress<>((mask & 1) != 0 ? result.getData() : data);
  }

  public static InProgress toPending(Result result, Object data, boolean fromCache, int mask, Object marker) {
    return toInProgress$default(result, data, fromCache, mask, marker);
  }

  public static InProgress withLoadingDefaults(Result result, Object data, boolean fromCache, int mask, Object marker) {
    return toInProgress$default(result, data, fromCache, mask, marker);
  }

  public static InProgress toLoading(Result result, Object data, boolean fromCache, int mask, Object marker) {
    return toInProgress$default(result, data, fromCache, mask, marker);
  }

  public static InProgress copy(Result result, Object data, boolean fromCache, int mask, Object marker) {
    return toInProgress$default(result, data, fromCache, mask, marker);
  }

  /**
   * Uses the same rule as toInProgress$default but builds a Content. With mask 1, a Success
   * holding list L gives Content(L).
   */
  public static Content withLoading(Result result, Object data, boolean fromCache, int mask, Object marker) {
    return new Content<>((mask & 1) != 0 ? result.getData() : data);
  }

  public static Success toSuccess(Result result, Object data, boolean fromCache, int mask, Object marker) {
    return toSuccess$default(result, data, fromCache, mask, marker);
  }

  public static Success withData$default(Result result, Object data, boolean fromCache, int mask, Object marker) {
    return toSuccess$default(result, data, fromCache, mask, marker);
  }

  public static Success withDataDefaults$default(Result result, Object data, boolean fromCache, int mask, Object marker) {
    return toSuccess$default(result, data, fromCache, mask, marker);
  }

  public static Success copy$default(Result result, Object data, boolean fromCache, int mask, Object marker) {
    return toSuccess$default(result, data, fromCache, mask, marker);
  }

  /**
   * Builds an Error exactly as toErrorWithDefaults$default does, with message and retryable as
   * given.
   */
  public static Error copy(Result result, String message, boolean retryable, Object data, boolean fromCache, int mask, Object marker) {
    return toErrorWithDefaults$default(result, message, retryable, data, fromCache, mask, marker);
  }

  public static Error withError$default(Result result, String message, boolean retryable, Object data, boolean fromCache, int mask, Object marker) {
    return toErrorWithDefaults$default(result, message, retryable, data, fromCache, mask, marker);
  }

  /**
   * Unlike the static helpers, this method uses every argument exactly as passed.
   */
  public final Error<T> toError(String message, boolean retryable, T data, boolean fromCache) {
    return new Error<>(message, retryable, data, fromCache);
  }

  /**
   * A running load that may carry earlier data. InProgress and Content differ from it only by
   * type.
   */
  public static class Loading<T> extends Result<T> {
    public T data;

    public Loading() {
      super(false);
    }

    /** Bit 1 clears the data; the cache flag is always false here. */
    public Loading(T data, int mask) {
      super(false);
      this.data = (mask & 1) != 0 ? null : data;
    }
  }

  /** A load running again, under the name the search screens use. */
  public static final class InProgress<T> extends Loading<T> {
    public InProgress(T data) {
      super(data, 0);
    }
  }

  /** A load running again, under the name the article search uses. */
  public static final class Content<T> extends Loading<T> {
    public Content(T data) {
      super(data, 0);
    }
  }

  /** Nothing requested yet, under the name the search screens use. */
  public static final class Idle<T> extends Initial<T> {
  }

  /** Nothing requested yet. */
  public static class Initial<T> extends Result<T> {
    public Initial() {
      super(false);
    }
  }

  public static final class Data<T> extends Result<T> {
    public final T data;

    public Data(T data, boolean isFromCache) {
      super(isFromCache);
      this.data = data;
    }

    /**
     * Mask 3 has bit 1 set, so this Data has null data and a false cache flag.
     */
    public Data() { this(null, 3); }

    /** The data with a false cache flag. */
    public Data(T data) {
      this(data, false);
    }

    /**
     * Bit 1 of mask clears the data, and the cache flag is always false.
     */
    public Data(Object data, int mask) {
      this((mask & 1) != 0 ? null : (T) data, false);
    }
  }

  public static final class Success<T> extends Result<T> {
    public final T data;

    public Success(T data, boolean isFromCache) {
      super(isFromCache);
      this.data = data;
    }
  }

  /**
   * message is the only field that can change after construction. retryable and recoverable are
   * set together from one argument.
   */
  public static final class Error<T> extends Result<T> {
    public String message;

    public final boolean retryable;

    /** The same flag as retryable. */
    public final boolean recoverable;

    public final T data;

    public Error(String message, boolean retryable, T data, boolean isFromCache) {
      super(isFromCache);
      this.message = message;
      this.retryable = retryable;
      this.recoverable = retryable;
      this.data = data;
    }

    public Error(String message, boolean retryable) {
      this(message, retryable, null, false);
    }

    /** A failed load: the throwable's message, and it may be retried. */
    public Error(Throwable error) {
      // error must not be null. If its getMessage returns null, message stays null.
      this(error.getMessage(), true, null, false);
    }

    /** This error with other data, keeping message, retry flag and cache flag. */
    public final Error<T> withData(T data) {
      return new Error<>(message, retryable, data, isFromCache);
    }

    /**
     * Bit 4 of mask drops the data, and the cache flag is always false, so mask 12 gives an error
     * without data.
     */
    public Error(String message, boolean retryable, Object data, int mask) { this(message, retryable, (T) ((mask & 4) != 0 ? null : data), false); }
  }
}
