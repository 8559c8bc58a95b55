/*
 * Handles two kinds of dialog click. Kind 0 takes an OrderHelper and a ClickFlag and only
 * dismisses the dialog, once, while the activity is not finishing. Any other kind takes a Context
 * and an optional CompositeDisposable and shows a toast. It then runs LogExporter on the io
 * scheduler and passes the resulting string to the FILE_UPLOADER transform. The outcome goes on
 * the main thread to an ActionConsumer on success or a TaskConsumer on error, and the dialog is
 * then dismissed.
 */
package app.core;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import app.analytics.TaskConsumer;
import app.dispatch2.ActionConsumer;
import app.logging.LogExporter;
import com.evsanor.magnoliabn2.android.R;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CustomProfileTransform;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleFlatMap;

import java.util.Objects;

public final class LogGatherClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final Object extra;
    public final int kind;

    public LogGatherClickListener(Object target, Object extra, int kind) {
        this.target = target;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                OrderHelper host = (OrderHelper) target;
                ClickFlag handled = (ClickFlag) extra;

                Objects.requireNonNull(host);
                // The finishing check is combined with the flag test, so a click while the
                // activity finishes leaves the flag false and the dialog open.
                if (!(Boolean) handled.value && !host.activity.isFinishing()) {
                    handled.value = Boolean.TRUE;
                    dialog.dismiss();
                }
                break;
            default:
                Context context = (Context) target;
                CompositeDisposable subscriptions = (CompositeDisposable) extra;

                Intrinsics.checkNotNullParameter(context, "$context");

                Toast.makeText(context, context.getResources().getString(R.string.gathering_logs), Toast.LENGTH_LONG).show();

                LogExporter exporter = LogExporter.INSTANCE;
                // LogExporter.INSTANCE serves as the Callable; nothing runs until subscribe below.
                Single<String> zipped = new SingleFromCallable<>(exporter);

                Scheduler io = Schedulers.io();

                Single<String> zippedOnIO = zipped.subscribeOn(io);

                CustomProfileTransform fileUploader = CustomProfileTransform.FILE_UPLOADER;
                // SingleFlatMap feeds the exporter's string to FILE_UPLOADER, whose returned
                // Single becomes the result. That Single is subscribed on the io thread the export
                // emitted on.
                Single<String> wrapped = new SingleFlatMap<>(zippedOnIO, fileUploader);

                // Both subscribeOn calls name the io scheduler, so the work starts off the main
                // thread either way.
                Single<String> gatheringLogsOnIO = wrapped.subscribeOn(io);
                Scheduler resultScheduler = AndroidSchedulers.mainThread();
                Single<String> uploadingLogs = gatheringLogsOnIO.observeOn(resultScheduler);

                ActionConsumer action = new ActionConsumer(context, 14);
                TaskConsumer task = new TaskConsumer(context, 8);

                ConsumerSingleObserver<String> consumer = new ConsumerSingleObserver<>(action, task);

                uploadingLogs.subscribe(consumer);

                // With no composite, the upload keeps running untracked and cannot be cancelled
                // from here.
                if (subscriptions != null)
                    subscriptions.add(consumer);

                dialog.dismiss();
        }
    }
}
