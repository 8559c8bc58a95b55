package app.catalog;

import android.sax.EndElementListener;

import java.util.ArrayList;
import java.util.List;

import app.runtime.CidCollector;
import app.runtime.RuntimeChecks;

/**
 * Fires when a link element closes and turns the collected type, target and rects into a PageLink.
 */
public final class LinkEndListener implements EndElementListener {

   public final app.catalog.PageLink.LinkParser owner;
   public final CidCollector type;
   public final CidCollector target;
   public final List rects;

   public LinkEndListener(app.catalog.PageLink.LinkParser owner, CidCollector type, CidCollector target, List rects) {
      this.owner = owner;
      this.type = type;
      this.target = target;
      this.rects = rects;
   }

   @Override
   public final void end() {
      app.catalog.PageLink.LinkParser parser = this.owner;
      CidCollector currentType = this.type;
      CidCollector currentTarget = this.target;
      List currentRects = this.rects;
      RuntimeChecks.checkParameterNotNull(parser, "this$0");
      RuntimeChecks.checkParameterNotNull(currentType, "$currentType");
      RuntimeChecks.checkParameterNotNull(currentTarget, "$currentTarget");
      RuntimeChecks.checkParameterNotNull(currentRects, "$currentRects");
      // The rects are copied before the shared list is cleared, so the stored link keeps its own
      // rectangles.
      parser.links.add(new PageLink((String) currentType.value, (String) currentTarget.value, new ArrayList(currentRects)));
      // Clearing readies the shared list for the next link element.
      currentRects.clear();
   }
}
