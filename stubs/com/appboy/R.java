// Stand-in for com.appboy.R, the library R class of the Braze/Appboy SDK (com.appboy:android-sdk-base,
// not served), made the way build/library-r.py makes the R classes of served AARs: only the names the
// app's files use, each the app's resource of the same type and name (aapt gives every resource one id).
package com.appboy;

public final class R {
  public static final class id {
    public static final int bottom = com.evsanor.magnoliabn2.android.R.id.bottom;
    public static final int icon = com.evsanor.magnoliabn2.android.R.id.icon;
    public static final int text = com.evsanor.magnoliabn2.android.R.id.text;
    public static final int title = com.evsanor.magnoliabn2.android.R.id.title;
  }
}
