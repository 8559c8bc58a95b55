/*
 * Builds an XML payload describing the screen and a set of issues, sends it as a
 * "get-ad-plastic-bag" server request and returns the AdBag entries read from the reply.
 * fetchAdPlasticBag blocks until the request finishes and returns the list that ItemListener fills
 * while the response is parsed. buildScreenSizeXml supplies the leading screen element of the
 * payload.
 */
package app.service2;

import android.util.Pair;

import ads.AdBag;

import app.library3.IssueItem;
import widgets.ScreenUtils;

import com.evsanor.pressreader.android.core.Service;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class AdRequests {
    
    public static List<AdBag> fetchAdPlasticBag(Service service, List<IssueItem> issues) throws Exception {
        ServerRequest serverrequest = new ServerRequest("get-ad-plastic-bag", false);
        ArrayList<AdBag> adbag = new ArrayList<>();
        StringBuilder stringbuilder = new StringBuilder();
        stringbuilder.append(buildScreenSizeXml());
        for(IssueItem issueitem : issues) {
            Object[] aobj = new Object[2];
            aobj[0] = issueitem.getCid();
            Date issueDate = issueitem.getIssueDate();
            // The month/day/year pattern is formatted with Locale.US, so the digits and layout do
            // not depend on the device language; a new formatter is made for each item.
            aobj[1] = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(issueDate);
            stringbuilder.append(String.format("<item cid=\"%1$s\" date=\"%2$s\"/>", aobj));
        }
        serverrequest.extraXml = stringbuilder.toString();
        // The listener has to be attached before the send, because adbag is filled while the
        // response is parsed; with an empty issue list only the screen element is sent and the
        // list may come back empty.
        serverrequest.responseElement.getChild("item").setStartElementListener(new ItemListener(adbag));
        serverrequest.sendRequestWithDefaultTimeouts(service, null);
        return adbag;
    }
    
    public static String buildScreenSizeXml() {
        Pair pair = ScreenUtils.getScreenSize();
        // Example: a size pair of 1080 and 1920 yields <screenSize width="1080" height="1920"
        // scale="1"/>; scale is always 1.
        return String.format("<screenSize width=\"%1$s\" height=\"%2$s\" scale=\"1\"/>", new Object[] { pair.first, pair.second });
    }
}
