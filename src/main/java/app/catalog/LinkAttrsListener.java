package app.catalog;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

import app.runtime.CidCollector;
import app.runtime.RuntimeChecks;

/**
 * Captures a link element's type and target attributes for its end listener.
 */
public final class LinkAttrsListener
        implements StartElementListener {

    public final CidCollector typeHolder;
    public final CidCollector targetHolder;

    public LinkAttrsListener(CidCollector typeHolder, CidCollector targetHolder) {
        this.typeHolder = typeHolder;
        this.targetHolder = targetHolder;
    }

    @Override
    public final void start(Attributes attributes) {
        CidCollector currentType = this.typeHolder;
        CidCollector currentTarget = this.targetHolder;
        RuntimeChecks.checkParameterNotNull(currentType, "$currentType");
        RuntimeChecks.checkParameterNotNull(currentTarget, "$currentTarget");
        String type = attributes.getValue("type");
        // Both attributes are required; a missing one fails here instead of producing a link with
        // a null target.
        RuntimeChecks.checkValueNotNull(type, "attributes.getValue(\"type\")");
        currentType.value = type;
        String target = attributes.getValue("target");
        RuntimeChecks.checkValueNotNull(target, "attributes.getValue(\"target\")");
        currentTarget.value = target;
    }
}
