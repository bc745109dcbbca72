/*
 * Builds the graphic equalizer screen from a preset list and a band-setting preference, and hands
 * changes from both to GraphicEqualizerChangeListener with kinds 0 and 1. On a "reset" result from
 * the parent fragment, it first restores the personal setting and then the default preset. A
 * dialog request for the setting preference opens GraphicEqualizerDialogFragment instead of the
 * stock dialog.
 */
package com.torrenor.wavelet.fragment

import android.os.Bundle

import androidx.core.content.edit
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.preference.ListPreference
import androidx.preference.Preference

import app.core.ui.settings.BasePreferenceFragment
import app.core.ui.settings.GraphicEqualizerDialogFragment
import app.support.util.ext.setStringPreference

import com.torrenor.wavelet.R
import com.torrenor.wavelet.ui.graphiceq.GraphicEqualizerPreference

class GraphicEqualizerFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        super.onCreatePreferences(bundle, rootKey)

        setPreferencesFromResource(R.xml.preference_equalizer, rootKey)

        val preset = findPreference<ListPreference>(getString(R.string.key_graphic_eq_preset))
        preset?.run {
            // The stored setting, or the personal default string when none is stored, is added as
            // an extra entry value, so the list's values also include the current curve.
            val personal = sharedPreferences!!.getString(
                getString(R.string.key_graphic_eq_setting),
                getString(R.string.graphic_eq_personal)
            )
            entryValues = (entryValues.toMutableList() + personal).toTypedArray()
            onPreferenceChangeListener = GraphicEqualizerChangeListener(0, this@GraphicEqualizerFragment)
        }

        val setting = findPreference<GraphicEqualizerPreference>(getString(R.string.key_graphic_eq_setting))
        setting?.onPreferenceChangeListener = GraphicEqualizerChangeListener(1, this)

        requireParentFragment().setFragmentResultListener("reset") { _, _ ->
            findPreference<GraphicEqualizerPreference>(getString(R.string.key_graphic_eq_setting))
                    ?.run {
                        val value = getString(R.string.graphic_eq_personal)
                        // The setting is written only if its change listener accepts the value, so
                        // the listener sees the reset the same way as an ordinary change.
                        if (callChangeListener(value)) {
                            sharedPreferences!!.edit {
                                putString(getString(R.string.key_graphic_eq_setting), value)
                            }
                        }
                    }
            val default = getString(R.string.graphic_eq_default_value)
            setStringPreference(R.string.key_graphic_eq_preset, default)
        }
    }

    override fun onDisplayPreferenceDialog(preference: Preference) {
        when (preference) {
            is GraphicEqualizerPreference -> {
                GraphicEqualizerDialogFragment().apply {
                    arguments = bundleOf(argumentKey to preference.key)
                    // The dialog gets the preference key in its arguments and this fragment as its
                    // target, and it is shown with the key as its tag.
                    setTargetFragment(this@GraphicEqualizerFragment, 0)
                    show(this@GraphicEqualizerFragment.parentFragmentManager, preference.key)
                }
            }
            else -> super.onDisplayPreferenceDialog(preference)
        }
    }
}
