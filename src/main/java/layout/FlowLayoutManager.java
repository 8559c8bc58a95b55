/*
 * A vertical GridLayoutManager fixed at two spans; each item takes one span unless a span size
 * lookup says otherwise.
 */
package layout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/** The grid of an article flow: two spans, so a row of span 2 fills the width. */
public class FlowLayoutManager extends GridLayoutManager {

    public FlowLayoutManager(Context context) {
        super(context, 2);
    }
}
