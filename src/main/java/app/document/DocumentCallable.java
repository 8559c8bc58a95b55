/*
 * Runs one of two jobs, picked by mode. Mode 0 casts the target to a LibraryDocument, then builds
 * and caches its page layout. Any other mode casts the target to a Service and asks the server for
 * the images base URL. LibraryDocument.loadArticlesAsync runs mode 0 inside a Single on the io
 * scheduler.
 */
package app.document;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.core.ClickFlag;

import app.library3.TextValueListener;

import app.service2.CdnUrls;
import app.service2.ServerRequest;

public final class DocumentCallable implements Callable {

  /** {@link Callable} that requests the images base URL from a service. */
  private static class ImagesBaseUrlCallable implements Callable<String> {
    private final Service service;

    public ImagesBaseUrlCallable(Service service) {
      this.service = service;
    }

    @Override
    public String call() throws Exception {
      CdnUrls cdnUrls = CdnUrls.INSTANCE;
      if (service == null) {
        throw new IllegalArgumentException("Service is null");
      }
      // The flag starts from a fixed default URL, and the listener on the images-url response
      // element writes the received text into it; its value after the request is the result.
      ClickFlag<String> urlFlag = new ClickFlag<>("https://cdn.example/res/en-us/images/");
      ServerRequest request = new ServerRequest("get-images-url", false);
      request.responseElement.getChild("images-url").setEndTextElementListener(new TextValueListener(urlFlag, 2));
      request.sendRequestWithDefaultTimeouts(service, null);
      return urlFlag.value;
    }
  }


  public final int mode;
  public final Object target;

  public DocumentCallable(Object t, int mode) {
    this.mode = mode;
    target = t;
  }

  @Override
  public Object call() throws Exception {
    switch (mode) {
      case 0:
        LibraryDocument doc = (LibraryDocument) target;
        // The layout is built once and kept on the document, so later calls return the same
        // DocumentPages.
        if (doc.layout == null) {
          DocumentPages pages = new DocumentPages(doc);
          pages.loadPages();
          doc.layout = pages;
        }
        return doc.layout;
      default:
        return new ImagesBaseUrlCallable((Service) target).call();
    }
  }

}
