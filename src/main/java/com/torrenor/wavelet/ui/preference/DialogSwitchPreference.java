/*
 * Stores one boolean and shows it as a checkable card with a switch, using the card layout set in
 * the constructor. onSetInitialValue loads the stored boolean once into the value field.
 * onBindViewHolder then checks both the card and the switch from the stored value and hands the
 * switch to a SwitchCheckedListener.
 */
package com.torrenor.wavelet.ui.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.torrenor.wavelet.PreferenceCardBinding;
import androidx.preference.PreferenceViewHolder;
import com.torrenor.wavelet.SwitchCheckedListener;

public class DialogSwitchPreference extends DialogPreference {
    /**
     * Guards onSetInitialValue so that a later call cannot reload or rewrite the stored value.
     */
    public boolean valueSet;

    public DialogSwitchPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(com.torrenor.wavelet.R.layout.layout_preference_card);
    }

    public boolean value;

    @Override
    public void onSetInitialValue(final Object o) {
        // The initial value is only applied once.
        if (!valueSet) {
            this.valueSet = true;
            // A persisted boolean wins over the default, which is false unless a Boolean is passed
            // in; the result is also written back.
            persistBoolean(this.value = this.getPersistedBoolean(o instanceof Boolean ? (Boolean) o : false));
        }
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        final PreferenceCardBinding binding = PreferenceCardBinding.bind(holder.itemView);
        ((MaterialCardView) binding.card).setTransitionName(getTitle().toString());
        ((MaterialCardView) binding.card).setChecked(getSharedPreferences().getBoolean(getKey(), value));
        final SwitchMaterial switchView = (SwitchMaterial) binding.switchView;
        if (!switchView.isLaidOut()) switchView.requestLayout();
        switchView.setOnCheckedChangeListener(new SwitchCheckedListener(this));
        // The listener is attached first, so this call reaches it whenever it changes the switch
        // state.
        switchView.setChecked(getPersistedBoolean(value));
    }

    @Override
    public Object onGetDefaultValue(TypedArray typedArray, int index) {
        return typedArray.getBoolean(index, value);
    }
}
