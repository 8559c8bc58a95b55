/*
 * Maps report reason codes 0 to 4 to their names in a SparseArray, and fetches an article's direct
 * link.
 */
package app.service2;

import android.util.SparseArray;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

import app.core.MappingFunction;
import io.reactivex.Single;

public final class ReportReasons {
	public static SparseArray<String> REPORT_REASONS = new SparseArray<>();
	/**
	 * ACTIONS is fixed to the same SparseArray object at class initialization, so entries added
	 * through either name are visible through both.
	 */
	public static final SparseArray<String> ACTIONS = REPORT_REASONS;

	static {
		REPORT_REASONS.put(0, "Spam");
		REPORT_REASONS.put(1, "Unlawful");
		REPORT_REASONS.put(2, "Harassment");
		REPORT_REASONS.put(3, "Indecent");
		REPORT_REASONS.put(4, "Irrelevant");
	}

	public static Single<String> getDirectLink(Service service, String str, String str2) {
		// GETs v1/articles/{id}/directlink/ and turns the JSON into a String through
		// MappingFunction, using the second argument.
		return new RestRequest(service, String.format("v1/articles/%s/directlink/", new Object[]{str})).get().map(new MappingFunction(str2, 1));
	}
}
