/*
 * Packages diagnostic logs into an encrypted file and returns that File. It zips a logcat dump and
 * the accepted files from the internal logs directory into a temporary archive, then encrypts the
 * archive with the app state's encryption key into the cache logs directory and deletes the
 * temporary zip. Each stream is closed through Closeables.closeFinally, which receives the
 * throwable that ended the block, if any. Failures leave call as the original exception through
 * sneakyThrow.
 */
package app.logging;


import app.core.FileStorage;
import app.di3.AppComponent;
import app.util.Closeables;
import app.util.Utils;
import streams.StreamUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.zip.ZipOutputStream;

public final class LogExporter implements Callable {
	public static final LogExporter INSTANCE = new LogExporter();
	@Override
	public final Object call() throws IOException {
		try {
			// The temporary zip is named after the current time in milliseconds; deleteOnExit
			// backs up the explicit deletes below.
			File file = new File(FileStorage.getInternalDirectory(AppComponent.getInstance().appContext), new StringBuilder("").append(System.currentTimeMillis()).toString());
			file.deleteOnExit();
			ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
			try {
				// logcat -d dumps the current buffer and exits, and -v long prints each entry's
				// header on its own line.
				Process exec = Runtime.getRuntime().exec("logcat -d -v long");
				BufferedInputStream bufferedInputStream = new BufferedInputStream(exec.getInputStream());
				try {
					StreamUtils.addZipEntry(zipOutputStream, "logcat", bufferedInputStream);
				} catch (Throwable th) {
					try {
						throw th;
					} finally {
						Closeables.closeFinally(bufferedInputStream, th);
					}
				}
				Closeables.closeFinally(bufferedInputStream, null);
				File file2 = new File(FileStorage.getInternalDirectory(AppComponent.getInstance().appContext), "logs");
				// Only names accepted by LogFileFilter are added, each as a zip entry under its
				// own file name; list returns null when the directory does not exist, which skips
				// this step.
				String [] list = file2.list(LogFileFilter.INSTANCE);
				if (list != null) {
					for (int length = list.length, i = 0; i < length; i++) {
						String str = list[i];
						FileInputStream fileInputStream = new FileInputStream(new File(file2, str));
						try {
							StreamUtils.addZipEntry(zipOutputStream, str, fileInputStream);
						} catch (Throwable th) {
							try {
								throw th;
							} finally {
								Closeables.closeFinally(fileInputStream, th);
							}
						}
						Closeables.closeFinally(fileInputStream, null);
					}
				}
			} catch (Throwable th) {
				try {
					throw th;
				} finally {
					Closeables.closeFinally(zipOutputStream, th);
				}
			}
			// The zip must be closed before it is read back for encryption so that its entries are
			// complete; the output file is named "Logs " followed by Date.toString().
			Closeables.closeFinally(zipOutputStream, null);
			File file2 = new File(FileStorage.getCacheSubdirectory("logs"), new StringBuilder("Logs ").append(new Date()).toString());
			try {
				Utils utils = new Utils();
				String key = AppComponent.getInstance().appState.encryptionKey;
				FileInputStream fileInputStream = new FileInputStream(file);
				try {
					OutputStream outputStream = new FileOutputStream(file2);
					try {
						utils.encryptStream(fileInputStream, outputStream, key);
						outputStream.flush();
					} catch (Throwable th) {
						try {
							throw th;
						} finally {
							Closeables.closeFinally(outputStream, th);
						}
					}
					Closeables.closeFinally(outputStream, null);
				} catch (Throwable th) {
					try {
						throw th;
					} finally {
						Closeables.closeFinally(fileInputStream, th);
					}
				}
				Closeables.closeFinally(fileInputStream, null);
			} catch (Throwable th) {
				// the unencrypted archive never outlives a failed export
				file.delete();
				throw th;
			}
			// On success the plain archive is removed at once, and the encrypted copy is kept for
			// the caller until the process exits.
			file.delete();
			file2.deleteOnExit();
			return file2;
		} catch (Throwable th) {
			throw sneakyThrow(th);
		}
	}

	// rethrows any throwable without declaring it
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked IOException pass through call unchanged; the
		// RuntimeException return type exists only so that callers can write throw.
		throw (T) thrown;
	}
}
