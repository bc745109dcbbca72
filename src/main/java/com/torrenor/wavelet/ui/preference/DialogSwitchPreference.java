package com.torrenor.wavelet.ui.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.torrenor.wavelet.PreferenceCardBinding;
import com.torrenor.wavelet.PreferenceHolder;
import com.torrenor.wavelet.SwitchCheckedListener;

public class DialogSwitchPreference extends DialogPreference {
    public boolean valueSet;

    public DialogSwitchPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        I = com.torrenor.wavelet.R.layout.layout_preference_card;
    }

    public boolean value;

    @Override
    public void B(final Object o) {
        // The initial value is only applied once.
        if (!valueSet) {
            this.valueSet = true;
            D(this.value = this.e(o instanceof Boolean ? (Boolean) o : false));
        }
    }

    @Override
    public void s(final PreferenceHolder holder) {
        super.s(holder);
        final PreferenceCardBinding binding = PreferenceCardBinding.bind(holder.itemView);
        ((MaterialCardView) binding.card).setTransitionName(l.toString());
        ((MaterialCardView) binding.card).setChecked(j().getBoolean(p, value));
        final SwitchMaterial switchView = (SwitchMaterial) binding.switchView;
        if (!switchView.isLaidOut()) switchView.requestLayout();
        switchView.setOnCheckedChangeListener(new SwitchCheckedListener(this));
        switchView.setChecked(e(value));
    }

    @Override
    public Object w(TypedArray typedArray, int index) {
        return typedArray.getBoolean(index, value);
    }
}
