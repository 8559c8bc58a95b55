/*
 * RxJava function used after a collection feed's translation pass. Offline it emits the blocks as
 * they are. Online it runs CollectionLayoutTask on the Android main thread to assign catalog items
 * to the articles in result, then emits the same blocks.
 */
package app.feed2;

import java.util.List;

import app.core.NetworkUtils;

public final class FlowBlocksMapper implements io.reactivex.functions.Function {

    public final List result;
    public final CollectionFeed2 owner;

    public FlowBlocksMapper(List result,
                            CollectionFeed2 owner) {
        this.result = result;
        this.owner = owner;
    }

    @Override
    public final Object apply(Object o) {
        List flowBlocks = (List) o;
        if (!NetworkUtils.isConnected()) {
            return io.reactivex.Observable.just(flowBlocks);
        } else {
            return io.reactivex.Observable.fromCallable(new CollectionLayoutTask(result, owner, flowBlocks))
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
    }
}
