/*
 * Writes a limiter seek bar's new value and unit into its summary, picking the layout by kind,
 * then accepts the change.
 */
package com.torrenor.wavelet.fragment

import androidx.preference.Preference

import app.support.util.ext.format

class LimiterChangeListener(private val kind: Int, private val unit: String) :
    Preference.OnPreferenceChangeListener {

    // kind 0: attack time, 1: release time, 2: threshold, 3: post gain
    override fun onPreferenceChange(preference: Preference, newValue: Any?) = when (kind) {
        0 -> {
            preference.summary = "${newValue as Int}$unit"
            true
        }
        1 -> {
            preference.summary = "${newValue as Int}$unit"
            true
        }
        2 -> {
            // The threshold is shown negated, so a stored 20 reads as -20 with the unit.
            preference.summary = "-${newValue as Int}$unit"
            true
        }
        3 -> {
            // For post gain, step 60 gives 60*0.1-5 = 1.
            preference.summary = "${(((newValue as Int) * 0.1) - 5).format(0, 1)}$unit"
            true
        }
        else -> throw NullPointerException()
    }
}
