/*
 * Loads the limiter screen and writes an initial summary for attack time, release time, ratio,
 * threshold and post gain from each stored raw integer. Each preference gets a listener that
 * refreshes its summary. Attack, release, threshold and post gain share LimiterChangeListener with
 * kinds 0 to 3, and the ratio uses its own LimiterRatioListener. A "reset" result from the parent
 * fragment writes fixed raw defaults back.
 */
package com.torrenor.wavelet.fragment

import android.os.Bundle

import androidx.fragment.app.setFragmentResultListener
import androidx.preference.SeekBarPreference

import app.core.ui.settings.BasePreferenceFragment
import app.support.util.ext.format
import app.support.util.ext.setIntPreference

import com.torrenor.wavelet.R

import kotlin.math.pow

class LimiterFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        super.onCreatePreferences(bundle, rootKey)

        setPreferencesFromResource(R.xml.preference_limiter, rootKey)

        val milliseconds = getString(R.string.unit_milliseconds)
        val decibel = getString(R.string.unit_decibel)

        val attackTime = findPreference<SeekBarPreference>(getString(R.string.key_limiter_attack_time))
        attackTime?.run {
            summary = value.toString() + milliseconds
            onPreferenceChangeListener = LimiterChangeListener(0, milliseconds)
        }

        val releaseTime = findPreference<SeekBarPreference>(getString(R.string.key_limiter_release_time))
        releaseTime?.run {
            summary = value.toString() + milliseconds
            onPreferenceChangeListener = LimiterChangeListener(1, milliseconds)
        }

        val ratio = findPreference<SeekBarPreference>(getString(R.string.key_limiter_ratio))
        ratio?.run {
            // The raw value maps quadratically: 12 gives (12*0.25)^2+1 = 10, shown as a ratio to
            // 1, and 0 gives 1.
            summary = ((value * 0.25).pow(2) + 1).format(0, 1) + ":1"
            onPreferenceChangeListener = LimiterRatioListener()
        }

        val threshold = findPreference<SeekBarPreference>(getString(R.string.key_limiter_threshold))
        threshold?.run {
            // The raw value is shown negated, so a stored 2 reads as minus 2 plus the decibel
            // unit.
            summary = "-$value$decibel"
            onPreferenceChangeListener = LimiterChangeListener(2, decibel)
        }

        val postGain = findPreference<SeekBarPreference>(getString(R.string.key_limiter_post_gain))
        postGain?.run {
            summary = ((value * 0.1) - 5).format(0, 1) + decibel
            onPreferenceChangeListener = LimiterChangeListener(3, decibel)
        }

        // These are raw seek-bar values, not display values. With the formulas above, a ratio of
        // 12 shows 10:1 and a post gain of 50 gives 0 before formatting.
        requireParentFragment().setFragmentResultListener("reset") { _, _ ->
            setIntPreference(R.string.key_limiter_attack_time, 1)
            setIntPreference(R.string.key_limiter_release_time, 60)
            setIntPreference(R.string.key_limiter_ratio, 12)
            setIntPreference(R.string.key_limiter_threshold, 2)
            setIntPreference(R.string.key_limiter_post_gain, 50)
        }
    }
}
