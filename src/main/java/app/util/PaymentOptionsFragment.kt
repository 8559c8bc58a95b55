/*
 * Carries out the payment screen's issue actions. Each event's issues response becomes a
 * NewspaperInfo built from its cid and issue date, and the issue is then opened, downloaded or
 * ordered. Opening and downloading both go through OpenNewspaperHelper.openOrDownload and differ
 * only in its last flag. Ordering sets up an IssueOpener and then opens the issue through it.
 */
package app.util

import app.dispatch2.BaseActivity
import app.library2.IssueOpener
import app.library2.OpenNewspaperHelper
import app.payment3.PaymentAction
import com.evsanor.pressreader.android.core.GetIssuesResponse
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo

private fun GetIssuesResponse.newspaperInfo(): NewspaperInfo = NewspaperInfo.create(cid, issueDate)

/** Opens the issue the payment screen offers, which the user can already read. */
fun open(event: PaymentAction.OpenAvailableNewspaper, activity: BaseActivity) {
    OpenNewspaperHelper.openOrDownload(activity, event.issuesResponse.newspaperInfo(), false, true)
}

/** Downloads the issue the payment screen offers, without opening it. */
fun download(event: PaymentAction.DownloadAvailableNewspaper, activity: BaseActivity) {
    OpenNewspaperHelper.openOrDownload(activity, event.issuesResponse.newspaperInfo(), false, false)
}

/** Starts the order of the offered issue, with the purchase made for it (if any). */
fun order(event: PaymentAction.StartOrder, opener: IssueOpener) {
    opener.applyOptions(IssueOpener.OpenOptions(event.issuesResponse.newspaperInfo()))
    // This is set after applyOptions and before openIssue, so the purchase is already on the
    // opener when the issue opens.
    opener.purchase = event.item
    opener.openIssue()
}
