/*
 * Stateless Function1 that maps a Result to ResultStates.isSuccess of it; one shared INSTANCE
 * serves every caller.
 */
package app.livedata;

import app.core.Result;
import app.util.ResultStates;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultMapper extends Lambda implements Function1 {
    public static final ResultMapper INSTANCE = new ResultMapper();

    @Override
    public final Object invoke(Object obj) {
        Result it = (Result) obj;
        Intrinsics.checkNotNullParameter(it, "it");
        return ResultStates.isSuccess(it);
    }

    public ResultMapper() {
        super(1);
    }
}
