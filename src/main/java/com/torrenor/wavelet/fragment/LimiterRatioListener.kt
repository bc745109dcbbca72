/*
 * Shows the limiter ratio as (step*0.25)^2+1 to one: step 4 gives ratio 2, step 8 gives 5, and the
 * change is accepted.
 */
package com.torrenor.wavelet.fragment

import androidx.preference.Preference

import app.support.util.ext.format

import kotlin.math.pow

class LimiterRatioListener : Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        preference.summary = "${(((newValue as Int) * 0.25).pow(2) + 1).format(0, 1)}:1"
        return true
    }
}
