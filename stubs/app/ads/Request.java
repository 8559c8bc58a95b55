// Stand-in for a request node of the task graph inside Google Mobile Ads (play-services-ads, not
// served; the shipped zz name is not recoverable), under the name the callers use: a node of a kind,
// with a tag, the kind it hands on to, the nodes it waits for and its source (a future or a source
// of the app). No ad loads without the SDK, so nothing runs the node.
package app.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Request {
    public final RequestKind kind;
    public final Object tag;
    public final RequestKind next;
    public final List<Object> inputs;
    public final Object source;

    public Request(RequestKind kind, Object tag, RequestKind next, List<Object> inputs, Object source) {
        this.kind = kind;
        this.tag = tag;
        this.next = next;
        this.inputs = Collections.unmodifiableList(new ArrayList<>(inputs));
        this.source = source;
    }
}
