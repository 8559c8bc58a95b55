/*
 * Callable that sends one blocking "get-latest-issue-info" server request on the calling thread,
 * listing every publication's cid, and returns the request's response. Despite its name, the
 * articles field holds Publication objects.
 */
package app.service2;

import com.evsanor.pressreader.android.core.Service;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import app.catalog3.Publication;

public final class IssueInfoLoader implements Callable {
	public final List<Publication> articles;
	public final Service service;

	@Override
	public final Object call() throws Exception {
		List list = this.articles;
		Service service2 = this.service;
		ServerRequest serverRequest = new ServerRequest("get-latest-issue-info", true);
		StringBuilder sb = new StringBuilder();
		Iterator it = list.iterator();
		while (it.hasNext()) {
			Publication publication = (Publication) it.next();
			// Each cid is wrapped as <cid>…</cid>; cids 12 and 34 give
			// "<cid>12</cid><cid>34</cid>".
			sb.append("<cid>");
			sb.append(publication.cid);
			sb.append("</cid>");
		}
		serverRequest.extraXml = sb.toString();
		serverRequest.sendRequestWithDefaultTimeouts(service2, (String) null);
		// The response is read only after sendRequestWithDefaultTimeouts has returned.
		return serverRequest.response;
	}

	public IssueInfoLoader(List list, Service service2) {
		this.articles = list;
		this.service = service2;
	}
}
