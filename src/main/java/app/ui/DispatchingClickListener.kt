/*
 * Routes a click to one of several screens, choosing the action by the integer type given at
 * construction. target is cast to the class that type expects, so a mismatched pair throws
 * ClassCastException when clicked. Types 0 and 1 pop a router, type 2 opens an article, type 3
 * posts a text-view action, type 4 forwards to a listener, and any other value is treated as a
 * page list toolbar click.
 */
package app.ui

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ralraro.TextFlowFragment
import app.home2.PageListFragment
import app.more.SplashFragment
import viewer.ViewerEvent
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar

class DispatchingClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val accountDetailsFragment = target as AccountDetailsFragment
                accountDetailsFragment.routerFragment?.handleBack()
            }
            1 -> {
                val accountsFragment = target as AccountsFragment
                accountsFragment.menuRouterFragment.handleBack()
            }
            2 -> {
                val textFlowFragment = target as TextFlowFragment
                // Opens the article at the first visible position only when the router is a
                // FlowRouterFragment. The recycler view's layout manager must be a
                // LinearLayoutManager.
                val layoutManager = textFlowFragment.recyclerView?.layoutManager as LinearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val RalraRoView = textFlowFragment.getArticleAt(firstVisibleItem)
                if (RalraRoView != null) {
                    val routerFragment = textFlowFragment.routerFragment
                    var flowRouterFragment: FlowRouterFragment? = null
                    if (routerFragment is FlowRouterFragment) {
                        flowRouterFragment = routerFragment
                    }
                    if (flowRouterFragment != null) {
                        flowRouterFragment.showArticle(RalraRoView, false, false)
                    }
                }
            }
            3 -> {
                val pageViewToolbar = target as PageViewToolbar
                pageViewToolbar.postActionWithView(ViewerEvent.ViewerAction.TextView, null)
            }
            4 -> {
                val splashFragment = target as SplashFragment
                splashFragment.listener?.onActionClicked()
            }
            else -> {
                val pageListFragment = target as PageListFragment
                pageListFragment.onToolbarClicked()
            }
        }
    }
}
