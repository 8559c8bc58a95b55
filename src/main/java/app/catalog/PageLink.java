/*
 * Represents a link area on a page: a type, a target string and the rectangles it covers, compared
 * by value. getUrl builds a usable address from the target lazily, while getValue returns the
 * target unchanged. LinkParser holds the SAX Element and the list that LinkEndListener fills with
 * parsed links.
 */
package app.catalog;

import android.sax.Element;

import java.util.ArrayList;
import java.util.List;

import app.auth.NoOpConsumer;
import kotlin.jvm.functions.Function0;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PageLink {
   public final String type;
   public final String target;
   public final List<app.catalog.Bounds> rects;
   /**
    * The Lazy computes the URL on the first getUrl call and caches it. Because target is final,
    * the cached value never goes stale.
    */
   public final Lazy urlDelegate;

   public PageLink(String type, String _target, List<? extends app.catalog.Bounds> rects) {
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(_target, "_target");
      this.type = type;
      this.target = _target;
      this.rects = (List<app.catalog.Bounds>) rects;
      // Targets without an http, mailto: or tel: prefix are treated as web addresses.
      this.urlDelegate = LazyKt.lazy(new Function0() {
         public final Object invoke() {
            boolean hasScheme;
            String link = PageLink.this.target;
            label45: {
               if (!StringsKt.startsWith(link, "http", false)) {
                  if (!StringsKt.startsWith(link, "mailto:", false)) {
                     hasScheme = StringsKt.startsWith(link, "tel:", false);
                     break label45;
                  }
               }

               hasScheme = true;
            }

            if (!hasScheme) {
               StringBuilder builder = new StringBuilder("http://");
               builder.append(PageLink.this.target);
               link = builder.toString();
            } else {
               link = PageLink.this.target;
            }

            return link;
         }
      });
   }

   public final String getUrl() {
      return (String) this.urlDelegate.getValue();
   }

   /** The link's target as given: the number of a Phone or Page link, the address of an Email or Url one. */
   public final String getValue() {
      return this.target;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof PageLink)) {
         return false;
      } else {
         app.catalog.PageLink other = (app.catalog.PageLink) o;
         // rects is compared with List.equals, so order matters and each pair is compared with
         // Bounds.equals. The cached URL is left out of both equals and hashCode.
         return !Intrinsics.areEqual(this.type, other.type) ? false : (!Intrinsics.areEqual(this.target, other.target) ? false : (!Intrinsics.areEqual(this.rects, other.rects) ? false : true));
      }
   }

   @Override
   public final int hashCode() {
      int result = this.type.hashCode() * 31;
      result = NoOpConsumer.hashKey(this.target, result, 31);
      return this.rects.hashCode() + result;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Link(type=");
      builder.append(this.type);
      builder.append(", _target=");
      builder.append(this.target);
      builder.append(", rects=");
      return builder.append(this.rects).append(')').toString();
   }

   public static final class LinkParser {
      public final Element element;
      /**
       * LinkEndListener fills this list in document order, one PageLink per link element.
       */
      public final ArrayList links;

      public LinkParser(Element element) {
         Intrinsics.checkNotNullParameter(element, "element");
         this.element = element;
         this.links = new ArrayList();
      }
   }
}
