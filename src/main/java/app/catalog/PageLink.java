package app.catalog;

import android.sax.Element;

import java.util.ArrayList;
import java.util.List;

import app.auth.NoOpConsumer;
import app.lambdas.Producer;
import app.lazyinit.Lazy2;
import app.lazyinit.LazyFactory;
import app.runtime.RuntimeChecks;
import app.text.StringMatch;

public final class PageLink {
   public final String type;
   public final String target;
   public final List<app.catalog.Bounds> rects;
   /**
    * Computed on first use of getUrl and then reused.
    */
   public final Lazy2 urlDelegate;

   public PageLink(String type, String _target, List<? extends app.catalog.Bounds> rects) {
      RuntimeChecks.checkParameterNotNull(type, "type");
      RuntimeChecks.checkParameterNotNull(_target, "_target");
      this.type = type;
      this.target = _target;
      this.rects = (List<app.catalog.Bounds>) rects;
      // Targets without an http, mailto: or tel: prefix are treated as web addresses.
      this.urlDelegate = (Lazy2) LazyFactory.create(new Producer() {
         public final Object invoke() {
            boolean hasScheme;
            String link = PageLink.this.target;
            label45: {
               if (!StringMatch.startsWith(link, "http", false)) {
                  if (!StringMatch.startsWith(link, "mailto:", false)) {
                     hasScheme = StringMatch.startsWith(link, "tel:", false);
                     break label45;
                  }
               }

               hasScheme = true;
            }

            if (!hasScheme) {
               StringBuilder builder = android.support.v4.media.b_2.a("http://");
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

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof PageLink)) {
         return false;
      } else {
         app.catalog.PageLink other = (app.catalog.PageLink) o;
         // Equality uses type, target and rects; the lazy URL is derived from target and is not
         // compared.
         return !RuntimeChecks.areEqual(this.type, other.type) ? false : (!RuntimeChecks.areEqual(this.target, other.target) ? false : (!RuntimeChecks.areEqual(this.rects, other.rects) ? false : true));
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
      StringBuilder builder = android.support.v4.media.b_2.a("Link(type=");
      builder.append(this.type);
      builder.append(", _target=");
      builder.append(this.target);
      builder.append(", rects=");
      return android.support.v4.media.a_2.c(builder, this.rects, ')');
   }

   public static final class LinkParser {
      public final Element element;
      /**
       * Accumulates links in document order as each link element ends.
       */
      public final ArrayList links;

      public LinkParser(Element element) {
         RuntimeChecks.checkParameterNotNull(element, "element");
         this.element = element;
         this.links = new ArrayList();
      }
   }
}
