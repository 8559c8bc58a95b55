/*
 * Runs one of three background jobs as a Callable. The job is chosen by the kind passed to the
 * constructor, together with the object it acts on. Kind 0 renews an issue's download license with
 * the server, copies the expiry and two numeric flags from the reply into the item, and saves it.
 * Kind 1 reads a stored XML parameter file into a map. Any other kind asks a LibraryItemDownloader
 * for its activation. The target must be of the type the chosen kind casts it to, or call() throws
 * a ClassCastException.
 */
package app.core;

import app.di3.AppComponent;
import app.library3.LibraryItemDownloader;
import app.library3.IssueItem;
import app.mylibrary.MyLibraryItemDbAdapter;
import app.remoteconfig.RemoteConfigManager;
import dates.DateFormats;
import app.service2.ServerRequest;
import app.xml.XmlElement;

import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

public final class BackgroundTask implements Callable {
    public final int kind;
    public final Object target;

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                IssueItem myLibraryItem = (IssueItem) this.target;
                Intrinsics.checkNotNullParameter(myLibraryItem, "$myLibraryItem");
                // The expiry in the reply is parsed with this fixed pattern in UTC, and the
                // trailing Z is matched as a literal. A reply time that does not fit the pattern
                // makes call() throw a ParseException before anything is saved.
                DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                ServerRequest request = new ServerRequest("renew-download-license", true);
                Format newDateFormat = DateFormats.newDateFormat();
                Object issueDate = myLibraryItem.getIssueDate();
                String format = newDateFormat.format(issueDate == null ? "" : issueDate);
                // The request body is raw XML text of the form
                // <CID>…</CID><issueDate>…</issueDate>, built from the item's CID and its
                // formatted issue date.
                StringBuilder sb = new StringBuilder();
                sb.append("<CID>");
                sb.append(myLibraryItem.getCid());
                sb.append("</CID><issueDate>");
                sb.append(format);
                sb.append("</issueDate>");
                request.extraXml = sb.toString();
                // The request goes to the service whose name the item records. The next line reads
                // request.response, so the code relies on this call having finished the exchange.
                request.sendRequestWithDefaultTimeouts(AppComponent.getInstance().getSearch().getServiceByName(myLibraryItem.getServiceName()), null);
                app.xml.XmlElement responseNode = request.response;
                myLibraryItem.publicationDate = simpleDateFormat.parse(responseNode.getChild("expiration-date").text);
                String value = responseNode.getChild("max-screenshot").text;
                Intrinsics.checkNotNullExpressionValue(value, "responseNode.getChild(\"max-screenshot\").value");
                // toIntOrNull gives null for non-integer text, and then pageLimit keeps its old
                // value. For example, "5" sets pageLimit to 0, while "0" or "-3" sets it to 1.
                Number parseNumber = kotlin.text.StringsKt.toIntOrNull(value);
                if (parseNumber != null) {
                    myLibraryItem.pageLimit = parseNumber.intValue() > 0 ? Integer.valueOf(0) : Integer.valueOf(1);
                }
                String value2 = responseNode.getChild("TTS-enable").text;
                Intrinsics.checkNotNullExpressionValue(value2, "responseNode.getChild(\"TTS-enable\").value");
                // The TTS-enable value follows the same rule: "1" sets rating to 0, "0" sets it to
                // 1, and non-numeric text leaves rating unchanged.
                Number parseNumber2 = kotlin.text.StringsKt.toIntOrNull(value2);
                if (parseNumber2 != null) {
                    myLibraryItem.rating = parseNumber2.intValue() > 0 ? 0 : 1;
                }
                // The updated item is written back to the library database before it is returned
                // to the caller.
                MyLibraryItemDbAdapter.updateItem(myLibraryItem);
                return myLibraryItem;
            case 1:
                RemoteConfigManager configManager = (RemoteConfigManager) this.target;
                Intrinsics.checkNotNullParameter(configManager, "this$0");
                // LinkedHashMap keeps the file's parameter order. Names are lower-cased with
                // Locale.US, so "Feature" and "feature" share one key and the later value wins.
                Map map = new LinkedHashMap<>();
                // Opens the app-private file named by the manager's logTag.
                FileInputStream openFileInput = configManager.context.openFileInput(configManager.logTag);
                try {
                    XmlElement root = new XmlElement();
                    root.parseStream(openFileInput);
                    for (XmlElement param : root.children) {
                        String attribute = param.getAttribute("name");
                        Intrinsics.checkNotNullExpressionValue(attribute, "param.getAttribute(\"name\")");
                        Locale locale = Locale.US;
                        Intrinsics.checkNotNullExpressionValue(locale, "US");
                        String lowerCase = attribute.toLowerCase(locale);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
                        String value3 = param.text;
                        Intrinsics.checkNotNullExpressionValue(value3, "param.value");
                        map.put(lowerCase, value3);
                    }
                    // The stream is closed on both paths: here after a full parse, and in the
                    // catch block before the original error is rethrown.
                    CloseableKt.closeFinally(openFileInput, null);
                    return map;
                } catch (Throwable th) {
                    CloseableKt.closeFinally(openFileInput, th);
                    throw th;
                }
            default:
                // Every kind other than 0 and 1 lands here.
                return ((LibraryItemDownloader) this.target).fetchActivation();
        }
    }

    /**
     * The arguments come in this order: the target first, then the kind.
     */
    public BackgroundTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
