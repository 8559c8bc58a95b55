/*
 * Handles each page start element during SAX parsing. It builds an IssuePage from the element's
 * attributes, links it to the issue layout and appends it to the target's page list, creating that
 * list on first use. Width and height become bounds anchored at the origin, and zoom scales become
 * an int array.
 */
package app.solrofen

import android.sax.StartElementListener
import app.catalog.Bounds
import app.catalog.IssueLayout
import app.catalog.IssuePage
import app.catalog.IssueLayout as PageList
import org.xml.sax.Attributes

class PageElementListener(val target : PageList, val issue : IssueLayout) :
    StartElementListener {
    override fun start(attributes : Attributes) {
        val pageList : PageList
        val issueLayout : IssueLayout
        pageList = this.target
        issueLayout = this.issue
        // The list is created lazily so the first page element initializes it.
        if (pageList.pages === null) {
            pageList.pages = ArrayList()
        }

        val issuePage : IssuePage = IssuePage()
        issuePage.layout = issueLayout
        issuePage.pageNumber =
                attributes.getValue("PageNumber").toInt()
        issuePage.pageLabel =
                attributes.getValue("PageName")
        issuePage.section =
                attributes.getValue("Section")
        val bounds : Bounds
        val item : String = attributes.getValue("W")
        val splitOnce : String = " "
        val item1 : String = attributes.getValue("H")
        // For example, W=800 and H=1200 give "0 0 800 1200", which is passed to Bounds.parse.
        bounds = Bounds.parse(("0 0 " + (item + splitOnce + item1)))
        issuePage.layoutRect = bounds
        // ZoomScales holds a comma-separated list of integers
        val s : Array<String> = (attributes.getValue("ZoomScales").split(
            ","
        ).toTypedArray())
        // "1,2,4" becomes [1, 2, 4]. An empty attribute splits into one empty string, which toInt
        // rejects.
        issuePage.indices = IntArray(s.size)
        for (i in 0..s.size - 1) {
            issuePage.indices[i] = s[i].toInt()
        }

        val target2 : MutableList<IssuePage>? = pageList.pages
        if ((null !== target2)) {
            target2.add(issuePage)
        }

    }

}
