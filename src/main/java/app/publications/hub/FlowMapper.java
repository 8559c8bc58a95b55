/*
 * RxJava mapping function whose type chooses the branch, with target holding the object that
 * branch works on: a hub view model, a section provider or a search results task. Each branch
 * casts the input without checking, so its type must match the branch.
 */
package app.publications.hub;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import app.feed2.SectionProvider;
import hubloaders.HubDataLoader;
import kotlin.jvm.internal.Intrinsics;
import search.Holder;
import app.publications.hub.ResultsSource;
import search.SearchLoader;

public final class FlowMapper implements io.reactivex.functions.Function {
    public final int type;
    public final Object target;

    @Override
    public final Object apply(Object input) {
        switch (type) {
            // Type 0 turns each emitted service into a new hub data stream backed by a fresh
            // HubDataLoader bound to the view model and that service.
            case 0:
                {
                    PublicationsHubViewModel viewModel = (PublicationsHubViewModel) this.target;
                    Service service = (Service) input;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullParameter(service, "service");
                    HubDataLoader loader = new HubDataLoader(viewModel, service);
                    // Wraps the loader in a deferred stream that is subscribed on the Schedulers.io()
                    // scheduler.
                    return new io.reactivex.internal.operators.observable.ObservableCreate<>(loader).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                }
            case 1:
                {
                    SectionProvider model = (SectionProvider) this.target;
                    List list = (List) input;
                    Intrinsics.checkNotNullParameter(model, "this$0");
                    Intrinsics.checkNotNullParameter(list, "flowBlocks");
                    // Inserting at index 0 puts the new flow blocks ahead of existing items, in
                    // their given order, and the same list is passed on downstream.
                    model.items.addAll(0, list);
                    return list;
                }
            default:
                {
                    SearchLoader.ResultsTask task = (SearchLoader.ResultsTask) this.target;
                    List list = (List) input;
                    Holder results = task.loader.results;
                    // The loader's Holder is updated in place and returned, so every result
                    // emitted here is that same Holder object.
                    results.value = list;
                    return results;
                }
        }
    }

    public FlowMapper(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
