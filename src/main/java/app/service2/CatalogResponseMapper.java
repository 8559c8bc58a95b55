/*
 * Holds two RxJava functions bound to one Service, chosen by type. Type 0 parses a JSON array of
 * issue entries into IssueRecord objects and drops any entry that fails to parse. Any other type
 * takes a featured-content response and rewrites the featured flag and order of the service's rows
 * in the newspapers table in one transaction. It posts FeaturedContentChangedEvent when that
 * transaction commits and passes the response through unchanged as a Single.
 */
package app.service2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.catalog3.IssueRecord;
import app.database2.IssueRepository;
import app.di3.AppComponent;
import app.bus.EventBus;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;
import events.FeaturedContentChangedEvent;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;

public final class CatalogResponseMapper
implements Function {
    public final int type;
    public final Service service;

    public CatalogResponseMapper(Service service, int type) {
        this.type = type;
        this.service = service;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.type) {
            case 0: {
                Service service = this.service;
                JsonElement jsonElement = (JsonElement)object;
                Intrinsics.checkNotNullParameter(service, "$service");
                ArrayList<IssueRecord> arrayList = new ArrayList<IssueRecord>();
                // A null element or a non-array element yields an empty list rather than an error.
                if (jsonElement != null && jsonElement.isJsonArray()) {
                    // One formatter is created per call and reused for every entry. It stays local
                    // because SimpleDateFormat is not thread-safe.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
                    JsonArray jsonArray = jsonElement.getAsJsonArray();
                    if (jsonArray != null) {
                        int size = jsonArray.size();
                        for (int k = 0; k < size; ++k) {
                            // This cast sits outside the try, so a non-object item throws out of
                            // apply and fails the whole mapping rather than skipping that entry.
                            JsonObject jsonObject = jsonArray.get(k).getAsJsonObject();
                            IssueRecord issueRecord = new IssueRecord();
                            try {
                                issueRecord.expungeId = jsonObject.getAsJsonPrimitive("cid").getAsString();
                                // jsonObject.get returns null for an absent key, so "w", "h" and
                                // "d" must be present, though they may be JSON null. If one is
                                // absent, the NullPointerException is caught below and the entry
                                // is skipped.
                                if (!jsonObject.get("w").isJsonNull()) {
                                    issueRecord.issueVersion = jsonObject.getAsJsonPrimitive("w").getAsInt();
                                }
                                if (!jsonObject.get("h").isJsonNull()) {
                                    issueRecord.layoutVersion = jsonObject.getAsJsonPrimitive("h").getAsInt();
                                }
                                if (!jsonObject.get("d").isJsonNull()) {
                                    String date = jsonObject.getAsJsonPrimitive("d").getAsString();
                                    Intrinsics.checkNotNullExpressionValue(date, "jsonItem.getAsJsonPrimitive(\"d\").asString");
                                    // Dashes are stripped so that a date written as YYYY-MM-DD
                                    // matches the yyyyMMdd pattern. An unparseable date throws
                                    // ParseException, and the entry is skipped.
                                    issueRecord.activatedDate = simpleDateFormat.parse(kotlin.text.StringsKt.replace(date, "-", "", false));
                                }
                                issueRecord.timestamp = service.serviceId;
                            }
                            catch (Throwable throwable) {
                                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                                logger.tag("CatalogService");
                                logger.e(throwable);
                                // continue bypasses the add below, so a failing entry is logged
                                // and dropped while the entries before and after it are kept.
                                continue;
                            }
                            arrayList.add(issueRecord);
                        }
                    }
                }
                return arrayList;
            }
            default: {
                Service service = this.service;
                FeaturedContentRecommendedResponse response = (FeaturedContentRecommendedResponse)object;
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(response, "response");
                IssueRepository issueRepository = AppComponent.get().getIssueRepository();
                Iterable items = response.getItems();
                ArrayList<String> cids;
                // With no items in the response, cids stays null, and the transaction below only
                // clears the flags.
                if (items != null) {
                    cids = new ArrayList<String>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (FeaturedContent.FeaturedContentPublication publication : (Iterable<FeaturedContent.FeaturedContentPublication>)items) {
                        cids.add(publication.getData().getCid());
                    }
                } else {
                    cids = null;
                }
                Objects.requireNonNull(issueRepository);
                // Without a database, nothing is written and no event is posted, but the response
                // still passes through.
                SQLiteDatabase database = AppComponent.get().databaseHelper.getDatabase();
                boolean updated = false;
                if (database != null) {
                    try {
                        // Clear the featured flags of the service, then mark the recommended titles in their order
                        ContentValues values = new ContentValues();
                        values.put("title_is_featured", 0);
                        values.put("featured_order_num", 0);
                        database.beginTransaction();
                        // Example with cids [A, B]: every row of the service first gets 0 and 0,
                        // then A gets flag 1 with order 1, and B gets flag 1 with order 2.
                        database.update("newspapers", values, "service_id=?", new String[]{String.valueOf(service.serviceId)});
                        if (cids != null) {
                            values.put("title_is_featured", 1);
                            Iterator<String> iterator = cids.iterator();
                            int orderNumber = 1;
                            while (iterator.hasNext()) {
                                String cid = iterator.next();
                                // values is reused, so title_is_featured stays 1 for every row
                                // while only the order number changes.
                                values.put("featured_order_num", orderNumber);
                                // A cid with no matching row updates nothing, but it still uses up
                                // an order number.
                                database.update("newspapers", values, "cid=? AND service_id=?", new String[]{cid, String.valueOf(service.serviceId)});
                                orderNumber++;
                            }
                        }
                        // This line is reached only when every update succeeded. An exception
                        // skips it, so endTransaction rolls back everything, including the
                        // clearing, and updated stays false.
                        database.setTransactionSuccessful();
                        updated = true;
                    }
                    catch (Exception exception) {
                        timber.log.Timber.e(exception);
                    }
                    finally {
                        database.endTransaction();
                    }
                }
                // The event goes out only after a committed transaction.
                if (updated) {
                    EventBus.DEFAULT.post(new FeaturedContentChangedEvent());
                }
                return Single.just(response);
            }
        }
    }
}
