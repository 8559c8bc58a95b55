package app.deeplink;

import bp.a_2;

/**
 * Shared stateless instance that clears DeepLinkHandler.inProgress when run.
 */
public final class ResetFlagAction implements a_2 {
	public static final ResetFlagAction INSTANCE = new ResetFlagAction();

	@Override
	@SuppressWarnings("squid:S2696")
	public final void run() {
		DeepLinkHandler.inProgress = false;
	}
}
