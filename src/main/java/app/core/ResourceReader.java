/*
 * Wraps a Context to read integer and string resources by id. getString gives the same result as
 * getStringResource.
 */
package app.core;

import android.content.Context;

public final class ResourceReader {
  public ResourceReader(Context context) {
    this.context = context;
  }

  /**
   * An id that is missing or of another resource type makes the Resources lookup throw
   * Resources.NotFoundException.
   */
  public final int getIntegerResource(int id) {
    return this.context.getResources().getInteger(id);
  }

  public final String getStringResource(int id) {
    return this.context.getString(id);
  }

  public final String getString(int id) {
    return getStringResource(id);
  }

  public final Context context;
}
