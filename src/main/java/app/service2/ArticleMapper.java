/*
 * Maps a JSON response to one parsed article by taking the first entry of its "Articles" array;
 * INSTANCE is the shared mapper, and appendPair is a small string helper.
 */
package app.service2;

import app.articles.parse.ArticleParser;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public final class ArticleMapper implements io.reactivex.functions.Function {
    
    static 
    {
        INSTANCE = new ArticleMapper();
    }
    
    /**
     * Returns the builder's whole contents, not just the two appended parts: a builder holding "a"
     * with "b" and "c" gives "abc".
     */
    public static String appendPair(StringBuilder stringbuilder, String s, String s1) {
        stringbuilder.append(s);
        stringbuilder.append(s1);
        return stringbuilder.toString();
    }
    
    @Override
    public java.lang.Object apply(java.lang.Object obj) {
        JsonElement element = (JsonElement)obj;
        ArrayList arraylist = ArticleApi.articleCache;
        // An empty "Articles" array makes get(0) throw, and inside an RxJava map that becomes an
        // error for the stream.
        return ((java.lang.Object)ArticleParser.parseArticle(element.getAsJsonObject().getAsJsonArray("Articles").get(0).getAsJsonObject()));
    }
    
    public static final app.service2.ArticleMapper INSTANCE;
}
