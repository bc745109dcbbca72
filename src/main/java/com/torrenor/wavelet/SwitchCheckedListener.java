/*
 * Writes a card switch's new state to the preference's field and to its shared preferences, but
 * only when the preference's change listener accepts it.
 */
package com.torrenor.wavelet;

import android.widget.CompoundButton;

import com.torrenor.wavelet.ui.preference.DialogSwitchPreference;

/** Stores the card's switch under the preference's key. */
public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DialogSwitchPreference preference;

    public SwitchCheckedListener(final DialogSwitchPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (preference.callChangeListener(isChecked)) {
            preference.value = isChecked;
            // apply() writes in the background; the field is set first, so readers see the new
            // value at once.
            preference.getSharedPreferences().edit().putBoolean(preference.getKey(), isChecked).apply();
        }
    }
}
