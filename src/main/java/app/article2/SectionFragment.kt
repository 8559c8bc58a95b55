/*
 * Hosts a section feed inside a flow router. Once its view exists, it sends reader comments
 * through sendComment. If a HomeFeedSection argument is present, it sets Category mode and opens a
 * SectionFeedFragment built from the service, the section and the category name. newInstance
 * stores the arguments under the same keys that onViewCreated reads back. Back presses pop the
 * router's current fragment.
 */
package app.article2

import android.os.Bundle
import android.view.View
import ads.ModeArgument as ModeCallback
import app.articlemenu.ArticleSource2
import app.articlemenu.ReaderListener
import app.ralraro.SectionFeedFragment
import app.catalog.Article
import commentmodel.Comment
import app.util.bundleOf
import com.evsanor.pressreader.android.flow.base.FlowRouterFragment
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection

class SectionFragment : FlowRouterFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setReaderListener(object : ReaderListener {
            override fun logComment(article: Article?, comment: Comment) {
                sendComment(article, comment)
            }
        })

        val section = arguments?.getParcelable<HomeFeedSection>("section")
        if (section != null) {
            setMode(ArticleSource2.Category, argument = ModeCallback(5))
            // A missing category name becomes an empty string before it is passed on.
            val categoryName = arguments?.getString("categoryName") ?: ""
            // If service is null, the mode is still set but no feed fragment opens.
            service?.let {
                val fr = SectionFeedFragment()
                fr.arguments = bundleOf(
                    "arg_service" to it,
                    "arg_section" to section,
                    "arg_category" to categoryName
                )
                openFragment(fr)
            }
        }
    }

    override fun handleBack(): Boolean {
        routerFragment?.popFragment()
        // Returns true even when routerFragment is null, so the back press always counts as
        // handled.
        return true
    }

    companion object {
        fun newInstance(section: HomeFeedSection, categoryName: String?): SectionFragment = SectionFragment().apply {
            arguments = bundleOf(
                "section" to section,
                "categoryName" to categoryName
            )
        }
    }
}
