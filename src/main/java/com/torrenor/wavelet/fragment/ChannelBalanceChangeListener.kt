/*
 * Updates a channel balance seek bar's summary to its value in decibels whenever the value
 * changes, and returns true so the new value is stored.
 */
package com.torrenor.wavelet.fragment

import androidx.preference.Preference

class ChannelBalanceChangeListener(
    private val kind: Int,
    private val formatter: ChannelBalanceFormatter
) : Preference.OnPreferenceChangeListener {

    // kind 0: left channel, kind 1: right channel
    override fun onPreferenceChange(preference: Preference, newValue: Any?) = when (kind) {
        0 -> {
            preference.summary = formatter(newValue as Int)
            true
        }
        // Kinds 0 and 1 take the same formatting path; any other kind throws instead of returning.
        1 -> {
            preference.summary = formatter(newValue as Int)
            true
        }
        else -> throw NullPointerException()
    }
}
