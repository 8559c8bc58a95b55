/*
 * Gives subclasses a ViewBinding whose life matches the fragment's view. onCreateView inflates it
 * through bindingInflater and stores it. bindView then runs once, either at once or in
 * onViewCreated, depending on shouldBind. onDestroyView drops the reference, so binding throws
 * outside that window.
 */
package app.webviewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<B: ViewBinding>(
	args: Bundle? = null
) : BaseControllerFragment(args) {

	private var _binding: B? = null

	val binding: B
		get() = _binding ?: throw RuntimeException("BaseBindingFragment: _binding is null")

	abstract fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> B

	abstract fun bindView(binding: B)

	abstract fun shouldBind(): Boolean

	final override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = bindingInflater().invoke(inflater, container, false)

		// shouldBind is read twice, once here and again in onViewCreated. It must return the same
		// value both times, or bindView runs twice or not at all.
		if (shouldBind()) {
			bindView(binding)
		}
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		if (!shouldBind()) {
			bindView(binding)
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding
		_binding = null
	}
}
