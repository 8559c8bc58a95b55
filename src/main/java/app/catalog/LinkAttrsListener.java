/*
 * Is a SAX start-element callback that stores a link element's "type" and "target" attributes in
 * two shared ObjectRef holders. LinkEndListener reads the holders when the same element ends.
 * Every start overwrites them, so a link's values must be used at its end before the next link
 * starts.
 */
package app.catalog;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Intrinsics;

public final class LinkAttrsListener
        implements StartElementListener {

    public final ObjectRef typeHolder;
    public final ObjectRef targetHolder;

    public LinkAttrsListener(ObjectRef typeHolder, ObjectRef targetHolder) {
        this.typeHolder = typeHolder;
        this.targetHolder = targetHolder;
    }

    @Override
    public final void start(Attributes attributes) {
        ObjectRef currentType = this.typeHolder;
        ObjectRef currentTarget = this.targetHolder;
        Intrinsics.checkNotNullParameter(currentType, "$currentType");
        Intrinsics.checkNotNullParameter(currentTarget, "$currentTarget");
        String type = attributes.getValue("type");
        // If the attribute is absent, getValue returns null and this check throws, which stops the
        // parse.
        Intrinsics.checkNotNullExpressionValue(type, "attributes.getValue(\"type\")");
        currentType.element = type;
        String target = attributes.getValue("target");
        Intrinsics.checkNotNullExpressionValue(target, "attributes.getValue(\"target\")");
        currentTarget.element = target;
    }
}
