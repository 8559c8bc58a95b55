/*
 * Builds a settings screen from one inflated layout that holds six sections (general, reading,
 * hotspot, info, publishers, debug), and picks which of them to bind from a mode passed in the
 * fragment arguments. Dependencies are field-injected in onAttach, and the view model is created
 * through the injected factory, so both must be in place before bindView runs. Each bind method
 * reads current values from the view model and its repositories to set visibility, checked state
 * and descriptions. It then installs listeners that write changes back, many of them through an
 * AlertDialog that also refreshes the row's description. Two flows from the view model are
 * collected while the view lifecycle is at least STARTED.
 */
package settings

import adapters.StorageAdapter
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ShareCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import app.webviewer.BaseBindingFragment
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.settings.databinding.FragmentSettinsAllBinding
import app.hotspot.HotspotManager
import app.di.ComponentHolder as SettingsComponent
import feedback.FeedbackHelper
import helpers.SettingsHelper
import helpers.StorageHelper
import com.evsanor.pressreader.android.core.RouterFragment as HostFragment
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import app.di3.AppComponent as SettingsStore
import utils.LayoutUtils

class SettingsFragment : BaseBindingFragment<FragmentSettinsAllBinding>() {
    /**
     * Read once, on first access. It falls back to All when there are no arguments or the key is
     * missing, so a fragment built without create() shows every section. The value is a
     * Serializable, and bindView's when matches it against the enum constants by equality; a value
     * that matches none of them binds no section.
     */
    private val modeLazy by lazy {
        arguments?.getSerializable(
            SETTINGS_MODE
        ) ?: SettingsMode.All
    }

    /**
     * Created lazily through viewModelProvider, so it must not be read before onAttach has
     * injected that factory.
     */
    val viewModel by viewModels<SettingsViewModel> { viewModelProvider }

    /**
     * Supplies the storage locations offered in the storage-path dialog. Their list is rebuilt on
     * every click.
     */
    @Inject
    lateinit var settingsStorageHelper: StorageHelper

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Nullable and read with a safe call in bindHotspotSection, so a null value only skips the
     * hotspot status fetch.
     */
    @JvmField
    @Inject
    var navigator: HotspotManager? = null

    @Inject
    lateinit var settingsHelper: SettingsHelper

    /**
     * Matches the (inflater, parent, attachToParent) signature of the generated binding's inflate
     * function.
     */
    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettinsAllBinding
        = FragmentSettinsAllBinding::inflate

    override fun shouldBind(): Boolean
        = true

    /**
     * Starts the two flow collectors, binds the section or sections chosen by the mode, and then
     * reports the mode to trackEvent.
     */
    override fun bindView(binding: FragmentSettinsAllBinding) {
        // The collectors run in the view lifecycle's scope. launchWhenStarted suspends them while
        // the view is below STARTED, and the scope is cancelled when the view is destroyed, so no
        // collector outlives the view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            ProgressStateCollector(viewModel.downloadEventsFlow as Flow<Boolean>, this@SettingsFragment).collect() }

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            CheckedStateCollector(viewModel.refreshEventsFlow as Flow<Boolean>, this@SettingsFragment).collect() }

        // In All mode every section keeps its title. A single-section mode hides that section's
        // title, and for most sections its divider, because the section is shown alone. Sections
        // that are not bound are left as the layout declares them.
        when (modeLazy) {
            SettingsMode.All -> {
                bindGeneralSection()
                bindReadingSection()
                bindHotspotSection()
                bindInfoSection()
                bindPublishersSection()
                bindDebugSection()

                // The full screen passes an empty string. Each single-section mode passes its enum
                // name, for example "Reading".
                viewModel.trackEvent("")
            }

            SettingsMode.General -> {
                // Only the title is hidden here; the general section's divider is left as it is.
                binding.sectionGeneral.tvTitle.isVisible = false
                bindGeneralSection()
                viewModel.trackEvent(SettingsMode.General.name)
            }

            SettingsMode.Reading -> {
                binding.sectionReading.tvTitle.isVisible = false
                binding.sectionReading.divider.isVisible = false
                bindReadingSection()
                viewModel.trackEvent(SettingsMode.Reading.name)
            }

            SettingsMode.HotSpot -> {
                binding.sectionHotspot.tvTitle.isVisible = false
                binding.sectionHotspot.divider.isVisible = false
                bindHotspotSection()
                viewModel.trackEvent(SettingsMode.HotSpot.name)
            }

            SettingsMode.Information -> {
                binding.sectionInfo.tvTitle.isVisible = false
                binding.sectionInfo.divider.isVisible = false
                bindInfoSection()
                viewModel.trackEvent(SettingsMode.Information.name)
            }

            SettingsMode.ForPublisher -> {
                binding.sectionPublishers.tvTitle.isVisible = false
                binding.sectionPublishers.divider.isVisible = false
                bindPublishersSection()
                viewModel.trackEvent(SettingsMode.ForPublisher.name)
            }

            SettingsMode.Debug -> {
                binding.sectionDebug.tvTitle.isVisible = false
                bindDebugSection()
                viewModel.trackEvent(SettingsMode.Debug.name)
            }
        }
    }

    /**
     * Shows the debug section only when shouldShowTutorial() is true, and hides the container
     * otherwise. Both branches set visibility, so the method can be called again to reveal or hide
     * the section after the flag changes, as the version row's callback does. Listeners are simply
     * set again on each call.
     */
    private fun bindDebugSection() {
        with(binding.sectionDebug) {
            if (viewModel.settingsRepository.shouldShowTutorial()) {
                container.isVisible = true
                // The server picker is enabled only while isPrintEnabled() is true.
                // itemDebugMode's listener keeps the two in step when the box is toggled.
                itemServiceName.setSettingEnabled(viewModel.settingsRepository.isPrintEnabled())
                itemServiceName.setDescription(viewModel.debugRepository.getServerMode())
                itemServiceName.setItemClickListener {
                    activity?.let { activity ->
                        AlertDialog.Builder(
                            activity,
                            R.style.Theme_Pressreader_Info_Dialog_Alert
                        ).apply {
                            // The array is built once per dialog, so the index passed back as
                            // which maps to the same list that was shown.
                            val serviceNames =
                                viewModel.debugRepository.getServerModes().toTypedArray()
                            setTitle(R.string.service_name)
                            // getServerModeIndex() marks the current choice. Picking an entry
                            // dismisses the dialog at once and stores that mode name, so there is
                            // no separate confirm step.
                            setSingleChoiceItems(
                                serviceNames,
                                viewModel.debugRepository.getServerModeIndex()
                            ) { dialog, which ->
                                dialog.dismiss()
                                viewModel.debugRepository.setServerMode(serviceNames[which])
                            }
                            setNegativeButton(R.string.btn_cancel) { dialog, _ -> dialog.dismiss() }
                            create().show()
                        }
                    }
                }

                itemDebugMode.setChecked(viewModel.settingsRepository.isPrintEnabled())
                // The picker's enabled state changes at once on the main thread. enableDebugMode
                // runs on Dispatchers.Default in viewModelScope, so it continues even if this view
                // is destroyed.
                itemDebugMode.setCheckBoxChangedListener {
                    itemServiceName.setSettingEnabled(it)

                    viewModel.viewModelScope.launch(Dispatchers.Default) {
                        viewModel.enableDebugMode(it)
                    }
                }

                itemResetHotspot.setItemClickListener {
                    viewModel.settingsRepository.clearHotspotSettings()

                    Toast.makeText(activity, "Done", Toast.LENGTH_SHORT).show()
                }

                // These two resets run directly on the main thread, with no confirmation dialog.
                itemOnboardingFullReset.setItemClickListener { viewModel.settingsRepository.clearCachedData() }
                itemOnboardingSkipReset.setItemClickListener { viewModel.settingsRepository.clearUserData() }
                // The typed text is passed unmodified to runInternalCommand only when OK is
                // pressed. Closing the dialog any other way runs nothing.
                itemInternalCommand.setItemClickListener {
                    activity?.let { activity ->
                        val editText = EditText(context)

                        AlertDialog.Builder(
                            activity,
                            R.style.Theme_Pressreader_Info_Dialog_Alert
                        ).apply {
                            setTitle("Command")
                            setView(editText)
                            setPositiveButton(R.string.btn_ok) { _, _ ->
                                viewModel.runInternalCommand(editText.text.toString())
                            }
                            create().show()
                        }
                    }
                }
            } else {
                container.isVisible = false
            }
        }
    }

    /**
     * Always shows the general section. Each conditional row is either wired up or hidden
     * according to its own flag; the data-access row is always wired.
     */
    private fun bindGeneralSection() {
        with(binding.sectionGeneral) {
            container.isVisible = true
            // In the smart edition the start-screen row is hidden and gets no listener.
            if (viewModel.isSmartEdition) {
                itemStartScreen.isVisible = false
            } else {
                // getDefaultTabTitle() returns a string resource id, which is resolved here for
                // the description.
                itemStartScreen.setDescription(getString(viewModel.getDefaultTabTitle()))
                itemStartScreen.setItemClickListener {
                    activity?.let { activity ->
                        AlertDialog.Builder(
                            activity,
                            R.style.Theme_Pressreader_Info_Dialog_Alert
                        ).apply {
                            setTitle(R.string.select_start_screen)
                            // The entries are tabTitles resolved in order, so the chosen index is
                            // both the value given to setStartActivity and the index for the new
                            // description. For example, picking the third entry stores 2 and shows
                            // getString(tabTitles[2]).
                            setSingleChoiceItems(
                                viewModel.tabTitles.map { getString(it) }
                                    .toTypedArray(),
                                viewModel.settingsRepository.getSavedStartIndex()
                            ) { dialog, which ->
                                dialog.dismiss()
                                viewModel.settingsRepository.setStartActivity(which)
                                itemStartScreen.setDescription(getString(viewModel.tabTitles[which]))
                            }
                            create().show()
                        }
                    }
                }
            }

            // The tips row is shown only when wifiOnly is true. Its dialog title includes
            // getServiceUrl() only in the smart edition.
            if (viewModel.wifiOnly) {
                itemTips.setItemClickListener {
                    activity?.let { activity ->
                        AlertDialog.Builder(
                            activity,
                            R.style.Theme_Pressreader_Info_Dialog_Alert
                        ).apply {
                            setTitle(
                                if (viewModel.isSmartEdition) getString(
                                    R.string.pref_tips_formatted,
                                    viewModel.settingsRepository.getServiceUrl()
                                )
                                else getString(R.string.pref_tips)
                            )
                            setMessage(R.string.dlg_show_tips)
                            // Yes calls resetOnboarding; No only dismisses the dialog.
                            setPositiveButton(R.string.btn_yes) { _, _ ->
                                viewModel.resetOnboarding()
                            }
                            setNegativeButton(R.string.btn_no) { dialog, _ -> dialog.dismiss() }
                            create().show()
                        }
                    }
                }
            } else {
                itemTips.isVisible = false
            }

            // displayMode is shown as a count formatted into keep_back_issues. Any value below 1,
            // including 0 and negatives, shows the cleanup_never text instead.
            if (viewModel.isAutoCleanupVisible) {
                itemRemoveIssues.apply {
                    val autoCleanup = viewModel.settingsRepository.displayMode
                    val description = if (autoCleanup < 1) {
                        getString(R.string.cleanup_never)
                    } else {
                        getString(R.string.keep_back_issues, autoCleanup)
                    }
                    setDescription(description)

                    setItemClickListener {
                        activity?.let { activity ->
                            AlertDialog.Builder(
                                activity,
                                R.style.Theme_Pressreader_Info_Dialog_Alert
                            ).apply {
                                setTitle(R.string.pref_cleanup)
                                // The list is the never entry followed by one entry per
                                // retentionDays value, so list positions are shifted one past
                                // retentionDays indexes. The checked index is indexOf(current) +
                                // 1. With retentionDays [3, 7, 14] and displayMode 7 it is 2. With
                                // 0, or any value not in the list, indexOf gives -1, so the never
                                // entry at 0 is checked.
                                setSingleChoiceItems(
                                    ArrayList<String>().apply {
                                        add(getString(R.string.cleanup_never))

                                        viewModel.retentionDays
                                            .forEach {
                                                add(getString(R.string.keep_back_issues, it))
                                            }
                                    }.toTypedArray(),
                                    viewModel.retentionDays.indexOf(viewModel.settingsRepository.displayMode) + 1
                                ) { dialog, n ->
                                    dialog.dismiss()
                                    // The first entry means "never clean up"
                                    viewModel.settingsRepository.displayMode =
                                        if (n == 0) 0 else viewModel.retentionDays[n - 1]
                                    // Reads the stored value back and applies the same below-1
                                    // rule as the first description. For example, picking n = 2
                                    // with [3, 7, 14] stores 7 and shows keep_back_issues
                                    // formatted with 7.
                                    val d = viewModel.settingsRepository.displayMode
                                    val description = if (d < 1) {
                                        getString(R.string.cleanup_never)
                                    } else {
                                        getString(R.string.keep_back_issues, d)
                                    }
                                    itemRemoveIssues.setDescription(description)
                                }
                                create().show()
                            }
                        }
                    }
                }
            } else {
                itemRemoveIssues.visibility = View.GONE
            }

            if (viewModel.isStoragePathVisible) {
                updateStoragePathDescription()
                // The storage list is rebuilt on every click, and distinct() drops equal entries
                // before display.
                itemStoragePath.setItemClickListener {
                    activity?.let { activity ->
                        val storages = settingsStorageHelper.getStorageItems()
                            .distinct()
                        val adapter = StorageAdapter(activity)
                        // Items are set and notified before the dialog is built. The click handler
                        // indexes the same adapter.items, so the entry shown and the entry looked
                        // up always agree.
                        adapter.items = storages
                        adapter.notifyDataSetChanged()
                        AlertDialog.Builder(
                            activity,
                            R.style.Theme_Pressreader_Info_Dialog_Alert
                        ).apply {
                            setTitle(R.string.data_storage_path)
                            setAdapter(adapter) { dialog, which ->
                                dialog.dismiss()
                                viewModel.selectStorage(adapter.items[which])
                                // Refreshes the row from getSelectedDir() right after
                                // selectStorage returns.
                                updateStoragePathDescription()
                            }
                            setNegativeButton(R.string.btn_cancel) { dialog, _ -> dialog.dismiss() }
                            create().show()
                        }
                    }
                }
            } else {
                itemStoragePath.isVisible = false
            }

            // The checked state comes from isDataAccessEnabled on the view model, while changes go
            // to setWifiOnlyDownload on the repository.
            itemDataAccess.setChecked(viewModel.isDataAccessEnabled)
            itemDataAccess.setCheckBoxChangedListener {
                viewModel.settingsRepository.setWifiOnlyDownload(it)
            }

            if (viewModel.isDeliveryVisible) {
                itemDelivery.setChecked(viewModel.settingsRepository.isDeliveryEnabled())
                itemDelivery.setCheckBoxChangedListener {
                    viewModel.settingsRepository.setDeliveryEnabled(it)
                }
            } else {
                itemDelivery.isVisible = false
            }

            // The flag is negated here: the row is shown and wired only when
            // isInternalStorageHidden is false.
            if (!viewModel.isInternalStorageHidden) {
                itemInternalStorage.setChecked(viewModel.settingsRepository.isInternalStorageEnabled())
                itemInternalStorage.setCheckBoxChangedListener {
                    viewModel.settingsRepository.setInternalStorageEnabled(it)
                }
            } else {
                itemInternalStorage.isVisible = false
            }

            // The accordion option only applies while the host fragment is shown
            val hostFragment = activity?.supportFragmentManager?.fragments
                ?.firstOrNull { it is HostFragment }
            // The row is hidden when isAccordionSupported() is false or no HostFragment instance
            // is among the activity's fragments. When shown, the checkbox reads
            // isAutoRotateEnabled() and writes through setAccordionEnabled.
            if (LayoutUtils.isAccordionSupported() && hostFragment != null) {
                itemAccordion.setChecked(viewModel.settingsRepository.isAutoRotateEnabled())
                itemAccordion.setCheckBoxChangedListener {
                    viewModel.settingsRepository.setAccordionEnabled(it)
                }
            } else {
                itemAccordion.isVisible = false
            }

            // The dialog cannot be cancelled by back or by an outside touch. It starts with
            // nothing checked (-1) and has no item listener, so the choice is read only when
            // Delete is pressed. Positions 0, 1 and 2 follow the three options in listed order. In
            // single-choice mode, ListView reports -1 from checkedItemPosition when nothing is
            // checked, and that value goes to clearData unchanged.
            if (viewModel.settingsRepository.isDataManagementEnabled()) {
                itemDataManagement.setItemClickListener {
                    activity?.let { activity ->
                        val options = listOf(
                            R.string.pref_clear_data_cache,
                            R.string.pref_clear_data_cache_and_downloads,
                            R.string.pref_clear_data_full
                        ).map { getString(it) }.toTypedArray()
                        AlertDialog.Builder(
                            activity,
                            R.style.Theme_Pressreader_Info_Dialog_Alert
                        ).apply {
                            setTitle(R.string.pref_application_data_management)
                            setCancelable(false)
                            setSingleChoiceItems(options, -1, null)
                            setPositiveButton(R.string.btn_delete) { dialog, _ ->
                                viewModel.clearData((dialog as AlertDialog).listView.checkedItemPosition)
                            }
                            setNegativeButton(R.string.btn_cancel) { dialog, _ -> dialog.dismiss() }
                            create().show()
                        }
                    }
                }
            } else {
                itemDataManagement.isVisible = false
            }
        }
    }

    /**
     * The whole info section depends on isOnlineReadingAllowed. When it is false the container is
     * hidden and no row inside is bound.
     */
    private fun bindInfoSection() {
        with(binding.sectionInfo) {
            val isEnabled = viewModel.settingsRepository.isOnlineReadingAllowed
            container.isVisible = isEnabled
            if (isEnabled) {
                itemFeedback.setItemClickListener {
                    activity?.let { activity ->
                        FeedbackHelper.open(activity, null)
                    }
                }
                itemVersion.setDescription(
                    getString(
                        R.string.pref_version_caption,
                        getString(R.string.app_name),
                        viewModel.getCurrentVersion()
                    )
                )
                // disableSettings receives a callback that binds the debug section again. That
                // lets the debug container appear or disappear on this screen without reopening
                // it, even in Information mode.
                itemVersion.setItemClickListener {
                    viewModel.disableSettings { bindDebugSection() }
                }
                // Both links open through the router obtained from SettingsStore.getInstance(),
                // each with its URL taken from a string resource.
                itemTermsOfUse.setItemClickListener {
                    context?.let { context ->
                        SettingsStore.getInstance().getRouter()
                            .openExternalUrl(context, getString(R.string.terms_of_use_url))
                    }
                }
                itemPrivacyPolicy.setItemClickListener {
                    SettingsStore.getInstance().getRouter().openExternalUrl(
                        requireActivity(),
                        requireActivity().getString(R.string.privacy_policy_url)
                    )
                }
            }
        }
    }

    /**
     * The section is shown only when isHotspotEnabled() is true, and only then are its rows bound.
     */
    private fun bindHotspotSection() {
        with(binding.sectionHotspot) {
            val isEnabled = viewModel.settingsRepository.isHotspotEnabled()
            container.isVisible = isEnabled
            if (isEnabled) {
                // The checkbox reflects hotzoneRepository.isEnabled(). Changes go to updateHotspot
                // on Dispatchers.Default in viewModelScope.
                itemHotSpot.setChecked(viewModel.hotzoneRepository.isEnabled())
                itemHotSpot.setCheckBoxChangedListener {
                    viewModel.viewModelScope.launch(Dispatchers.Default) {
                        viewModel.updateHotspot(it)
                    }
                }

                // Asks for the hotspot status again every time the section is bound.
                navigator?.fetchHotspotStatus()

                // The location row is always hidden whenever this section is bound.
                itemLocation.visibility = View.GONE

                // The description is HTML: the body text followed by a mailto anchor whose text is
                // the same address, rendered with FROM_HTML_MODE_LEGACY. Clicking the row opens an
                // email chooser for that same address.
                val email = getString(R.string.hotspot_email)
                val url = "<a href=\"mailto:${email}\">${email}</a>"
                val message = "${getString(R.string.for_hotspot_sponsors_body)} $url"

                itemSponsor.setDescription(HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_LEGACY))
                itemSponsor.setItemClickListener {
                    sendEmail(email)
                }
            }
        }
    }

    private fun bindPublishersSection() {
        with(binding.sectionPublishers) {
            // The publishers section is shown only when isPremiumEligible is true.
            val isEnabled = viewModel.settingsRepository.isPremiumEligible

            container.isVisible = isEnabled
            if (isEnabled) {
                val address = getString(R.string.publishing_email)
                val email = "<a href=\"mailto:${address}\">${address}</a>"

                // for_publishers_body is a format string that takes the app name and then the
                // mailto anchor, in that order. The formatted result is parsed as HTML for the
                // description.
                getString(
                    R.string.for_publishers_body,
                    getString(R.string.app_name),
                    email
                ).run {
                    itemPublishers.setDescription(
                        HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
                    )
                }

                itemPublishers.setItemClickListener {
                    sendEmail(address)
                }
            }
        }
    }

    /**
     * Always shows the reading section. Each row depends on its own repository flag and uses
     * exactly the getter and setter named below. For example, the theme row shows sleepTimeLabel
     * and stores its choice through setZoomLevel.
     */
    private fun bindReadingSection() {
        with(binding.sectionReading) {
            container.isVisible = true
            if (viewModel.settingsRepository.isDigitalEditionEnabled) {
                itemTheme.setDescription(viewModel.settingsRepository.sleepTimeLabel)
                itemTheme.setItemClickListener {
                    activity?.let { activity ->
                        AlertDialog.Builder(
                            activity,
                            R.style.Theme_Pressreader_Info_Dialog_Alert
                        ).apply {
                            setTitle(R.string.theme)
                            // The options come from getSortOptions() and the checked index from
                            // getSleepOption(). The chosen index n goes to setZoomLevel, and the
                            // label is read again afterwards.
                            setSingleChoiceItems(
                                viewModel.settingsRepository.getSortOptions().toTypedArray(),
                                viewModel.settingsRepository.getSleepOption()
                            ) { dialog, n ->
                                dialog.dismiss()
                                viewModel.settingsRepository.setZoomLevel(n)
                                itemTheme.setDescription(viewModel.settingsRepository.sleepTimeLabel)
                            }
                            setNegativeButton(R.string.btn_cancel) { dialog, _ -> dialog.dismiss() }
                            create().show()
                        }
                    }
                }
            } else {
                itemTheme.visibility = View.GONE
            }

            if (viewModel.settingsRepository.isArchiveEnabled) {
                // The checkbox reads isSyncEnabled and writes through setSmartZoom.
                itemSmartZoom.setChecked(viewModel.settingsRepository.isSyncEnabled)
                itemSmartZoom.setCheckBoxChangedListener {
                    viewModel.settingsRepository.setSmartZoom(it)
                }
            } else {
                itemSmartZoom.visibility = View.GONE
            }

            if (viewModel.settingsRepository.isSmartZoomAvailable) {
                // The checkbox reads isPageFlipEnabled and writes through setNewArticleView.
                itemSmartFlow.setChecked(viewModel.settingsRepository.isPageFlipEnabled)
                itemSmartFlow.setCheckBoxChangedListener {
                    viewModel.settingsRepository.setNewArticleView(it)
                }
            } else {
                itemSmartFlow.visibility = View.GONE
            }

            if (viewModel.settingsRepository.isTrialActive) {
                // The row is shown only while isTrialActive is true. It reads isLocalTtsEnabled
                // and writes through setUseLocalTts.
                itemTts.setChecked(viewModel.settingsRepository.isLocalTtsEnabled)
                itemTts.setCheckBoxChangedListener {
                    viewModel.settingsRepository.setUseLocalTts(it)
                }
            } else {
                itemTts.visibility = View.GONE
            }

            if (viewModel.settingsRepository.isSearchEnabled) {
                // This row and the highlight row below both read and assign the same repository
                // property, so the checkbox and the stored value share one field.
                itemFullScreen.setChecked(
                    viewModel.settingsRepository.isSingleTapZoom
                )
                itemFullScreen.setCheckBoxChangedListener {
                    viewModel.settingsRepository.isSingleTapZoom = it
                }
            } else {
                itemFullScreen.visibility = View.GONE
            }

            if (viewModel.settingsRepository.isLocalStoreVisible) {
                itemFullScreenHighlight.setChecked(
                    viewModel.settingsRepository.isHighlightFullScreen
                )
                itemFullScreenHighlight.setCheckBoxChangedListener {
                    viewModel.settingsRepository.isHighlightFullScreen = it
                }
            } else {
                itemFullScreenHighlight.visibility = View.GONE
            }

            if (viewModel.settingsRepository.isFeedbackEnabled) {
                // The options come from getSleepOptions() and the checked index from
                // getZoomLevel(). The chosen index goes to setPostponeSleep, and autoDownloadLabel
                // is read again for the description.
                itemSleep.setDescription(viewModel.settingsRepository.autoDownloadLabel)
                itemSleep.setItemClickListener {
                    activity?.let { activity ->
                        AlertDialog.Builder(
                            activity,
                            R.style.Theme_Pressreader_Info_Dialog_Alert
                        ).apply {
                            setTitle(R.string.postpone_sleep)
                            setSingleChoiceItems(
                                viewModel.settingsRepository.getSleepOptions().toTypedArray(),
                                viewModel.settingsRepository.getZoomLevel()
                            ) { dialog, n ->
                                dialog.dismiss()
                                viewModel.settingsRepository.setPostponeSleep(n)
                                itemSleep.setDescription(viewModel.settingsRepository.autoDownloadLabel)
                            }
                            setNegativeButton(R.string.btn_cancel) { dialog, _ -> dialog.dismiss() }
                            create().show()
                        }
                    }
                }
            } else {
                itemSleep.visibility = View.GONE
            }

            // A click asks targetBaseFragment to refresh only when it implements Refreshable;
            // otherwise the click does nothing.
            if (viewModel.settingsRepository.isTranslationReady()) {
                itemTranslation.setItemClickListener {
                    (targetBaseFragment as? Refreshable)?.refresh()
                }
            } else {
                itemTranslation.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the absolute path of getSelectedDir(), or the default_storage text when it returns
     * null. It reads binding.sectionGeneral, so it must only run while the view binding exists.
     */
    fun updateStoragePathDescription() {
        val dir = viewModel.settingsRepository.getSelectedDir()
        val path = dir?.absolutePath ?: getString(R.string.default_storage)
        binding.sectionGeneral.itemStoragePath.setDescription(path)
    }

    /**
     * Builds an email chooser with only the recipient set and the message/rfc822 type. Nothing
     * happens if the fragment is detached. Any exception thrown while building or starting the
     * chooser is logged through Logger.d rather than passed on.
     */
    private fun sendEmail(address: String) {
        activity?.let { activity ->
            try {
                ShareCompat.IntentBuilder(activity)
                    .setEmailTo(arrayOf(address))
                    .setType("message/rfc822")
                    .startChooser()
            } catch (e: Exception) {
                Logger.d(e)
            }
        }
    }

    companion object Factory {
        const val SETTINGS_MODE = "settings_mode"

        @JvmField
        val factory: Factory = this

        @JvmField
        val FACTORY: Factory = this

        /**
         * bundleOf stores the enum as a Serializable under SETTINGS_MODE, where modeLazy reads it
         * back.
         */
        fun create(mode: SettingsMode): SettingsFragment {
            val fragment = SettingsFragment()
            fragment.arguments = bundleOf(SETTINGS_MODE to mode)

            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        SettingsComponent.Holder.get().inject(this)
    }

    /**
     * bindView compares these constants with the mode argument, and single-section modes pass
     * their name to trackEvent.
     */
    enum class SettingsMode {
        All, General, Reading, HotSpot, Information, ForPublisher, Debug
    }

    /**
     * The translation row calls refresh() when the fragment returned by targetBaseFragment
     * implements this interface.
     */
    interface Refreshable {
        fun refresh()
    }
}
