package app.service2;

import com.evsanor.pressreader.android.core.utils.MoshiDateAdapter;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;

import java.util.Collections;
import java.util.Date;

/**
 * Builds one shared adapter registry when the class loads.
 */
public final class MoshiConfig {
    
    static 
    {
        sn.d0_2.a_2 b = new sn.d0_2.a_2();
        // The "type" field selects the FeaturedContent subclass: "Publication" or "Document".
        b.c(new tn.a_2<>(FeaturedContent.class, "type", Collections.emptyList(), Collections.emptyList(), null).b(FeaturedContent.FeaturedContentPublication.class, "Publication").b(FeaturedContent.FeaturedContentDocument.class, "Document"));
        b.c(new vn.b_2());
        // nullSafe lets null dates pass through instead of failing.
        b.b(Date.class, new MoshiDateAdapter().nullSafe());
        ADAPTERS = new sn.d0_2(b);
    }
    
    public static final sn.d0_2 ADAPTERS;
}
