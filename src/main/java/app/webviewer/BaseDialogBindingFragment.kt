/*
 * Keeps a ViewBinding for dialog fragments. The binding is inflated in onCreateView, handed to
 * onBindingCreated once the view exists, and cleared in onDestroyView. That method is final, so
 * subclasses cannot skip clearing the binding, and binding throws once it is null.
 */
package app.webviewer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

abstract class BaseDialogBindingFragment<B : ViewBinding> : BaseDialogFragment() {

	private var _binding: B? = null

	val binding: B
		get() = _binding ?: throw RuntimeException("BaseDialogBindingFragment: _binding is null")

	abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> B

	abstract fun onBindingCreated(binding: B)

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = getBindingInflater().invoke(inflater, container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		onBindingCreated(binding)
	}

	final override fun onDestroyView() {
		super.onDestroyView()
		binding
		_binding = null
	}
}
