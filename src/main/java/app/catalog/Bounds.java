/*
 * Holds an integer rectangle as origin plus size, built from numbers, from a float RectF (each
 * edge truncated toward zero) or from text of four space-separated tokens. Text goes through
 * setAll and parseCoordinate, so each token becomes an int on its own. parse wraps the string
 * constructor and returns null, after logging, when the constructor throws, for example on fewer
 * than four tokens. toRect and toRectF convert back to edge form, and equals and hashCode compare
 * all four fields.
 */
package app.catalog;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import logging.Logger;

public final class Bounds {
   public int x = 0;
   public int y = 0;
   public int width = 0;
   public int height = 0;

   public Bounds(int x, int y, int width, int height) {
      this.x = x;
      this.y = y;
      this.width = width;
      this.height = height;
   }

   public Bounds(RectF rectF) {
      this.x = (int) rectF.left;
      this.y = (int) rectF.top;
      this.width = (int) rectF.width();
      this.height = (int) rectF.height();
   }

   // Expects "x y width height" separated by single spaces.
   public Bounds(String text) {
      // A doubled space yields an empty token: "10  20 30 40" gives x 10, y 0, width 20, height
      // 30. Fewer than four tokens throws ArrayIndexOutOfBoundsException.
      String[] parts = text.split(" ");
      this.setAll(parts[0], parts[1], parts[2], parts[3]);
   }

   public Bounds(String s1, String s2, String s3, String s4) {
      this.setAll(s1, s2, s3, s4);
   }

   public static Bounds parse(String text) {
      try {
         Bounds rect = new Bounds(text);
         return rect;
      } catch (Exception e) {
         Logger.logException(e);
         return null;
      }
   }

   public final void setAll(String s1, String s2, String s3, String s4) {
      this.x = parseCoordinate(s1);
      this.y = parseCoordinate(s2);
      this.width = parseCoordinate(s3);
      this.height = parseCoordinate(s4);
   }

   /**
    * A token without a comma or dot is tried with Integer.parseInt first. Anything else, including
    * an int overflow such as "3000000000", falls through to Float.parseFloat and is truncated, so
    * "12.9" gives 12 and "-1.5" gives -1. Text that neither parser accepts, such as "1,5", gives 0
    * instead of throwing.
    */
   public final int parseCoordinate(String value) {
      if (TextUtils.isEmpty(value)) {
         return 0;
      }
      if (!value.contains(",") && !value.contains(".")) {
         try {
            return Integer.parseInt(value);
         } catch (Throwable e) {
            // falls back to float parsing below
         }
      }
      float parsed;
      try {
         parsed = Float.parseFloat(value);
      } catch (Throwable e) {
         return 0;
      }

      return (int) parsed;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) return true;
      Class aClass = o == null ? null : o.getClass();
      // The exact-class test makes null and every other type unequal.
      if (Bounds.class != aClass) return false;

      Bounds rectPlus = (Bounds) o;
      if (this.x != rectPlus.x) return false;
      if (this.y != rectPlus.y) return false;
      if (this.width != rectPlus.width) return false;
      if (this.height != rectPlus.height) return false;

      return true;
   }

   @Override
   public final int hashCode() {
      int result = this.x;
      result = 31 * result + this.y;
      result = 31 * result + this.width;
      result = 31 * result + this.height;
      return result;
   }

   public final Rect toRect() {
      int left = this.x;
      int top = this.y;
      // Right and bottom are the origin plus the size, so Bounds(10, 20, 30, 40) gives Rect(10,
      // 20, 40, 60).
      return new Rect(left, top, this.width + left, this.height + top);
   }

   public final RectF toRectF(float scale) {
      int left = this.x;
      int top = this.y;
      // Every edge is multiplied by scale: with scale 2, Bounds(10, 20, 30, 40) gives RectF(20,
      // 40, 80, 120).
      return new RectF(left * scale, top * scale, (left + this.width) * scale, (top + this.height) * scale);
   }
}
