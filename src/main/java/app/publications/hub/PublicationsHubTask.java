/*
 * Posted to the main thread to call buildSections on the held view model, so the rebuild runs
 * there rather than on the thread that asked for it.
 */
package app.publications.hub;

/**
 * Work on the hub view model posted to the main thread; kind 0 builds the sections again (after
 * the location permission was answered).
 */
public final class PublicationsHubTask implements Runnable {
    public final PublicationsHubViewModel viewModel;
    public final int kind;

    public PublicationsHubTask(PublicationsHubViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kind 0 is the only form callers post.
        viewModel.buildSections();
    }
}
