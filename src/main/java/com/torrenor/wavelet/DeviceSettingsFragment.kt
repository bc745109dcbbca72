/*
 * Inflates the effect list into the settings file named by the deviceTitle argument and marks the
 * bass tuner unlocked from the purchase state. Each switch-with-dialog effect opens in an
 * EffectDialogFragment rather than in place. The fragment also registers itself as the bass
 * tuner's unlock listener, which UnlockClickListener casts back to this class so it can open the
 * dialog after a purchase.
 */
package com.torrenor.wavelet

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.core.ui.settings.EffectDialogFragment
import com.torrenor.wavelet.ui.preference.DialogSwitchPreference
import com.torrenor.wavelet.ui.preference.UnlockableDialogSwitchPreference
import stubs.Billing

/** The effect cards of one output device; a card opens its effect screen. */
class DeviceSettingsFragment : PreferenceFragmentCompat(), UnlockableDialogSwitchPreference.UnlockListener {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The file name is set before inflating, so every preference reads and writes this
        // device's file.
        preferenceManager.sharedPreferencesName = requireArguments().getString("deviceTitle")
        setPreferencesFromResource(R.xml.preference_main, rootKey)
        findPreference<UnlockableDialogSwitchPreference>(getString(R.string.key_bass_tuner_enabled))?.let {
            it.unlocked = Billing.isPurchased()
            it.unlockListener = this
        }
    }

    // A card's fragment opens in the host dialog, not in place of this screen
    override fun onPreferenceTreeClick(preference: Preference) =
        preference !is DialogSwitchPreference && super.onPreferenceTreeClick(preference)

    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference !is DialogSwitchPreference) return super.onDisplayPreferenceDialog(preference)
        // Passes on the file name this fragment was given, together with the effect's fragment
        // class, which EffectDialogFragment requires.
        val arguments = bundleOf("deviceTitle" to preferenceManager.sharedPreferencesName, "fragment" to preference.fragment)
        EffectDialogFragment().apply { this.arguments = arguments }.show(parentFragmentManager, preference.key)
    }
}
