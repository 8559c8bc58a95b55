/*
 * Runs one of two deferred actions, chosen by kind. Kind 0 saves a publication's preview width and
 * height to its newspapers row inside a transaction. Any other kind asks a PublicationViewModel to
 * load the publication with a given cid.
 */
package app.database2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.di3.AppComponent;
import app.catalog3.Publication;
import app.publications.hub.PublicationViewModel;

public final class UpdateTask implements io.reactivex.functions.Action
{
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
            {
                Publication entity = (Publication)argument;
                SQLiteDatabase db = AppComponent.getInstance().databaseHelper.getDatabase();
                // When there is no database, the update is skipped silently.
                if (db != null)
                {
                    try
                    {
                        db.beginTransaction();
                        ContentValues values = new ContentValues();
                        values.put("preview_width", Integer.valueOf(entity.previewWidth));
                        values.put("preview_height", Integer.valueOf(entity.previewHeight));
                        db.update("newspapers", values, "cid=?", new String[]{entity.cid});
                        // Reached only if the update succeeded, so endTransaction commits. An
                        // exception skips this line and the transaction rolls back.
                        db.setTransactionSuccessful();
                    }
                    catch (Exception ex)
                    {
                        timber.log.Timber.e(ex);
                    }
                    finally
                    {
                        db.endTransaction();
                    }
                }
                return;
            }
            default:
            {
                // Here target must be the PublicationViewModel and argument the cid String, or the
                // casts throw.
                PublicationViewModel $this = (PublicationViewModel)target;
                String cid = (String)argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cid, "$cid");
                $this.loadPublication(cid);
            }
        }
    }

    /**
     * Arguments come in the order target, argument, kind. For example, (null, publication, 0)
     * requests the preview update.
     */
    public UpdateTask(Object target, Object argument, int kind)
    {
        this.kind = kind;
        this.target   = target;
        this.argument = argument;
    }
}
