/*
 * Sends a vote for an item and returns the updated counts.
 */
package app.service2;

import app.ui.VoteUpdateConsumer;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;

public final class VoteRequests {
    
    public static io.reactivex.Single<int[]> requestVote(Service service, String s, int i) {
        RestRequest restrequest = new RestRequest(service, "social/vote");
        restrequest.addParameter("id", s);
        restrequest.addParameter("vote", String.valueOf(i));
        // Example: id "abc" with vote 1 sends id=abc and vote=1; the reply becomes [vote, like,
        // hate], and VoteUpdateConsumer receives it before subscribers do.
        return restrequest.get().map(ResponseMapper.VOTES).doOnSuccess(new VoteUpdateConsumer(s, 3));
    }
}
