// Stand-in for com.google.android.play.core.tasks.OnSuccessListener (legacy Play Core 1.x tasks, not
// served), under the short name the callers use: onSuccess(result) receives a task's result. Play
// Core 2.x (app-update, served) hands its results through com.google.android.gms.tasks.Task, so this
// listener is one of that Task's listeners too.
package t9;

public interface b_2<ResultT> extends com.google.android.gms.tasks.OnSuccessListener<ResultT> {
    @Override
    void onSuccess(ResultT result);
}
