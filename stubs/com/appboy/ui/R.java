// Stand-in for com.appboy.ui.R, the library R class of the Braze/Appboy UI SDK (com.appboy:android-sdk-ui,
// not served), made the way build/library-r.py makes the R classes of served AARs: only the names the
// app's files use, each the app's resource of the same type and name (aapt gives every resource one id).
package com.appboy.ui;

public final class R {
  public static final class attr {
    public static final int actionBarSize = com.evsanor.magnoliabn2.android.R.attr.actionBarSize;
    public static final int colorPrimary = com.evsanor.magnoliabn2.android.R.attr.colorPrimary;
    public static final int listPopupWindowStyle = com.evsanor.magnoliabn2.android.R.attr.listPopupWindowStyle;
  }
  public static final class id {
    public static final int content = com.evsanor.magnoliabn2.android.R.id.content;
    public static final int image = com.evsanor.magnoliabn2.android.R.id.image;
    public static final int radio = com.evsanor.magnoliabn2.android.R.id.radio;
    public static final int search_mag_icon = com.evsanor.magnoliabn2.android.R.id.search_mag_icon;
  }
  public static final class style {
    public static final int TextAppearance_AppCompat_Widget_Button = com.evsanor.magnoliabn2.android.R.style.TextAppearance_AppCompat_Widget_Button;
    public static final int TextAppearance_AppCompat_Widget_Button_Borderless_Colored = com.evsanor.magnoliabn2.android.R.style.TextAppearance_AppCompat_Widget_Button_Borderless_Colored;
  }
}
