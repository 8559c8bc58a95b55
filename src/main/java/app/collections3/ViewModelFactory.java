/*
 * Provider that builds a new view model on every get.
 */
package app.collections3;

import javax.inject.Provider;

import app.comments2.CommentsViewModel;

import app.core.ResourceReader;
import app.core.ServiceRepository;

public final class ViewModelFactory implements Provider {

  /**
   * 0 yields a CollectionsViewModel given the ResourceReader from resources; any other value
   * yields a CommentsViewModel.
   */
  public final int pkg;

  public final Provider resources;

  @Override
  public final Object get() {
    switch (pkg) {
      case 0: {
        ResourceReader resourceReader = (ResourceReader) resources.get();
        return new CollectionsViewModel(resourceReader);
      }
      default: {
        CommentsViewModel commentsViewModel = new CommentsViewModel();
        ServiceRepository serviceRepository = (ServiceRepository) resources.get();
        return commentsViewModel;
      }
    }
  }

  public ViewModelFactory(Provider resources2, int pkg) {
    this.pkg = pkg;
    this.resources = resources2;
  }

}
