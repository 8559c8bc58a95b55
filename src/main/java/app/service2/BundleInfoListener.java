/*
 * Turns a matched XML element into a TimedText bundle with its trial flag and finish time, and
 * stores it on the shared SubscriptionInfo.
 */
package app.service2;

import android.sax.StartElementListener;

import app.bundles.TimedText;
import app.core.SubscriptionInfo;
import dates.DateUtils;

import java.util.ArrayList;
import java.util.Objects;

import org.xml.sax.Attributes;

public final class BundleInfoListener implements StartElementListener {
    
    @Override
    public void start(Attributes attributes) {
        SubscriptionInfo ignored = holder;
        try {
            String s = attributes.getValue("bundle-id");
            // Either attribute equal to exactly "1" marks a trial; a missing attribute reads as
            // false.
            boolean flag = "1".equals(attributes.getValue("is-free-trial-bundle")) || "1".equals(attributes.getValue("is-trial"));
            TimedText bundle = new TimedText(s, flag);
            // timestamp holds the finish date as epoch milliseconds from Date.getTime.
            bundle.timestamp = DateUtils.parse(attributes.getValue("finish-date")).getTime();
            ArrayList arraylist = new ArrayList();
            Objects.requireNonNull(ignored);
            // The new list is assigned only after every parse step has succeeded, so a failure
            // earlier leaves holder.bundles as it was.
            ignored.bundles = arraylist;
            arraylist.add(bundle);
        }
        catch(Exception e) {
            String simpleName = HomefeedCache.class.getSimpleName();
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            logger.tag(simpleName);
            logger.e("Unable to process bundle info");
        }
    }
    
    public BundleInfoListener(SubscriptionInfo subscriptionholder) {
        holder = subscriptionholder;
    }
    
    public final SubscriptionInfo holder;
}
