/*
 * Is a SAX end-element callback that turns the type, target and rectangles gathered for one link
 * into a PageLink and appends it to the owning LinkParser's list. The rectangle list is shared
 * with RectCollector and reused from link to link.
 */
package app.catalog;

import android.sax.EndElementListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;

public final class LinkEndListener implements EndElementListener {

   public final app.catalog.PageLink.LinkParser owner;
   public final ObjectRef type;
   public final ObjectRef target;
   public final List rects;

   public LinkEndListener(app.catalog.PageLink.LinkParser owner, ObjectRef type, ObjectRef target, List rects) {
      this.owner = owner;
      this.type = type;
      this.target = target;
      this.rects = rects;
   }

   @Override
   public final void end() {
      app.catalog.PageLink.LinkParser parser = this.owner;
      ObjectRef currentType = this.type;
      ObjectRef currentTarget = this.target;
      List currentRects = this.rects;
      Intrinsics.checkNotNullParameter(parser, "this$0");
      Intrinsics.checkNotNullParameter(currentType, "$currentType");
      Intrinsics.checkNotNullParameter(currentTarget, "$currentTarget");
      Intrinsics.checkNotNullParameter(currentRects, "$currentRects");
      // The rectangles are copied before the clear below. Passing currentRects itself would leave
      // every PageLink holding the same list, emptied after each link. A type or target still null
      // here makes the PageLink constructor throw.
      parser.links.add(new PageLink((String) currentType.element, (String) currentTarget.element, new ArrayList(currentRects)));
      currentRects.clear();
   }
}
