/*
 * Builds the virtualizer screen from XML, shows the stored strength as a percent summary, and
 * attaches a listener for later changes. When the parent fragment posts a "reset" result, the
 * strength is written back to 25.
 */
package com.torrenor.wavelet.fragment

import android.os.Bundle

import androidx.fragment.app.setFragmentResultListener
import androidx.preference.SeekBarPreference

import app.core.ui.settings.BasePreferenceFragment
import app.support.util.ext.setIntPreference

import com.torrenor.wavelet.R

class VirtualizerFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        super.onCreatePreferences(bundle, rootKey)

        setPreferencesFromResource(R.xml.preference_virtualizer, rootKey)

        val strength = findPreference<SeekBarPreference>(getString(R.string.key_virtualizer_strength))
        strength?.run {
            // The summary is set at creation because the listener is not called for the stored
            // value.
            summary = value.toString() + "%"
            onPreferenceChangeListener = VirtualizerChangeListener()
        }

        requireParentFragment().setFragmentResultListener("reset") { _, _ ->
            setIntPreference(R.string.key_virtualizer_strength, 25)
        }
    }
}
