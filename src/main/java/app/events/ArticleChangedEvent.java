/*
 * Value event pairing an article with a BaseEvent reason. The article is required, while the
 * reason may be null. equals compares both fields null-safely, and hashCode agrees with it.
 */
package app.events;

import app.eventbase.BaseEvent;

import kotlin.jvm.internal.Intrinsics;

import app.reader.ArticleInfo;

public final class ArticleChangedEvent {

    public final BaseEvent reason;

    public final ArticleInfo article;

    @Override
    public final String toString(){
    	return "ArticleChangedEvent(article=" + article + ", reason="+ reason +")";
    }
    
public ArticleChangedEvent(ArticleInfo article, BaseEvent reason){
	// Checking the article here is what lets hashCode call article.hashCode without a null check.
	Intrinsics.checkNotNullParameter(article,"article");
	this.article = article;
	this.reason = reason;
}

@Override
public final boolean equals(Object other){

if(this  == other)return true;
if(!(other instanceof ArticleChangedEvent))return  false;
ArticleChangedEvent event = (ArticleChangedEvent)other;
if(!Intrinsics.areEqual(article,event.article))return false;
if(!Intrinsics.areEqual(reason,event.reason))return false;
return true;

}

@Override
public final int hashCode(){
     // For example, an article hash of 2 with a null reason gives 2 * 31 + 0 = 62.
     int  result = article.hashCode();
     result  = result *31;
     // A null reason hashes as zero, since equals and the constructor both accept one.
     return result + (reason == null ? 0 : reason.hashCode());
    }
}
