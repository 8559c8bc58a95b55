/*
 * Two mapping steps for publication lists, chosen by kind: PARSE turns a JSON response into
 * Publication objects, and SORT returns a sorted copy of a list.
 */
package app.service2;

import app.catalog3.Publication;
import app.collections.CollectionsLoader;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class IssueListMapper implements io.reactivex.functions.Function {
    
    public static final app.service2.IssueListMapper PARSE;
    
    @Override
    public final java.lang.Object apply(java.lang.Object obj) {
        switch(kind) {
            case 0: 
            {
                ArrayList arraylist = new ArrayList();
                JsonElement element = (JsonElement)obj;
                // A null response or one without "items" gives an empty list rather than an error.
                if(null != element && true == element.getAsJsonObject().has("items")) {
                    JsonArray jsonarray = element.getAsJsonObject().get("items").getAsJsonArray();
                    if(false == jsonarray.isJsonNull()) {
                        // A new formatter per call keeps SimpleDateFormat, which is not
                        // thread-safe, local to this call. It reads in the device's default time
                        // zone, and since parse(String) stops where the pattern ends, trailing
                        // text such as a zone suffix is ignored.
                        DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
                        for(int j = 0; j < jsonarray.size(); j++) {
                            JsonObject jsonobject = jsonarray.get(j).getAsJsonObject();
                            Publication publication = new Publication();
                            publication.title = jsonobject.getAsJsonPrimitive("name").getAsString();
                            publication.cid = jsonobject.getAsJsonPrimitive("cid").getAsString();
                            // A missing latestIssue or issueDate, or text that does not parse, all
                            // land in the catch, and the publication is still added with issueDate
                            // unset; a missing name or cid is outside the try and throws.
                            try {
                                publication.issueDate = dateformat.parse(jsonobject.getAsJsonObject("latestIssue").getAsJsonPrimitive("issueDate").getAsString());
                            }
                            catch(Throwable throwable) {
                                timber.log.Timber.e(throwable);
                            }
                            arraylist.add(publication);
                        }
                    }
                }
                return arraylist;
            }
            // Any kind other than 0 sorts; the copy leaves the caller's list in its original
            // order.
            default: 
            {
                List list = (List)obj;
                ArrayList arraylist1 = new ArrayList(list);
                Collections.sort(arraylist1, new CollectionsLoader.CollectionOrderComparator());
                return arraylist1;
            }
        }
    }
    
    static 
    {
        PARSE = new app.service2.IssueListMapper(0);
        SORT = new app.service2.IssueListMapper(1);
    }
    
    public IssueListMapper(int i) {
        kind = i;
    }
    
    public final int kind;
    
    public static final app.service2.IssueListMapper SORT;
}
