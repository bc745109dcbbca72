/*
 * Turns a raw seek-bar integer into a summary with a unit, choosing the conversion by kind, and
 * accepts each change it handles.
 */
package com.torrenor.wavelet.fragment

import androidx.preference.Preference

import app.support.util.ext.format

class BassTunerChangeListener(private val kind: Int, private val unit: String) :
    Preference.OnPreferenceChangeListener {

    // kind 0: cutoff frequency, kind 1: post gain
    override fun onPreferenceChange(preference: Preference, newValue: Any?) = when (kind) {
        0 -> {
            preference.summary = "${(newValue as Int) + 50}$unit"
            true
        }
        1 -> {
            // A raw value of 50 gives 50*0.1-5 = 0 before formatting, which matches the post-gain
            // summary that BassTunerFragment builds.
            preference.summary = "${(((newValue as Int) * 0.1) - 5).format(0, 1)}$unit"
            true
        }
        else -> throw NullPointerException()
    }
}
