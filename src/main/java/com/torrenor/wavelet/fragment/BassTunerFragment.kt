/*
 * Loads the bass tuner preference screen and shows the stored cutoff and post-gain values as
 * summaries. Later changes go to BassTunerChangeListener, whose kind 0 and kind 1 formulas must
 * match the ones used here, or the summary would jump on the first change. It also listens for a
 * "reset" result on the parent fragment and writes fixed raw defaults back.
 */
package com.torrenor.wavelet.fragment

import android.os.Bundle

import androidx.fragment.app.setFragmentResultListener
import androidx.preference.SeekBarPreference

import app.core.ui.settings.BasePreferenceFragment
import app.support.util.ext.format
import app.support.util.ext.setIntPreference
import app.support.util.ext.setStringPreference

import com.torrenor.wavelet.R

class BassTunerFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        super.onCreatePreferences(bundle, rootKey)

        setPreferencesFromResource(R.xml.preference_bass_tuner, rootKey)

        val hertz = getString(R.string.unit_hertz)
        val decibel = getString(R.string.unit_decibel)

        val cutoff = findPreference<SeekBarPreference>(getString(R.string.key_bass_tuner_cutoff_frequency))
        cutoff?.run {
            // A stored value of 25 shows as 75 plus the hertz unit.
            summary = (value + 50).toString() + hertz
            onPreferenceChangeListener = BassTunerChangeListener(0, hertz)
        }

        val postGain = findPreference<SeekBarPreference>(getString(R.string.key_bass_tuner_post_gain))
        postGain?.run {
            summary = ((value * 0.1) - 5).format(0, 1) + decibel
            onPreferenceChangeListener = BassTunerChangeListener(1, decibel)
        }

        // requireParentFragment throws when this fragment has no parent, so it must be hosted as a
        // child fragment.
        requireParentFragment().setFragmentResultListener("reset") { _, _ ->
            setStringPreference(R.string.key_bass_tuner_type, "3;80;1;-45;-90;1;")
            setIntPreference(R.string.key_bass_tuner_cutoff_frequency, 25)
            setIntPreference(R.string.key_bass_tuner_post_gain, 50)
        }
    }
}
