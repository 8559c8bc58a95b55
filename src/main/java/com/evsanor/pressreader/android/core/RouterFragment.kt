/*
 * Holds a stack of child fragments in one container view and runs it through the child fragment
 * manager. Push methods open a transaction, let the caller's action adjust it, name a back stack
 * entry, and then add or replace into containerId. Pop methods unwind those entries, and
 * handleBack gives the top child the first chance at a back press before it pops. Back stack
 * observers are kept in a map so the same lambda can later be unregistered. Many public methods
 * are thin aliases for the core add, pop and query methods.
 */
package com.evsanor.pressreader.android.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.webviewer.BaseControllerFragment
import app.webviewer.PopupControllerFragment
import com.evsanor.magnoliabn2.android.R
import java.util.UUID

open class RouterFragment : BaseControllerFragment() {
    /**
     * Default actions that leave the transaction unchanged; each push method falls back to one
     * when the caller gives no action.
     */
    object NoOpAddAction : (FragmentTransaction) -> Unit {
        override fun invoke(transaction: FragmentTransaction): Unit = Unit
    }

    object NoOpReplaceAction : (FragmentTransaction) -> Unit {
        override fun invoke(transaction: FragmentTransaction): Unit = Unit
    }

    object NoOpAttachAction : (FragmentTransaction) -> Unit {
        override fun invoke(transaction: FragmentTransaction): Unit = Unit
    }

    /**
     * Gives the most recently added child, or the router itself while it has no children, so
     * callers always get a fragment.
     */
    final override val topFragment: Fragment
        get() = childFragmentManager.fragments.lastOrNull() ?: this


    /**
     * Null both when there are no children and when the top child is not a BaseControllerFragment.
     */
    final override val topBaseFragment: BaseControllerFragment?
        get() = childFragmentManager.fragments.lastOrNull() as? BaseControllerFragment

    private val containerId = R.id.container

    /**
     * Counts children, not back stack entries; backStackSize gives the entry count.
     */
    val fragmentCount
        get() = fragments.size


    /**
     * The caller's action runs before the add, so it can set animations on the same transaction;
     * the entry gets a random UUID name, so no two such entries share a name.
     */
    @JvmOverloads fun addChildFragment(
        fragment: Fragment,
        tag: String? = null,
        addTransaction: (FragmentTransaction) -> Unit = NoOpAddAction
    ) {
        val manager = childFragmentManager
        val trans = manager.beginTransaction()
        addTransaction(trans)
        trans.addToBackStack(UUID.randomUUID().toString())
        trans.add(containerId, fragment, null)
        trans.commit()
    }

    /**
     * Stacks on top of the current children and names the back stack entry after the fragment's
     * instanceId, the id findFragmentByInstanceId matches on.
     */
    @JvmOverloads fun addFragment(
        fragment: BaseControllerFragment,
        tag: String? = null,
        addTransaction: (FragmentTransaction) -> Unit = NoOpReplaceAction
    ) {
        with(childFragmentManager) {
            val transaction = beginTransaction()
            addTransaction(transaction)
            transaction.addToBackStack(fragment.instanceId)
            transaction.add(containerId, fragment, tag)
            transaction.commit()
        }
    }

    /**
     * Replaces what is in the container instead of stacking on it; commitAllowingStateLoss lets
     * the commit run even after the host saved its state, though the change is then lost on
     * restore.
     */
    @JvmOverloads fun attachFragment(
        fragment: BaseControllerFragment,
        tag: String? = null,
        transition: FragmentTransaction.() -> Unit = NoOpAttachAction
    ) {
        with(childFragmentManager) {
            val transaction = beginTransaction()
            transition(transaction)
            transaction.addToBackStack(fragment.instanceId)
            transaction.replace(containerId, fragment, tag)
            transaction.commitAllowingStateLoss()
        }
    }

    /**
     * Empty until the router is added, so callers can query the stack at any point in its
     * lifecycle.
     */
    val fragments: List<Fragment>
        get() = if (isAdded) {
            childFragmentManager.fragments
        } else emptyList()


    /**
     * Registers for direct children only (recursive is false); fragments nested inside those
     * children are not reported.
     */
    fun addBackStackListener(cb: FragmentManager.FragmentLifecycleCallbacks) {
        with(childFragmentManager) {
            registerFragmentLifecycleCallbacks(cb, false)
        }

    }

    fun removeBackStackListener(cb: FragmentManager.FragmentLifecycleCallbacks) {
        with(childFragmentManager) {
            unregisterFragmentLifecycleCallbacks(cb)
        }

    }

    /**
     * Maps each caller lambda to the wrapper registered with the manager, so removal needs the
     * same lambda instance that was added.
     */
    private val backStackCallbacks = mutableMapOf<(Int) -> Unit, FragmentManager.OnBackStackChangedListener>()

    /**
     * Calls back with the back stack size after each change, i.e. the index the stack went to.
     */
    fun addBackStackListener(listener: (Int) -> Unit) {
        // The wrapper reads backStackSize at each change, e.g. a push onto two entries calls the
        // listener with 3.
        val onChanged = FragmentManager.OnBackStackChangedListener { listener(backStackSize()) }
        backStackCallbacks[listener] = onChanged
        childFragmentManager.addOnBackStackChangedListener(onChanged)
    }

    /**
     * A null listener removes every listener added in the (Int) -> Unit form.
     */
    fun removeBackStackListener(listener: ((Int) -> Unit)?) {
        // The keys are copied first so the map can be edited during the loop; a lambda that was
        // never added finds nothing and is skipped.
        val removed = if (listener == null) backStackCallbacks.keys.toList() else listOf(listener)
        removed.forEach { key ->
            backStackCallbacks.remove(key)?.let { childFragmentManager.removeOnBackStackChangedListener(it) }
        }
    }

    fun addFragmentCallbacks(cb: FragmentManager.FragmentLifecycleCallbacks) = addBackStackListener(cb)

    fun removeFragmentCallbacks(cb: FragmentManager.FragmentLifecycleCallbacks) = removeBackStackListener(cb)

    fun getFragmentStack(): List<Fragment> = fragments

    fun getStackSize(): Int = fragmentCount

    /** Adds the fragment on top of the stack, with the transition applied to the transaction. */
    fun addFragmentSimple(
        fragment: BaseControllerFragment,
        tag: String? = null,
        transition: FragmentTransaction.() -> Unit = {}
    ) = addFragment(fragment, tag, transition)

    fun getChildFragments(): List<Fragment> = fragments

    fun getBackStackCount(): Int = backStackSize()

    fun popToRoot() = popToRootFragment()

    fun showFragment(
        fragment: BaseControllerFragment,
        tag: String?,
        transition: (FragmentTransaction) -> Unit
    ) = addFragment(fragment, tag, transition)

    /**
     * Replaces the whole stack with the given fragments, bottom first.
     */
    fun setFragments(stack: List<Fragment>) {
        clearFragments()
        // The pops and the adds are queued on the manager and run in order, so the new fragments
        // land on an empty stack.
        stack.forEach { if (it is BaseControllerFragment) addFragment(it) else addChildFragment(it) }
    }

    var rootFragment: BaseControllerFragment?
        get() = fragments.firstOrNull() as? BaseControllerFragment
        /**
         * The JVM name keeps this setter from clashing with the setRootFragment method, which has
         * the same signature.
         */
        @JvmName("assignRootFragment")
        set(value) {
            // Assigning null leaves the stack untouched.
            value?.let { setRootFragment(it) }
        }

    fun backStackSize(): Int = childFragmentManager.backStackEntryCount

    /**
     * Detaches and attaches the top child again, so it rebuilds its view from its current
     * arguments.
     */
    fun reloadTopFragment() {
        val top = fragments.lastOrNull() ?: return
        // Detach and attach share one transaction, so the same instance keeps its place while its
        // view is destroyed and rebuilt.
        childFragmentManager.beginTransaction().detach(top).attach(top).commit()
    }

    fun hasFragments(): Boolean {
        return fragments.isNotEmpty()
    }

    fun popFragment() {
        childFragmentManager.popBackStack()
    }

    fun popToRootFragment() = with(childFragmentManager) {
        // Pops one entry fewer than the stack holds: with 4 entries i runs 3, 2, 1, leaving the
        // first entry pushed; with 0 or 1 entries nothing is popped.
        for (i in backStackEntryCount - 1 downTo 1)
            popBackStack()
    }

    fun clearFragments() = with(childFragmentManager) {
        // One pop per entry, e.g. 3 pops for 3 entries; each pop is only queued, so the count is
        // unchanged right after this returns.
        for (i in backStackEntryCount - 1 downTo 0)
            popBackStack()
    }

    fun removeFragment(fragment: Fragment) {
        // Removes the child without popping, so the back stack entry that added it stays.
        childFragmentManager.beginTransaction().remove(fragment).commit()
    }

    fun setRootFragment(fragment: BaseControllerFragment) {
        clearFragments()
        addFragment(fragment, null, NoOpReplaceAction)
    }

    fun removeMarkedFragments() {
        val trans = childFragmentManager.beginTransaction()
        // All PopupControllerFragment children are removed in a single transaction; with none, the
        // empty transaction still commits.
        fragments.filterIsInstance(PopupControllerFragment::class.java).forEach {
            trans.remove(it)
        }
        trans.commit()
    }

    /**
     * Returns true whenever any child exists, whether the top child consumed the press or a pop
     * was issued; false only when there are no children, leaving the press to the host.
     */
    override fun handleBack(): Boolean {
        if (!fragments.isEmpty()) {
            if (fragments.last() is BaseControllerFragment) {
                if ((fragments.last() as BaseControllerFragment).handleBack()) {
                    return true
                }
            }
            popFragment()
            return true
        }
        return false
    }

    fun findFragmentByInstanceId(instanceId: String?): BaseControllerFragment? {
        // findLast picks the most recently added match when several children share an instanceId.
        return childFragmentManager.fragments.filterIsInstance(BaseControllerFragment::class.java).findLast {
            it.instanceId == instanceId
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_container,
        container,
        false
    )

    companion object {
        /** attachFragment in the form Java callers use: bit 2 of mask leaves the tag at its default. */
        @JvmStatic
        fun replaceFragmentWithDefaults(
            router: RouterFragment,
            fragment: BaseControllerFragment,
            tag: String?,
            transition: ((FragmentTransaction) -> Unit)?,
            mask: Int,
            marker: Any?
        ) = router.attachFragment(fragment, if (mask and 2 != 0) null else tag, transition ?: NoOpAttachAction)
    }
}
