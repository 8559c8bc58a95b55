/*
 * Issue-related calls. deleteMessages sends an XML "delete-messages" server request and blocks
 * until it returns. getIssueInfo and getPagesMetadata return the raw JSON from REST GETs.
 * readIssueAttributes copies SAX attributes into the IssueDateInfo that a ClickFlag holds.
 */
package app.service2;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.RestRequest;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;

import app.core.ClickFlag;
import io.reactivex.Single;
import logging.Logger;

public final class IssueApi {
	public static void deleteMessages(Service service, List<Long> list) throws Exception {
		// A null or empty list returns without sending any request.
		if (!(list == null || list.size() == 0)) {
			StringBuilder sb = new StringBuilder();
			for (Long longValue : list) {
				// Each id becomes <message id='N'/>; ids 7 and 9 give "<message id='7'/><message
				// id='9'/>".
				sb.append("<message id='");
				sb.append(longValue.longValue());
				sb.append("'/>");
			}
			ServerRequest serverRequest = new ServerRequest("delete-messages", false);
			serverRequest.extraXml = sb.toString();
			serverRequest.sendRequestWithDefaultTimeouts(service, (String) null);
		}
	}

	public static Single<JsonElement> getIssueInfo(Service service, String str) {
		RestRequest restRequest = new RestRequest(service, "IssueInfo/GetIssueInfo/");
		restRequest.addParameter("issue", str);
		return restRequest.get();
	}

	public static Single<JsonElement> getPagesMetadata(Service service, String str, int... iArr) {
		StringBuilder sb = new StringBuilder();
		boolean z = true;
		// The first number gets no leading comma: pages 3, 5 and 7 give "3,5,7", and no pages give
		// an empty string.
		for (int i : iArr) {
			if (z) {
				z = false;
			} else {
				sb.append(",");
			}
			sb.append(i);
		}
		RestRequest restRequest = new RestRequest(service, "pagesmetadata");
		restRequest.addParameter("issue", str);
		restRequest.addParameter("pagenumbers", sb.toString());
		return restRequest.get();
	}

	public static void readIssueAttributes(ClickFlag<IssueDateInfo> clickFlag, Attributes attributes) {
		// expunge-id wins when both attributes are present; expunge-version is only a fallback.
		if (attributes.getIndex("expunge-id") != -1) {
			clickFlag.value.expungeVersion = attributes.getValue("expunge-id");
		} else if (attributes.getIndex("expunge-version") != -1) {
			clickFlag.value.expungeVersion = attributes.getValue("expunge-version");
		}
		try {
			String value = attributes.getValue("issue-version");
			// A missing issue-version leaves the field unchanged; a non-numeric one is logged and
			// also leaves it unchanged.
			if (value != null) {
				clickFlag.value.issueVersion = Integer.parseInt(value);
			}
		} catch (NumberFormatException e) {
			Logger.logException(e);
		}
		if (attributes.getIndex("cid") != -1) {
			clickFlag.value.cid = attributes.getValue("cid");
		}
	}

	/**
	 * A new instance on each call, since SimpleDateFormat is not thread-safe; Locale.US keeps the
	 * digits ASCII.
	 */
	public static SimpleDateFormat newDateFormat() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	}
}
