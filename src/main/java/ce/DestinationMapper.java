/*
 * Rx Function that turns each library issue into a Completable. When subscribed, the Completable
 * moves the issue's cache folder into its folder under destination and then points cacheDir at the
 * new folder. Nothing runs until subscription, so the move happens on whatever scheduler the chain
 * subscribes on.
 */
package ce;

import java.io.File;
import java.io.IOException;

import app.library3.IssueItem;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;
import streams.StreamUtils;

/**
 * Moves one library issue's files into its folder under the destination storage, and points the
 * issue at the new folder. An issue kept in the shared data folder (no folder of its own) stays.
 */
public final class DestinationMapper implements Function<IssueItem, CompletableSource> {
    private final File destination;

    public DestinationMapper(File destination) {
        this.destination = destination;
    }

    @Override
    public CompletableSource apply(IssueItem item) {
        return Completable.fromAction(() -> {
            File source = item.cacheDir;
            // An issue with no cache folder on disk is skipped without error.
            if (source == null || !source.exists()) {
                return;
            }
            File target = item.resolveIssueDir(destination, true);
            // Comparing canonical paths catches the same folder reached by two different paths,
            // and such a folder is left where it is.
            if (source.getCanonicalPath().equals(target.getCanonicalPath())) {
                return;
            }
            moveTree(source, target);
            // cacheDir changes only after every file has moved. An IOException from the move
            // leaves the issue pointing at its old folder.
            item.cacheDir = target;
        });
    }

    private static void moveTree(File source, File target) throws IOException {
        if (!target.exists() && !target.mkdirs()) {
            throw new IOException("Cannot create " + target);
        }
        File[] files = source.listFiles();
        if (files != null) {
            for (File file : files) {
                File moved = new File(target, file.getName());
                if (file.isDirectory()) {
                    moveTree(file, moved);
                } else if (!file.renameTo(moved)) {
                    StreamUtils.copyFile(file, moved, true);
                }
            }
        }
        // The source folder is deleted only after its children have been handled, and delete's
        // result is ignored.
        source.delete();
    }
}
