/*
 * Shows the auto EQ settings and stores them in a shared preferences file named by the
 * "deviceTitle" argument of the fragment two levels up. The strength slider's summary shows its
 * value as a percent, and a change listener keeps that summary current.
 */
package com.torrenor.wavelet.fragment

import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SeekBarPreference
import com.torrenor.wavelet.R

class AutoEqSettingsFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // This name must be set before setPreferencesFromResource, so the preferences read and
        // write that file. requireArguments throws if the grandparent fragment has no arguments.
        preferenceManager.sharedPreferencesName =
            requireParentFragment().requireParentFragment().requireArguments()
                .getString("deviceTitle")
        setPreferencesFromResource(R.xml.preference_auto_eq_settings, rootKey)

        findPreference<SeekBarPreference>(getString(R.string.key_auto_eq_strength))?.let {
            it.summary = it.value.toString() + "%"
            it.onPreferenceChangeListener = StrengthChangeListener()
        }
    }

    private class StrengthChangeListener : Preference.OnPreferenceChangeListener {
        override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
            // Assumes the slider passes an Int. For example, 40 becomes "40%". Returning true lets
            // the new value be saved.
            with(preference) { summary = (newValue as Int).toString() + "%" }
            return true
        }
    }

}
