/*
 * Shows the subscriptions of one service, with a toolbar, a loading status view and unsubscribe
 * actions. onCreateView resolves the view-model factory from the application component and gets a
 * fragment-scoped SubscriptionViewModel. It starts the first load only when the view model has no
 * service id yet. It then registers view-lifecycle observers for dialog state, loading and
 * subscriptions before inflating and wiring the layout. onDestroyView drops the view references.
 */
package app.ixnotor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.Result
import app.di3.ApplicationComponent
import app.di3.ApplicationComponentImpl
import app.preferences.list.PreferenceAdapter
import app.subscriptions.SubscriptionViewModel
import app.webviewer.BaseControllerFragment
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.view.LoadingStatusView
import app.di3.ApplicationComponentHolder

class IxnotorFragment : BaseControllerFragment() {
    /**
     * Filled from the application component in onCreateView, and it stays null if the component is
     * unset, which makes onCreateView throw.
     */
    var viewModelProvider: ViewModelProvider.Factory? = null
    @JvmField var viewModel : SubscriptionViewModel? = null
    @JvmField var recyclerView : RecyclerView? = null
    @JvmField var statusView : LoadingStatusView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val parent1 : ApplicationComponent? = ApplicationComponentHolder.component
        if (null !== parent1) {
            // This cast throws ClassCastException if the component is another implementation.
            val dispatcherProvider : ApplicationComponentImpl = parent1 as ApplicationComponentImpl
            viewModelProvider = dispatcherProvider.dispatcherProvider.get()
        }
        if (viewModelProvider === null) {
            throw UninitializedPropertyAccessException("lateinit property viewModelProvider has not been initialized")
        }
        else {

            // Scoping to this fragment's viewModelStore keeps the instance when only the view is
            // recreated, which is why the serviceId check below avoids reloading.
            viewModel = ViewModelProvider(this.viewModelStore, viewModelProvider!!).get<SubscriptionViewModel>(
                SubscriptionViewModel::class.java
            )
            if (viewModel === null) {
                throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
            }
            else {

                val tmp1 : SubscriptionViewModel = viewModel!!
                val id : Long = this.args.getLong("service_id")
                // A null serviceId means this view model is new, so it records the id, posts
                // Loading and then loads. A re-created view reuses the data already held.
                var cond1 : Boolean = tmp1.serviceId === null
                if (cond1) {
                    tmp1.serviceId = id
                    // Loading is set before the subscriptions observer is added, so that observer
                    // starts from Loading rather than from no value.
                    tmp1.subscriptions.setValue(Result.Loading())
                    tmp1.loadSubscriptions()
                }

                val context : Context = this.requireContext()
                if (viewModel === null) {
                    throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
                }
                else {

                    // Observers use the view lifecycle owner so they detach when the view is
                    // destroyed and do not stack up each time the view is recreated.
                    viewModel!!.dialogState.observe(
                        this.getViewLifecycleOwner(),
                        ObserverCallback(this, 0)
                    )
                    if (viewModel === null) {
                        throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
                    }
                    else {

                        viewModel!!.loading.observe(
                            this.getViewLifecycleOwner(),
                            FragmentObserver(
                                this,
                                IxnotorFragment.Companion.INITIAL_STATE
                            )
                        )
                        val alt : String
                        val item : String = context.getString(R.string.subscriptions_no_subscriptions_title)
                        val item1 : String = context.getString(R.string.subscriptions_no_subscriptions_title_summary)
                        // The empty-state message is the title and summary joined by a newline,
                        // and it is handed to ListObserver for the subscriptions list.
                        alt = String.format("%s\n%s", *arrayOf<Any>(item, item1))
                        if (viewModel === null) {
                            throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
                        }
                        else {

                            viewModel!!.subscriptions.observe(
                                this.getViewLifecycleOwner(),
                                ListObserver(this, alt)
                            )
                            val view : View = inflater.inflate(R.layout.pr_ixnotor, container, false)
                            val toolbar : Toolbar? = view.findViewById(R.id.toolbar)
                            if (null !== toolbar) {
                                toolbar.setNavigationOnClickListener(ViewClickListener(this, 0))
                            }

                            recyclerView = view.findViewById(R.id.ixnotor_list)
                            val toolbar1 : Toolbar? = view.findViewById(R.id.toolbar)
                            if (null !== toolbar1) {
                                // The toolbar is shown only when arguments exist and hideToolbar
                                // is false or absent. With no arguments at all it is hidden.
                                var cond2 : Boolean = false
                                if (null !== this.getArguments()) {
                                    cond2 = (!this.getArguments()!!.getBoolean("hideToolbar"))
                                }
                                toolbar1.setVisibility(if (cond2) View.VISIBLE else View.GONE)
                            }

                            statusView = view.findViewById(R.id.ixnotor_status_view)
                            // statusView's button is wired only when both the view and its button
                            // are present in the layout.
                            if (null !== statusView) {
                                val button : View? = statusView!!.getButton()
                                if (null !== button) {
                                    button.setOnClickListener(ActionClickListener(this, 0))
                                }
                            }

                            if (null !== recyclerView) {
                                // The layout manager is set before the adapter so the list can lay
                                // out as soon as items arrive.
                                recyclerView!!.setLayoutManager(LinearLayoutManager(view.getContext()))
                            }

                            if (null !== recyclerView) {
                                val adapter : PreferenceAdapter = PreferenceAdapter()
                                // The listener is attached before the adapter is installed, so
                                // UnsubscribeListener receives item actions from the first bind.
                                adapter.listener = UnsubscribeListener(this)
                                recyclerView!!.setAdapter(adapter as RecyclerView.Adapter<*>)
                            }

                            return view
                        }

                    }

                }

            }

        }

    }

    override fun onDestroyView() {
        super<BaseControllerFragment>.onDestroyView()
        // These are cleared because the fragment can outlive its view and should not keep the old
        // hierarchy alive.
        recyclerView = null
        statusView = null
    }

    override val title : String?
        get() = this.getString(R.string.pref_ixnotor)

    companion object {
        // This id selects FragmentObserver's progress-dialog branch.
        const val INITIAL_STATE : Int = 0
    }
}
