/*
 * Downloads a library document's PDF. start first checks the item, the network rule and the images
 * base URL. Then, holding the tasks lock, it builds the PDF URL from the base URL and the first
 * format's content id, adds or removes the single PdfTarget task, and schedules every queued task.
 * PdfTarget keeps its file as pdf in the issue directory and deletes the document's PDF ranges
 * once ready.
 */
package app.document;

import com.evsanor.pressreader.android.publications.model.Document;

import app.library3.LibraryItemDownloader;

import app.core.NetworkUtils;
import app.core.TaskExecutor;

import images.ImageBaseUrl;

import logging.Logger;

import java.io.File;
import java.util.List;

public final class DocumentDownloader extends LibraryItemDownloader {

  public final LibraryDocument item3;
  public PdfTarget pdfTarget;

  public DocumentDownloader(LibraryDocument item, TaskExecutor executor) {
    super(item, executor);
    pdfTarget = new PdfTarget(this);
    item3 = item;
  }

  @Override
  public void start() {
    String logDownloadInfo = "start " + item3;
    Logger.ROOT.tag("DocumentItemDownloader");
    Logger.ROOT.debug(logDownloadInfo);

    if (item3.isDeleted) {
      return;
    }
    // An item that was not selected is skipped whenever NetworkUtils reports cellular use as
    // allowed.
    if (!item3.isSelected && NetworkUtils.isCellularAllowed()) {
      return;
    }

    if(ImageBaseUrl.subject().getValue() == null) {
      Logger.ROOT.tag("DocumentItemDownloader");
      Logger.ROOT.error("smartFlowConfig is null");
      return;
    }
    synchronized (tasks) {
      if ((getFlags() & 4) == 0) {
        refreshWidget();
        loadCover();
      }

      String baseUrl = ImageBaseUrl.subject().getValue().baseUrl;
      List<Document.Format> formats = item3.getDocument().getFormats();
      Document.Format format = formats != null ? formats.get(0) : null;
      // Each start appends another URL to pageRanges; with no formats, the content id part is
      // formatted as null.
      pdfTarget.pageRanges.add(String.format("%s%s", baseUrl,
              format != null ? format.getContentId() : null));
      // While bit 0x80 is set the PDF task is removed rather than queued, and the contains check
      // keeps it from being queued twice.
      if ((getFlags() & 0x80) == 0) {
        if (!tasks.contains(pdfTarget)) {
          tasks.add(pdfTarget);
        }
      } else {
        removeTask(pdfTarget);
      }
      for (DownloadTask task : tasks) {
        task.schedule();
      }
    }
  }

  public final class PdfTarget extends DownloadTask {

    final DocumentDownloader downloader;

    public PdfTarget(DocumentDownloader downloader) {
      super(128, false, 1, 60);
      this.downloader = downloader;
    }

    @Override
    public File cacheFile() {
      return new File(downloader.item3.getIssueDir(true), "pdf");
    }

    @Override
    public void onReady() {
      downloader.item3.deletePdfRanges();
    }

  }

}
