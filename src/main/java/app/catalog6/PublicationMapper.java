/*
 * Converts one catalog item JSON object into a Publication, or returns null when the item can't be
 * used. The item needs id, name, cid, slug and an object-valued latestIssue. The issue is parsed
 * by the repository's parseIssue, and the publication's date is taken from it. ResponseMapper kind
 * 0 calls this once per item of a search response.
 */
package app.catalog6;

import app.publication.Issue;
import app.publication.Publication;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PublicationMapper extends Lambda<Publication> implements Function1<JsonObject, Publication> {
    public final PublicationRepository repository;

    public PublicationMapper(PublicationRepository repository_) {
        super(1);
        repository = repository_;
    }

    public Publication invoke(JsonObject stateItem) {
        Intrinsics.checkNotNullParameter(stateItem, "it");
        PublicationRepository repository1 = repository;
        Publication publication = null;
        JsonElement id_ = stateItem.get("id");
        JsonElement name_ = stateItem.get("name");
        JsonElement cid_ = stateItem.get("cid");
        JsonElement slug_ = stateItem.get("slug");
        JsonElement latestIssue_ = stateItem.get("latestIssue");
        JsonElement isFree_ = stateItem.get("isFree");
        // isFree is not part of this check. When it is missing, getAsBoolean on null throws
        // NullPointerException, which the catch below turns into a null publication.
        if (id_ != null
                && name_ != null
                && cid_ != null
                && slug_ != null
                && latestIssue_ != null) try {
            if (latestIssue_.isJsonObject()) {
                JsonObject latestIssueObject_ = latestIssue_.getAsJsonObject();
                Intrinsics.checkNotNullExpressionValue(latestIssueObject_, "latestIssue.asJsonObject");
                // parseIssue returns null on any parse failure, so an item with a malformed issue
                // is skipped.
                Issue latestIssue = repository1.parseIssue(latestIssueObject_);
                if (latestIssue != null) {
                    String name = name_.getAsString();
                    Intrinsics.checkNotNullExpressionValue(name, "name.asString");
                    String cid = cid_.getAsString();
                    Intrinsics.checkNotNullExpressionValue(cid, "cid.asString");
                    // id is read with getAsInt, so a non-numeric id throws NumberFormatException,
                    // which is caught below.
                    publication = new Publication(
                            id_.getAsInt(),
                            name,
                            cid,
                            slug_.getAsString(),
                            latestIssue.issueDate,
                            isFree_.getAsBoolean()
                    );
                }
            }
        } catch (Exception e) {
            // Every conversion error is logged and swallowed. The method then returns null, so one
            // bad item never fails the whole search.
            timber.log.Timber.e(e);
        }

        return publication;
    }
}
