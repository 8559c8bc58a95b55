/*
 * Routes LiveData updates for several screens through a single Observer class. It picks a branch
 * by the fragmentId given at construction, then casts the stored target and the observed value to
 * the types that branch expects. Branch 0 binds a publication title in the collections toolbar,
 * branch 1 shows an onboarding error, branch 2 rebuilds the publication details pager with its
 * status view and action button, and any other id restyles an article details view. A target or
 * value of the wrong type for its id throws a ClassCastException when a value arrives.
 */
package app.collections2

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.catalog3.Publication
import app.core.ErrorEvent
import app.core.Result
import app.feed.TapAction
import app.hub2.PublicationDetailsPagerAdapter
import app.hub3.HubPageChangeListener
import app.hub3.PublicationDetailsFragment
import app.more.ViewClickListener
import app.navigation.NavigationHost
import app.onboarding.OemOnboardingFragment
import app.ui.MiscClickListener
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView

internal class FragmentObserver(private val target: Any, private val fragmentId: Int) : Observer<Any?> {

    override fun onChanged(it: Any?) {
        when (fragmentId) {
            0 -> {
                val target = target as CollectionsFragment
                // Only a result whose data is a Publication updates the title; a null result or
                // any other data leaves the title unchanged.
                val p = (it as Result<*>?)?.data as? Publication
              p?.let {
                  target.toolbar?.findViewById<TextView>(R.id.oem_collections_title)
                      ?.let { titleView ->
                          app.feed.TapAction.bindTitle(target.callbackRegistry, it, titleView)
                      }
              }
            }
            1 -> {
                val target = target as OemOnboardingFragment
                // The value must be a non-null ErrorEvent, and an event without an error shows
                // nothing.
                val errorEvent = it as ErrorEvent

                if (errorEvent.error != null) {
                    app.util.ErrorBindings.showError(errorEvent, target.activity)
                }
            }
            2 -> {
                val target = target as PublicationDetailsFragment
                it as Result<*>?
                target.view?.also {
                    with(target.viewModel) {
                        // The current state is read from the view model rather than from the observed value
                        if (newspapersState.value !is Result.Loading<*>) {
                            // Each publication becomes a Newspaper item built with false; a null
                            // or non-list value gives an empty list.
                            val publications = newspapersState.value?.data as? List<Publication>
                            val newspapers = publications?.map {
                                HubItem.Newspaper(it, false)
                            } ?: emptyList<HubItem.Newspaper>()

                            if (!publications.isNullOrEmpty()) {
                                // The two flags tell the adapter whether supplements and regional
                                // editions have entries.
                                val adapter = app.hub2.PublicationDetailsPagerAdapter(
                                    target.activity as NavigationHost,
                                    target.viewLifecycleOwner,
                                    this,
                                    !supplements.value.isNullOrEmpty(),
                                    !regionalEditions.value.isNullOrEmpty()
                                )

                                target.viewPager?.adapter = adapter

                                target.tabLayout?.run {
                                    // Tabs appear only when the adapter has more than one page. A
                                    // hidden tab bar fades in from full transparency over 300 ms;
                                    // in every other case, visibility is simply set.
                                    val showTabs = adapter.count > 1

                                    if (visibility == View.GONE && showTabs) {
                                        alpha = 0f
                                        animate().alpha(1f).setDuration(300).setListener(null)
                                        visibility = View.VISIBLE
                                    } else {
                                        visibility = if (showTabs)
                                            View.VISIBLE
                                        else
                                            View.GONE
                                    }

                                    setupWithViewPager(target.viewPager)
                                }

                                adapter.setNewspapers(newspapers)

                                // onDateSelected gets the last updated date only when that date is
                                // before the current newspaper's issue date.
                                lastUpdatedDate?.let {
                                    if (it.before(newspaper.value?.issueDate)) {
                                        target.onDateSelected(it)
                                    }
                                }

                                target.viewPager?.addOnPageChangeListener(HubPageChangeListener(target))
                            }

                            val state = newspapersState.value
                            // An empty successful list shows the nothing-found message and skips
                            // both the status binding and the buttons. Any other state, including
                            // a failure, is bound to the status view and then reveals one action
                            // button.
                            if (state is Result.Success<*> && (state.data as List<*>).isEmpty()) {
                                target.loadingStatusView?.showMessage(
                                    target.getString(R.string.local_store_nothing_found),
                                    false
                                )
                            } else {
                                newspapersState.value?.let { app.ui.LoadingStatusBinder.bind(it,
                                    target.loadingStatusView,
                                    null
                                ) }

                                // flagEnabled picks the more button, whose handler also receives
                                // the button itself, instead of the calendar button.
                                if (target.flagEnabled) {
                                    target.moreButton?.run {
                                        setOnClickListener(
                                            ViewClickListener(
                                                target,
                                                target.moreButton!!,
                                                1
                                            )
                                        )
                                        visibility = View.VISIBLE
                                    }

                                } else {
                                    target.calendarButton?.run {
                                        setOnClickListener(
                                            app.ui.MiscClickListener(
                                                target,
                                                3
                                            )
                                        )
                                        visibility = View.VISIBLE
                                    }
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                val target = target as ArticleDetailsView
                // The cast only checks that the value is a Placeholder; the value itself is not
                // used, and the styling is reapplied to the view.
                val placeholder = it as app.seltanix.scroll.TextStyler.Placeholder
                target.applyTextStyle()
            }
        }
    }

}
