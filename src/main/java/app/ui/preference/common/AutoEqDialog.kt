/*
 * When the dialog goes away, sends the AutoEq preference's current strength to its change listener
 * again. The preference is found in the target fragment by the "key" argument, and nothing happens
 * if it is missing.
 */
package app.ui.preference.common

import android.content.DialogInterface
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceFragmentCompat
import app.core.ui.settings.BasePreferenceFragment.Companion.ARG_KEY
import com.torrenor.wavelet.R
import com.torrenor.wavelet.ui.autoeq.AutoEqPreference

/** The AutoEq strength (AutoEqSettingsFragment) in a dialog; on closing, the chart follows it. */
class AutoEqDialog : DialogFragment(R.layout.dialog_auto_eq) {

    /**
     * The target fragment must be a PreferenceFragmentCompat, or the cast fails.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (targetFragment as PreferenceFragmentCompat).findPreference<AutoEqPreference>(requireArguments().getString(ARG_KEY)!!)
            ?.run { callChangeListener(strength) }
    }
}
