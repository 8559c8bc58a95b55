/*
 * Fills one IssueDateInfo for each matched XML element through the shared holder and
 * IssueApi.readIssueAttributes, collecting each one into a list.
 */
package app.service2;

import android.sax.StartElementListener;

import app.core.ClickFlag;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.List;

import org.xml.sax.Attributes;

public final class IssueDateListener implements StartElementListener {
    
    @Override
    public void start(Attributes attributes) {
        ClickFlag clickflag = holder;
        java.util.List list = issues;
        Object issuedateinfo = new IssueDateInfo();
        // The new object goes into holder.value before readIssueAttributes, which receives the
        // holder rather than the info; the list then gets whatever holder.value holds after that
        // call.
        clickflag.value = issuedateinfo;
        IssueApi.readIssueAttributes(clickflag, attributes);
        list.add(((IssueDateInfo)clickflag.value));
    }
    
    public IssueDateListener(ClickFlag w, List list) {
        holder = w;
        issues = list;
    }
    
    public final ClickFlag holder;
    
    public final List issues;
}
