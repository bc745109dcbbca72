/*
 * Keeps the card switch greyed out until the unlocked flag is set. After the base binding it
 * disables the title, icon and switch while locked, and a tap on the card then goes to an
 * UnlockClickListener.
 */
package com.torrenor.wavelet.ui.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.torrenor.wavelet.PreferenceCardBinding;
import androidx.preference.PreferenceViewHolder;
import com.torrenor.wavelet.UnlockClickListener;

public final class UnlockableDialogSwitchPreference extends DialogSwitchPreference {
    /**
     * Starts false, so a new instance binds as locked unless this is set beforehand.
     */
    public boolean unlocked;
    public UnlockListener unlockListener;

    public UnlockableDialogSwitchPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        final PreferenceCardBinding binding = PreferenceCardBinding.bind(holder.itemView);
        ((MaterialCardView) binding.card).<TextView>requireViewById(android.R.id.title).setEnabled(unlocked);
        ((MaterialCardView) binding.card).<ImageView>requireViewById(android.R.id.icon).setEnabled(unlocked);
        ((SwitchMaterial) binding.switchView).setEnabled(unlocked);
        if (!unlocked) ((MaterialCardView) binding.card).setOnClickListener(new UnlockClickListener(this));
    }

    public interface UnlockListener { }
}
