/*
 * Clears DeepLinkHandler.inProgress when run. A single shared instance serves every Loader chain.
 */
package app.deeplink;

import io.reactivex.functions.Action;

public final class ResetFlagAction implements Action {
	public static final ResetFlagAction INSTANCE = new ResetFlagAction();

	@Override
	@SuppressWarnings("squid:S2696")
	public final void run() {
		DeepLinkHandler.inProgress = false;
	}
}
