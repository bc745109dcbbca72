/*
 * Puts the effect screen named by the fragment argument into the dialog's effect container, where
 * a child built on BasePreferenceFragment finds its settings file through this parent's
 * deviceTitle argument. Reset sends an empty "reset" result to the parent fragment manager.
 */
package app.core.ui.settings

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import androidx.fragment.app.setFragmentResult
import com.torrenor.wavelet.R

/** Hosts one effect screen (arguments deviceTitle and fragment) with a Reset button. */
class EffectDialogFragment : DialogFragment(R.layout.fragment_effect) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.requireViewById<View>(R.id.reset).setOnClickListener { setFragmentResult("reset", Bundle()) }
        // After recreation the child manager restores the effect by itself, and adding another
        // would replace the restored one.
        if (savedInstanceState == null) {
            val effect = childFragmentManager.fragmentFactory
                .instantiate(requireContext().classLoader, requireArguments().getString("fragment")!!)
            childFragmentManager.commit { replace(R.id.effect, effect) }
        }
    }
}
