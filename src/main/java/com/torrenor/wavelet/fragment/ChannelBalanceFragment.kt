/*
 * Builds the channel balance screen from XML and shows each side's current offset in decibels as
 * its summary. One shared formatter feeds both the first summary and the change listeners. A
 * "reset" result from the parent fragment writes both stored values back.
 */
package com.torrenor.wavelet.fragment

import android.os.Bundle

import androidx.fragment.app.setFragmentResultListener
import androidx.preference.SeekBarPreference

import app.core.ui.settings.BasePreferenceFragment
import app.support.util.ext.setIntPreference

import com.torrenor.wavelet.R

class ChannelBalanceFragment : BasePreferenceFragment() {

    override fun onCreatePreferences(bundle: Bundle?, rootKey: String?) {
        super.onCreatePreferences(bundle, rootKey)

        setPreferencesFromResource(R.xml.preference_channel_balance, rootKey)

        val decibel = getString(R.string.unit_decibel)
        val formatter = ChannelBalanceFormatter(decibel)

        val left = findPreference<SeekBarPreference>(getString(R.string.key_channel_balance_left))
        left?.run {
            // The summary is set here because the listener only fires on later changes.
            summary = formatter(value)
            onPreferenceChangeListener = ChannelBalanceChangeListener(0, formatter)
        }

        val right = findPreference<SeekBarPreference>(getString(R.string.key_channel_balance_right))
        right?.run {
            summary = formatter(value)
            onPreferenceChangeListener = ChannelBalanceChangeListener(1, formatter)
        }

        // requireParentFragment throws if this fragment has no parent.
        requireParentFragment().setFragmentResultListener("reset") { _, _ ->
            setIntPreference(R.string.key_channel_balance_left, 99)
            setIntPreference(R.string.key_channel_balance_right, 99)
        }
    }
}
