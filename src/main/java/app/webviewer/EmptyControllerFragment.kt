/*
 * Controller that inflates only the empty layout and adds nothing else to the base behavior; its
 * constructor passes no arguments.
 */
package app.webviewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.magnoliabn2.android.R

class EmptyControllerFragment : BaseControllerFragment {
    constructor() : super()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_empty, container, false)
    }
}
