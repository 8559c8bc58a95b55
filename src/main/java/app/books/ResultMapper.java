/*
 * Flat-map function shared by two callers and chosen by a type tag. Type 0 turns an active book
 * license into a request for that book from the repository's books API, with
 * BookMappers.EMPTY_BOOK_ON_ERROR handling a failed request. Other types take an IssueAccessStatus
 * for IssueOrderViewModel. When it lists product ids, those products are loaded from billing and
 * mapped through ResultTransformer.KEYS and then BookResultMapper. Otherwise the status is
 * returned unchanged.
 */
package app.books;

import app.handler.BillingService;
import app.home2.IssueOrderViewModel;
import app.issue.access.IssueAccessStatus;
import app.service2.BookMappers;
import app.service2.ResultTransformer;

import books.BookResultMapper;

import com.evsanor.pressreader.android.core.catalog.books.model.BookActiveLicense;

import java.util.List;
import java.util.Objects;

import io.reactivex.Single;

public final class ResultMapper implements io.reactivex.functions.Function {
    public final int type;
    public final Object source;
    public ResultMapper(Object object, int i) {
        type = i;
        source = object;
    }

    @Override
    public final Object apply(Object object) {
        switch (type) {
            case 0:
            {
                DefaultBooksRepository repository = (DefaultBooksRepository)source;
                BookActiveLicense bookActiveSubscription = (BookActiveLicense)object;
                // SingleResumeNext is the operator behind onErrorResumeNext: an error from getBook
                // is replaced by the Single that EMPTY_BOOK_ON_ERROR returns for that error.
                return new io.reactivex.internal.operators.single.SingleResumeNext<>(
                    repository.booksApi.getBook(bookActiveSubscription.bookId),
                    BookMappers.EMPTY_BOOK_ON_ERROR
                );
            }
            default:
            {
                IssueOrderViewModel viewModel = (IssueOrderViewModel)source;
                IssueAccessStatus issueAccessStatus = (IssueAccessStatus)object;
                // An empty product id list skips the billing call and emits the status directly.
                if (!issueAccessStatus.getProductIds().isEmpty()) {
                    BillingService billingService = viewModel.billingService;
                    List<String> productIds = issueAccessStatus.getProductIds();
                    // The view model's billingService must be set; a null value throws
                    // NullPointerException before any request is made.
                    Objects.requireNonNull(billingService);
                    Single products = billingService.loadProducts(productIds);
                    io.reactivex.internal.operators.single.SingleMap o = new io.reactivex.internal.operators.single.SingleMap<>(products, ResultTransformer.KEYS);
                    // The two maps run in sequence: KEYS transforms the loaded products, then
                    // BookResultMapper combines that with the status using tag 2.
                    return new io.reactivex.internal.operators.single.SingleMap<>(o, new BookResultMapper(issueAccessStatus, 2));
                }
                return Single.just(issueAccessStatus);
            }
        }
    }
}
