/*
 * One RxJava Function whose behaviour depends on kind, with owner cast to the type each kind
 * expects. Kind 0 maps a catalog search reply to publications. Kind 1 reads book licenses with
 * Moshi. Kind 2 pairs a book with a license message. Kind 3 wraps a books-availability flag into a
 * Completable. Any other kind builds ServiceClientSettings from a config reply. Pairing a kind
 * with an owner of the wrong type fails with ClassCastException when apply runs.
 */
package app.catalog6;

import app.article.MoshiAdapters;
import app.download3.BookItem;
import books.BookLocaleProvider;
import app.publications.hub.BooksAvailabilityRunnable;
import app.publications.hub.PublicationsHubViewModel;
import json.JsonHelper;
import app.publication.Publication;
import app.library2.OpenBookHelper;

import io.reactivex.functions.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.model.BooksLicenses;

import io.reactivex.internal.operators.completable.CompletableFromAction;

import java.io.IOException;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

import kotlin.collections.EmptyList;

public final class ResponseMapper implements Function<Object, Object> {
    /**
     * Selects the branch in apply, and with it the type expected for both owner and input.
     */
    public final int kind;
    /**
     * Typed per kind: PublicationRepository, BookLocaleProvider, LicenseWithMessage,
     * PublicationsHubViewModel, or Service.
     */
    public final Object owner;



    public ResponseMapper(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object apply(Object input) throws IOException {
        Object result = null;

        switch (kind) {
            case 0: {
                JsonElement jsonElement = (JsonElement) input;
                Intrinsics.checkNotNullParameter((PublicationRepository) owner, "this$0");
                Intrinsics.checkNotNullParameter(jsonElement, "result");
                // The empty list is the result whenever the reply is not an object, has no
                // "items", or "items" is not an array.
                result = EmptyList.INSTANCE;
                if (jsonElement.isJsonObject()) {
                    // One mapper is created per reply and reused for every item.
                    PublicationMapper externalSystemsRepository = new PublicationMapper((PublicationRepository) owner);
                    if (jsonElement.isJsonObject()) {
                        JsonObject jsonObject = jsonElement.getAsJsonObject();
                        if (jsonObject.has("items")) {
                            JsonElement listObject = jsonObject.get("items");
                            if (listObject.isJsonArray()) {
                                JsonArray jsonArray = listObject.getAsJsonArray();
                                Intrinsics.checkNotNullExpressionValue(jsonArray, "listObject.asJsonArray");
                                ArrayList arrayList = new ArrayList();
                                result = arrayList;
                                // Items that are not objects, or that the mapper rejects, are
                                // dropped. Three items with one lacking cid give a list of two.
                                for (JsonElement i : jsonArray) {
                                    if (i.isJsonObject()) {
                                        JsonObject item = i.getAsJsonObject();
                                        Intrinsics.checkNotNullExpressionValue(item, "i.asJsonObject");
                                        Publication publication = externalSystemsRepository.invoke(item);
                                        if (publication != null) {
                                            arrayList.add(publication);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 1: {
                JsonElement jsonElement = (JsonElement) input;
                Intrinsics.checkNotNullParameter((BookLocaleProvider) owner, "this$0");
                Intrinsics.checkNotNullParameter(jsonElement, "result");
                // Moshi parses the JSON text again. Its fromJson may throw IOException, which is
                // why apply declares it. A JSON null gives a null dto, and then a null result.
                BooksLicenses dto = (BooksLicenses) MoshiAdapters.moshi.adapter(BooksLicenses.class).fromJson(jsonElement.toString());
                result = dto != null ? dto.licenses : null;
                break;
            }
            case 2: {
                OpenBookHelper.LicenseWithMessage licenseWithMessage = (OpenBookHelper.LicenseWithMessage) owner;
                BookItem book = (BookItem) input;
                Intrinsics.checkNotNullParameter(licenseWithMessage, "$licenseWithMessage");
                Intrinsics.checkNotNullParameter(book, "it");
                // The pair holds the book first and the license message second.
                result = new Pair<>(book, licenseWithMessage);
                break;
            }
            case 3: {
                PublicationsHubViewModel viewModel = (PublicationsHubViewModel) owner;
                Boolean isBooksAvailable = (Boolean) input;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(isBooksAvailable, "isBooksAvailable");
                BooksAvailabilityRunnable booksAvailabilityRunnable = new BooksAvailabilityRunnable(viewModel, isBooksAvailable);
                // The action runs only when the Completable is subscribed, and again on each
                // subscription.
                result = new CompletableFromAction(booksAvailabilityRunnable);
                break;
            }

            // JsonHelper reads dotted paths into the config. Missing keys fall back to 0 or an
            // empty string.
            default: {
                JsonElement jsonElement = (JsonElement) input;
                ServiceClientSettings settings = new ServiceClientSettings();
                Service service = (Service) owner;

                settings.pageViewDebounceTimeout = JsonHelper.getInt(jsonElement, "config.analytics.PageViewDebounceTimeout", 0);
                settings.imageServerUrl = JsonHelper.getString(jsonElement, "config.imageServer.download.url", "");
                settings.imageServerUrl = JsonHelper.getString(jsonElement, "config.imageServer.download.url", "");
                // Joins the base URL, the lowercased provider id and a slash. "base/" with "ABC"
                // gives "base/abc/", and with both missing the result is "/".
                settings.radioUrl = JsonHelper.getString(jsonElement, "config.radio.baseUrl", "")
                        + (JsonHelper.getString(jsonElement, "config.radio.providerId", "").toLowerCase()) + "/";

                String name = service.getName();
                settings.serviceName = name;
                result = settings;
            }
        }

        return result;
    }
}
