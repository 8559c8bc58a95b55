/*
 * Represents a mutable span of issue pages, from a fixed start page to a reassignable end page,
 * plus a selection flag. equals and hashCode cover all three fields, so changing endPage or
 * selected while the range sits in a hash-based collection changes its hash.
 */
package app.catalog;

import kotlin.jvm.internal.Intrinsics;

public final class SectionRange {
   public final IssuePage startPage;
   public IssuePage endPage;
   public boolean selected;

   public SectionRange(IssuePage startPage) {
      this.startPage = startPage;
      // A new range covers one page: start and end are the same page until endPage is reassigned.
      this.endPage = startPage;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Section(startPage=");
      builder.append(this.startPage);
      builder.append(", endPage=");
      builder.append(this.endPage);
      builder.append(", isSelected=");
      return builder.append(this.selected).append(')').toString();
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof SectionRange)) {
         return false;
      } else {
         SectionRange other = (SectionRange) o;
         return !Intrinsics.areEqual(this.startPage, other.startPage) ? false : (!Intrinsics.areEqual(this.endPage, other.endPage) ? false : this.selected == other.selected);
      }
   }

   @Override
   public final int hashCode() {
      // hashCode throws NullPointerException if either page is null, though equals handles nulls
      // through Intrinsics.areEqual.
      int result = this.startPage.hashCode() * 31;
      result = (this.endPage.hashCode() + result) * 31;
      return result + (this.selected ? 1 : 0);
   }
}
