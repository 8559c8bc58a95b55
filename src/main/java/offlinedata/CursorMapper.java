/*
 * Turns a stored action-type code and its cursor row into the matching OfflineAction subclass. The
 * cursor is handed on unmoved, so the caller positions it on the row first.
 */
package offlinedata;

import android.database.Cursor;

import seldefen.CollectionAction;
import seldefen.CreateCollectionAction;
import seldefen.OfflineAction;
import seldefen.PostCommentAction;
import seldefen.ReportPostAction;
import seldefen.SendCommentAction;
import seldefen.SetArticleCollectionsAction;
import seldefen.UpdateCollectionAction;
import seldefen.VoteArticleAction;
import seldefen.VoteCommentAction;

/** Reads a queued offline action back from its row, as the class its action type stands for. */
public final class CursorMapper {

    private CursorMapper() {
    }

    public static OfflineAction fromCursor(int actionType, Cursor cursor) {
        // The codes are the ones stored with each row, so renumbering a case would read existing
        // rows as a different action. For example, a row stored with 5 becomes a
        // SetArticleCollectionsAction.
        switch (actionType) {
            case 0:
                return new VoteArticleAction(cursor);
            case 1:
                return new VoteCommentAction(cursor);
            case 2:
                return new ReportPostAction(cursor);
            case 3:
                return new PostCommentAction(cursor);
            case 4:
                return new SendCommentAction(cursor);
            case 5:
                return new SetArticleCollectionsAction(cursor);
            case 6:
                return new CollectionAction(cursor);
            case 7:
                return new UpdateCollectionAction(cursor);
            case 8:
                return new CreateCollectionAction(cursor);
            // Any code outside 0 to 8, such as 9, throws rather than returning null.
            default:
                throw new IllegalArgumentException("Unknown offline action type " + actionType);
        }
    }
}
