/*
 * Serves as both a vote response parser and a service listener: apply reads three vote counts from
 * JSON, and accept triggers a content refresh. PARSER and CONSUMER are two separate instances with
 * the same behavior.
 */
package app.service2;

import app.content.ContentRefresher;
import app.core.ServiceReachability;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class VoteParser implements io.reactivex.functions.Function, ServiceReachability.ServiceListener {
    
    public static final app.service2.VoteParser PARSER;
    
    public static final app.service2.VoteParser CONSUMER;
    
    @Override
    public void accept(List<? extends Service> obj) {
        obj = (List)obj;
        // The list of services is ignored; any call triggers the same refresh.
        ContentRefresher.refresh();
    }
    
    @Override
    public java.lang.Object apply(java.lang.Object obj) {
        JsonObject jsonobject = ((JsonElement)obj).getAsJsonObject();
        // Yields [Vote, LikeItVotes, HateItVotes], the same layout as ResponseMapper.VOTES.
        return ((java.lang.Object)(new int[] { 
            jsonobject.get("Vote").getAsInt(), 
            jsonobject.get("LikeItVotes").getAsInt(), 
            jsonobject.get("HateItVotes").getAsInt()
        }));
    }
    
    static 
    {
        PARSER = new app.service2.VoteParser();
        CONSUMER = new app.service2.VoteParser();
    }
}
