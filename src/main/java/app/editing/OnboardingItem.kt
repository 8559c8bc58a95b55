/*
 * Models onboarding list rows, each wrapping a single value in a one-element list and tagging it
 * with a view type: 2 for headers and 1 for publications. equals and hashCode compare the runtime
 * class, the view type and the wrapped list. isSameItem gives a looser identity check, matching
 * headers by header type and publications by cid.
 */
package app.editing

import app.catalog3.Publication
import java.util.Collections

sealed class OnboardingItem<T>(item : T, val viewType : Int) {
    enum class HeaderType() {
        Normal(),
        Big(),
        Top()
    }

    var items : List<T> = emptyList()

    init {
        val theItems : List<T> = Collections.singletonList<T>(item)
        // items starts with exactly one element, so getFirstItem works until items is reassigned.
        theItems.also { this.items = it }
    }

    fun getFirstItem() : T {
        // first() throws NoSuchElementException if items has been set to an empty list.
        return this.items.first()
    }

    override fun equals(other : Any?) : Boolean {
        if ((this === other)) {
            return true
        }
        // An exact runtime class match is required, so a HeaderItem never equals a NewspaperItem.
        if ((if ((null !== other)) !(this.javaClass == other.javaClass) else true)) {
            return false
        }
        val target : OnboardingItem<*> = other as OnboardingItem<*>
        if ((this.viewType != target.viewType)) {
            return false
        }
        val items1 : List<*> = target.items
        val cond1 : Boolean
        if ((this.items != items1)) {
            cond1 = true
        }
        else {
            cond1 = false
        }
        if (cond1) {
            return false
        }
        return true
    }

    override fun hashCode() : Int {
        return ((this.viewType * 31) + this.items.hashCode())
    }

    abstract fun isSameItem(target : OnboardingItem<*>) : Boolean

    class HeaderItem(val text : String, val subtitle : String?, val headerType : HeaderType) :
        OnboardingItem<List<String>>(listOfNotNull(text, subtitle), 2) {

        override fun isSameItem(target : OnboardingItem<*>) : Boolean {
            if ((this.viewType != target.viewType)) {
                return false
            }
            if ((target !is OnboardingItem.HeaderItem)) {
                return false
            }
            // Text and subtitle are ignored here, so two headers of the same type count as the
            // same item.
            return (this.headerType === target.headerType)
        }

    }

    class NewspaperItem(val newspaper : Publication) : OnboardingItem<Publication>(newspaper, 1) {

        override fun isSameItem(target : OnboardingItem<*>) : Boolean {
            if ((this.viewType != target.viewType)) {
                return false
            }
            if ((target !is OnboardingItem.NewspaperItem)) {
                return false
            }
            return (this.getFirstItem().cid == target.getFirstItem().cid)
        }

    }

}
