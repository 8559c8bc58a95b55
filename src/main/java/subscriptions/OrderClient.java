/*
 * Sends subscription orders to the server as XML fragments. addOrder builds a one-year order for a
 * CID and reads the response's status text into a ClickFlag through an EndTextListener. Any text
 * other than exactly AddOrder OK counts as failure. On success it blocks until SubscriptionManager
 * has resynced the local table. deleteOrder removes an order by item id and does not check any
 * response status.
 */
package subscriptions;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

import app.core.ClickFlag;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.service2.ServerRequest;

import app.service.StringUtils;

public final class OrderClient {
    public final void addOrder(String source, boolean subscriptionType, Service store) throws ResponseException {
        try {
            Calendar calendar = Calendar.getInstance();
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            // Receives the status text; target 0 makes EndTextListener store the text directly in
            // value.
            ClickFlag clickFlag = new ClickFlag<>();
            String format = "<activation-id>" + store.getActivationId() + "</activation-id>";
            format += "<CID>" + source + "</CID>";
            format += "<subscribe-only>1</subscribe-only>";
            // MM/dd/yyyy with the US locale keeps the date format independent of device settings.
            format += "<start-date>" + dateFormat.format(calendar.getTime()) + "</start-date>";
            // The order ends one year after it starts
            calendar.add(Calendar.YEAR, 1);
            format += "<end-date>" + dateFormat.format(calendar.getTime()) + "</end-date>";
            // subscriptionType becomes include-supplements 1 or 0, print copies are 0, and all
            // seven weekdays are scheduled.
            String stringBuilder = format + String.format(Locale.US, "<include-supplements>%s</include-supplements>", new Object[]{subscriptionType ? "1" : "0"}) + "<print-copies>0</print-copies><schedule-Mon>1</schedule-Mon><schedule-Tue>1</schedule-Tue><schedule-Wed>1</schedule-Wed><schedule-Thu>1</schedule-Thu><schedule-Fri>1</schedule-Fri><schedule-Sat>1</schedule-Sat><schedule-Sun>1</schedule-Sun>";
            ServerRequest command = new ServerRequest("create-order2", false);
            command.responseElement.getChild("status").setEndTextElementListener(new EndTextListener(clickFlag, 0));
            command.extraXml = stringBuilder;
            // clickFlag.value is read right after this call, so it must already hold the parsed
            // status by then.
            command.sendRequestWithDefaultTimeouts(store, null);
            // A response with no status element leaves value null, which also fails this
            // comparison.
            if (!"AddOrder OK".equals(clickFlag.value)) {
                throw new ResponseException(-1, "Failed");
            }
        } catch (ResponseException e) {
            timber.log.Timber.e(e);
            // ResponseExceptions are rethrown unchanged; any other exception is logged under the
            // IxnoTor tag and replaced by a generic Failed ResponseException.
            throw e;
        } catch (Exception e2) {
            timber.log.Timber.Forest logger = timber.log.Timber.Forest;
            logger.tag("IxnoTor");
            logger.e(e2);
            throw new ResponseException(-1, "Failed");
        }
        // This line sits outside the try, so an error from the resync reaches the caller without
        // being logged or wrapped.
        SubscriptionManager.observeSubscriptions().blockingGet();
    }

    public final void deleteOrder(Service service, long subscriptionId, String cid, boolean includeAdd, boolean isRegInfo) throws Exception {
        String extraXML = "<item-id>" + subscriptionId + "</item-id>";
        if (includeAdd) {
            extraXML = extraXML + " <CID>" + cid + "</CID> <include-supplements>1</include-supplements>";
            // keep-parent is added only when includeAdd and isRegInfo are both true; isRegInfo on
            // its own has no effect.
            if (isRegInfo) {
                extraXML = StringUtils.concat(extraXML, " <keep-parent>1</keep-parent>");
            }
        }
        ServerRequest command = new ServerRequest("delete-order", false);
        command.extraXml = extraXML;
        command.sendRequestWithDefaultTimeouts(service, null);
    }
}
