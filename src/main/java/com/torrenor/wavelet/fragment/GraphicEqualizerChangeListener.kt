/*
 * One listener class serves two preferences, chosen by kind, and both branches accept the change
 * by returning true.
 */
package com.torrenor.wavelet.fragment

import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat

import com.torrenor.wavelet.R
import com.torrenor.wavelet.ui.graphiceq.GraphicEqualizerPreference

class GraphicEqualizerChangeListener(private val kind: Int, private val fragment: PreferenceFragmentCompat) :
    Preference.OnPreferenceChangeListener {

    // kind 0: preset chosen, the chart is drawn again; kind 1: personal curve changed, it becomes the chosen preset
    override fun onPreferenceChange(preference: Preference, newValue: Any?) = when (kind) {
        0 -> {
            // The chart preference shows the chosen preset string as its summary.
            fragment.findPreference<GraphicEqualizerPreference>(fragment.getString(R.string.key_graphic_eq_setting))
                ?.summary = newValue as String
            true
        }
        1 -> {
            val curve = newValue as String
            fragment.findPreference<ListPreference>(fragment.getString(R.string.key_graphic_eq_preset))?.run {
                // The last entry value is the personal slot: ["a","b","old"] becomes
                // ["a","b",curve].
                entryValues = (entryValues.dropLast(1) + curve).toTypedArray()
                // Selecting the curve through the list's own listener runs that listener's work as
                // well before the value is stored.
                if (callChangeListener(curve)) value = curve
            }
            true
        }
        else -> throw NullPointerException()
    }
}
