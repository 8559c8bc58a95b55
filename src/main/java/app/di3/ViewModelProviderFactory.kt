/*
 * Creates view models from a map of classes to providers. It looks for an exact class key first,
 * then for the first registered key that is a subtype of the requested class.
 */
package app.di3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelProviderFactory(val viewModels: Map<Class<out ViewModel>, javax.inject.Provider<ViewModel>>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var viewModelProvider = viewModels[modelClass]
        if (viewModelProvider == null) {
            // With several matching subtypes registered, the map's iteration order decides which
            // one wins.
            viewModelProvider = viewModels.entries.firstOrNull { (key) -> modelClass.isAssignableFrom(key) }?.value
            if (viewModelProvider == null)
                throw IllegalArgumentException("unknown model class $modelClass")
        }

        try {
            // The cast to T is unchecked. Provider failures are logged, then rethrown wrapped in
            // RuntimeException.
            return viewModelProvider.get() as T
        } catch (e: Exception) {
            timber.log.Timber.e(e)
            throw RuntimeException(e)
        }
    }
}
