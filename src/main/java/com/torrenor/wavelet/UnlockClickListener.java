package com.torrenor.wavelet;

import android.view.View;
import android.widget.Toast;

import com.torrenor.wavelet.ui.preference.UnlockableDialogSwitchPreference;

import stubs.Billing;

/** A click on a locked card asks to buy the unlock and opens the card once it is bought. */
public final class UnlockClickListener implements View.OnClickListener {
    public final UnlockableDialogSwitchPreference preference;

    public UnlockClickListener(final UnlockableDialogSwitchPreference preference) {
        this.preference = preference;
    }

    @Override
    public final void onClick(final View view) {
        final DeviceSettingsFragment fragment = (DeviceSettingsFragment) preference.unlockListener;
        if (Billing.purchase()) {
            preference.unlocked = true;
            fragment.onDisplayPreferenceDialog(preference);
        } else {
            Toast.makeText(view.getContext(), R.string.not_purchased, Toast.LENGTH_SHORT).show();
        }
    }
}
