/*
 * Shows the virtualizer strength as a percent summary, e.g. 25 becomes "25%", and accepts the
 * change.
 */
package com.torrenor.wavelet.fragment

import androidx.preference.Preference

class VirtualizerChangeListener : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        preference.summary = "${newValue as Int}%"
        return true
    }
}
