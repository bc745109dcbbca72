/*
 * Builds the bass boost screen on BasePreferenceFragment. It loads the preference XML, shows the
 * strength slider as a percent summary kept current by a listener, and sets the strength back to
 * 25 when a "reset" fragment result arrives.
 */
package com.torrenor.wavelet.fragment

import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import androidx.preference.Preference
import androidx.preference.SeekBarPreference
import app.core.ui.settings.BasePreferenceFragment
import app.support.util.ext.setIntPreference
import com.torrenor.wavelet.R

class BassBoostFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        setPreferencesFromResource(R.xml.preference_bassboost, rootKey)

        findPreference<SeekBarPreference>(getString(R.string.key_bass_boost_strength))?.let {
            it.summary = it.value.toString() + "%"
            it.onPreferenceChangeListener = PercentChangeListener()
        }

        // The listener is set on the parent fragment. It is registered with the parent's parent
        // fragment manager and follows the parent's lifecycle.
        requireParentFragment().setFragmentResultListener("reset") { _: String, _: Bundle ->
            setIntPreference(R.string.key_bass_boost_strength, 25)
        }
    }

    private class PercentChangeListener : Preference.OnPreferenceChangeListener {
        override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
            // For example, moving the slider to 60 shows "60%". Returning true lets the change be
            // saved.
            preference.summary = (newValue as Int).toString() + "%"
            return true
        }
    }

}
