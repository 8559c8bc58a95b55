/*
 * Hosts the settings screen: a toolbar, a container for a settings page and, on layouts that have
 * it, a section menu. onViewCreated fills those child slots unless a child is already visible, and
 * openSection swaps the page when the menu reports a choice. bindView chooses which section ids
 * are offered from the view model's state. The auto-translate page is pushed on the activity's
 * fragment manager by refresh and popped by handleBack or openSection, and the toolbar title and
 * icon change to match. The view model comes from a factory that onAttach takes from the app
 * component.
 */
package settings2

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.core.ServiceLocator
import app.di.AppComponent
import app.di.ComponentHolder
import app.navigation.NavigationBarController
import settings.SettingsFragment as SettingsPageFragment
import app.translate.settings.AutoTranslateSettingsFragment
import app.ui.binding.SettingsBinding
import app.util.DeviceUtils
import app.util2.AppUtils
import app.webviewer.BaseBindingFragment
import app.webviewer.BaseControllerFragment
import com.evsanor.magnoliabn2.android.R
import com.evsanor.pressreader.android.view.NavigationBarButton

/**
 * Section numbers start at 1; onViewCreated subtracts 1 to get the menu index, so GENERAL becomes
 * index 0.
 */
private const val SECTION_GENERAL = 1
private const val SECTION_READING = 2
private const val SECTION_HOTSPOT = 3
private const val SECTION_INFORMATION = 4
private const val SECTION_FOR_PUBLISHER = 5
private const val SECTION_DEBUG = 6

private const val ARG_DEBUG_ENABLED = "debug_enabled"
private const val ARG_OPEN_SECTION = "open_section"
private const val KEY_HIDE_TOOL_BAR = "hideToolbar"
private const val TAG_AUTO_TRANSLATE = "AutoTranslateSettingsFragment"

class SettingsFragment(bundle: Bundle? = null) :
    BaseBindingFragment<SettingsBinding>(bundle),
    SettingsMenuFragment.SectionListener,
    SettingsPageFragment.Refreshable {

    /**
     * The debug flag from the arguments is only ever set to true here, never cleared. Unrestricted
     * users get general, reading and for-publisher, plus information when it is shown. Guest or
     * limited users then override that with the same list minus for-publisher. When neither check
     * matches, sectionIds keeps whatever it held before. For example, a guest who is not
     * restricted, sees information and has debug access ends with [1, 2, 4, 6].
     */
    override fun bindView(binding: SettingsBinding) {
        updateToolbarVisibility()
        with(binding) {
            val debugEnabled = args.getBoolean(ARG_DEBUG_ENABLED, false)
            if (debugEnabled) viewModel.state.isDebugEnabled = debugEnabled

            updateToolbarVisibility()
            toolbar.setNavigationOnClickListener { finish() }
        }

        with(viewModel) {
            val showsInformation = state.showsInformation()
            if (!state.isRestricted) {
                sectionIds = if (showsInformation) {
                    intArrayOf(
                        SECTION_GENERAL,
                        SECTION_READING,
                        SECTION_INFORMATION,
                        SECTION_FOR_PUBLISHER
                    )
                } else {
                    intArrayOf(
                        SECTION_GENERAL,
                        SECTION_READING,
                        SECTION_FOR_PUBLISHER
                    )
                }
            }
            if (state.isGuest || state.isLimited) {
                sectionIds = if (showsInformation) {
                    intArrayOf(
                        SECTION_GENERAL,
                        SECTION_READING,
                        SECTION_INFORMATION
                    )
                } else {
                    intArrayOf(
                        SECTION_GENERAL,
                        SECTION_READING
                    )
                }
            }
            // Debug is appended only when it is not already last, so repeated binds do not add it
            // twice. Reading the last element requires sectionIds to be non-empty.
            if (state.hasDebugAccess() && sectionIds[sectionIds.size - 1] != SECTION_DEBUG) {
                val newChilds = sectionIds.copyOf(sectionIds.size + 1)
                newChilds[newChilds.size - 1] = SECTION_DEBUG
                sectionIds = newChilds
            }
        }
    }

    fun updateToolbarVisibility() {
        val shouldHideToolbar = args.getBoolean(KEY_HIDE_TOOL_BAR, false)
        binding.toolbar.visibility = if (!shouldHideToolbar) View.VISIBLE else View.GONE
    }

    /**
     * Puts a fresh auto-translate page into the container through the activity's fragment manager.
     * Its back-stack entry is named TAG_AUTO_TRANSLATE so that handleBack and openSection can pop
     * it. Only non-tablet devices retitle the toolbar and show a back arrow.
     */
    override fun refresh() {
        with((activity as AppCompatActivity)) {
            with(supportFragmentManager) {
                with(beginTransaction()) {
                    val config = AutoTranslateSettingsFragment().apply { arguments = null }
                    replace(R.id.settings_fragment_container, config)
                    addToBackStack(TAG_AUTO_TRANSLATE)
                    commit()
                }
            }
        }

        if (!DeviceUtils.isTablet()) {
            with(binding.toolbar) {
                title = getString(R.string.pref_auto_translate_title)
                setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            }
        }
    }

    override fun shouldBind(): Boolean = true

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> SettingsBinding =
        SettingsBinding::inflate

    /**
     * Returns true only when the auto-translate page fills the container. In that case it pops the
     * page, restores the main title and removes the arrow. False leaves back handling to the
     * caller.
     */
    override fun handleBack(): Boolean {
        val fm = (activity as AppCompatActivity).supportFragmentManager
        val fragment = fm.findFragmentById(R.id.settings_fragment_container)
        return if (fragment is AutoTranslateSettingsFragment) {
            fm.popBackStack()
            with(binding.toolbar) {
                title = getString(R.string.main_settings)
                navigationIcon = null
            }
            true
        } else {
            false
        }
    }

    /**
     * Assigned in onAttach and read lazily by viewModels, so viewModel must not be accessed before
     * attachment.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private val viewModel by viewModels<BaseEffect> {
        viewModelProvider
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (ComponentHolder.Holder.get() as AppComponent).apply {
            viewModelProvider = baseEffectViewModelFactory.get()
        }
    }

    /**
     * For either of these two request codes, the service's pending action runs whatever the result
     * code is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ServiceLocator.get().service.let {
            if (requestCode == 22001 ||
                requestCode == 22002
            ) {
                it.runPendingAction()
            }
        }
    }

    /**
     * Hides both child fragments and runs the transaction at once, allowing state loss. Because
     * they stay in the child manager but are no longer visible, the next onViewCreated sees
     * nothing visible and fills the slots again.
     */
    override fun onDestroyView() {
        val settingsFragment = childFragmentManager.findFragmentById(
            R.id.settings_fragment_container
        )
        val menuFragment =
            childFragmentManager.findFragmentById(R.id.settings_fragment_menu)

        if (settingsFragment != null || menuFragment != null) {
            childFragmentManager.beginTransaction().let { transaction ->
                settingsFragment?.let { transaction.hide(it) }
                menuFragment?.let { transaction.hide(it) }
                transaction.commitAllowingStateLoss()
                with(childFragmentManager) {
                    executePendingTransactions()
                }
            }
        }

        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // Only the home (up) item is handled here, and it closes the screen.
        if (itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        finish()
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        val activity = activity
        if (activity != null) {
            // Acts only when fine location was among the requested permissions and is now granted.
            // In that case it calls the service with a null second argument.
            if (permissions.contains(Manifest.permission.ACCESS_FINE_LOCATION) &&
                AppUtils.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)
            ) {
                ServiceLocator.get().service
                    .requestLocationPermission(activity, null)
            }
        }
    }

    /**
     * Marks settings as the active navigation button only when the activity's bar contains a
     * settings button. Every child is cast to NavigationBarButton and compared by identity. With
     * no bar present, nothing happens.
     */
    override fun onResume() {
        super.onResume()
        val cacheManager = ServiceLocator.get().cacheManager
        val activeButtonName = NavigationBarController.NavigationButtonName.SETTINGS
        val navigationBar = requireActivity().findViewById<ViewGroup>(R.id.navigation_bar)
        var isHasSettings = false
        if (navigationBar != null) {
            for (i in 0 until navigationBar.childCount) {
                val button = navigationBar.getChildAt(i) as NavigationBarButton
                if (button.buttonName === activeButtonName) {
                    isHasSettings = true
                    break
                }
            }
        }
        if (isHasSettings) {
            cacheManager.setActiveButton(this, NavigationBarController.NavigationButtonName.SETTINGS)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val settingsFragment = childFragmentManager.findFragmentById(
            R.id.settings_fragment_container
        )

        val menuFragment =
            childFragmentManager.findFragmentById(R.id.settings_fragment_menu)

        val fragmentsHasVisible = (settingsFragment != null && settingsFragment.isVisible) ||
                (menuFragment != null && menuFragment.isVisible)
        // Without a visible child, a layout lacking the menu slot gets only the full page, with
        // this fragment as its target. A two-pane layout gets the menu at the saved section minus
        // one, for example section 4 becomes index 3, beside a full page with no target set.
        if (!fragmentsHasVisible) {
            if (view.findViewById<View>(R.id.settings_fragment_menu) == null) {
                childFragmentManager.beginTransaction().let {
                    SettingsPageFragment.factory.create(
                        SettingsPageFragment.SettingsMode.All
                    ).apply {
                        targetBaseFragment = this@SettingsFragment
                    }.let { f ->
                        it.replace(R.id.settings_fragment_container, f)
                        it.commit()
                    }
                }
            } else {
                childFragmentManager.beginTransaction().let {
                    val section = args.getInt(ARG_OPEN_SECTION, SECTION_GENERAL)
                    it.replace(
                        R.id.settings_fragment_menu,
                        SettingsMenuFragment().apply {
                            this.selectedIndex = section - 1
                            listener = this@SettingsFragment
                        }
                    )
                    it.replace(
                        R.id.settings_fragment_container,
                        SettingsPageFragment.factory.create(
                            SettingsPageFragment.SettingsMode.All
                        )
                    )
                    it.commit()
                }
            }
        } else {
            // When visible children already exist, the menu only needs this fragment set as its
            // listener again.
            val menuFragmentTag =
                childFragmentManager.findFragmentById(R.id.settings_fragment_menu)
            if (menuFragmentTag is SettingsMenuFragment) {
                menuFragmentTag.listener = this
            }
        }
    }

    override fun openSection(section: Int) {

        // Only the Reading page gets this fragment as its target. An unknown section yields null.
        val fragment: BaseControllerFragment? = when (section) {
            SECTION_GENERAL -> SettingsPageFragment.factory.create(
                SettingsPageFragment.SettingsMode.General
            )
            SECTION_READING -> SettingsPageFragment.factory.create(
                SettingsPageFragment.SettingsMode.Reading
            ).apply {
                targetBaseFragment = this@SettingsFragment
            }
            SECTION_HOTSPOT -> SettingsPageFragment.factory.create(
                SettingsPageFragment.SettingsMode.HotSpot
            )
            SECTION_INFORMATION -> SettingsPageFragment.factory.create(
                SettingsPageFragment.SettingsMode.Information
            )
            SECTION_FOR_PUBLISHER ->
                SettingsPageFragment.factory.create(
                    SettingsPageFragment.SettingsMode.ForPublisher
                )
            SECTION_DEBUG -> SettingsPageFragment.factory.create(
                SettingsPageFragment.SettingsMode.Debug
            )
            else -> null
        }

        // The section is saved even when it is unknown, so a later rebuild opens the menu at that
        // index.
        args.putInt(ARG_OPEN_SECTION, section)

        // Drops the auto-translate entry and anything above it from the activity's stack. It then
        // pops one child entry before swapping in the new page.
        if (fragment != null) {
            (activity as AppCompatActivity).supportFragmentManager.popBackStack(
                TAG_AUTO_TRANSLATE,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
            with(childFragmentManager) {
                popBackStack()
                this.beginTransaction().apply {
                    replace(R.id.settings_fragment_container, fragment)
                    commitAllowingStateLoss()
                }
            }
        }
    }

    /**
     * A single array shared by all instances and exposed to Java as a field. The lists assigned in
     * bindView never include HOTSPOT, which appears only in this default.
     */
    companion object {
        @JvmField
        var sectionIds = intArrayOf(
            SECTION_GENERAL,
            SECTION_READING,
            SECTION_HOTSPOT,
            SECTION_INFORMATION,
            SECTION_FOR_PUBLISHER
        )
    }
}
