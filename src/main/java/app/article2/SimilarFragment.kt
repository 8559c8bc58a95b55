/*
 * After its view is created, sends reader comments through sendComment, sets the Similar mode, and
 * opens a RalraRoFragment whose pageSource is the article field.
 */
package app.article2

import android.os.Bundle
import android.view.View
import ads.ModeArgument as ModeCallback
import app.articlemenu.ArticleSource2
import app.articlemenu.ReaderListener
import app.article3.DataProviderFragment as RalraRoFragment
import app.catalog.Article
import commentmodel.Comment
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment

class SimilarFragment : FlowRouterFragment() {

    /**
     * Must be assigned before onViewCreated runs; if it is still null then, no child fragment
     * opens.
     */
    var article: Article? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setReaderListener(object : ReaderListener {
            override fun logComment(article: Article?, comment: Comment) {
                sendComment(article, comment)
            }
        })
        setMode(ArticleSource2.Similar, ModeCallback(5))
        article?.let {
            val flowFragment = RalraRoFragment()
            flowFragment.pageSource = it
            openFragment(flowFragment)
        }
    }

    companion object
}
