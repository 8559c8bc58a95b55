// The Marfeel Compass SDK's ping job (com.marfeel.compass, not served; the suspend lambda inside
// IngestPingEmitter, under the short name the callers use): launched in the emitter's scope for each
// new page, it stops the job of the page before and runs the ping loop (app.ingest.PingFlushLoop)
// until it is cancelled.
package kc;

import app.ingest.PingFlushLoop;

import com.marfeel.compass.core.ping.IngestPingEmitter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

public final class a_2 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final IngestPingEmitter emitter;
    private Object scope;
    private int label;

    public a_2(IngestPingEmitter emitter, Continuation<? super a_2> completion) {
        super(2, (Continuation<Object>) (Continuation<?>) completion);
        this.emitter = emitter;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        a_2 lambda = new a_2(emitter, completion);
        lambda.scope = value;
        return lambda;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        return ((a_2) (Object) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                CoroutineScope pingScope = (CoroutineScope) scope;
                emitter.startJob(JobKt.getJob(pingScope.getCoroutineContext()));
                label = 1;
                if (new PingFlushLoop(emitter).flush(pingScope, this) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
