/*
 * A two-state preference shown as a Material button that mirrors its checked state. The
 * constructor reads two strings and an icon resource from styled attributes and installs a
 * ServiceToggleHandler built from this preference and the context. s binds the button and L keeps
 * it in step, while y drops the reference when the view goes away.
 */
package com.torrenor.wavelet.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import com.google.android.material.button.MaterialButton;
import com.torrenor.wavelet.ButtonClickListener;
import com.torrenor.wavelet.DrawableLoader;
import com.torrenor.wavelet.PreferenceHolder;
import com.torrenor.wavelet.ServiceToggleHandler;
import com.torrenor.wavelet.StyleableAttrs;

public final class ButtonPreference extends TwoStatePreference {

    public final Preference.e summaryProvider;

    public MaterialButton button;
    public int iconRes = -1;

    public ButtonPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs, com.torrenor.wavelet.R.attr.preferenceStyle);

        summaryProvider = new ServiceToggleHandler(this, context);
        j = summaryProvider;

        final TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.ButtonPreference, 0, 0);

        M(array.getString(1));
        N(array.getString(2));
        // A value of -1 means no icon attribute was given.
        iconRes = array.getResourceId(0, -1);

        array.recycle();
    }

    // Intentionally does nothing.
    @Override
    public void t() {
    }

    @Override
    public void L(boolean checked) {
        super.L(checked);
        // The button is null before the first bind and after y, so at those times only the
        // preference's own state changes.
        if (button != null) button.setChecked(checked);
    }

    @Override
    public void s(final PreferenceHolder holder) {
        super.s(holder);

        final MaterialButton btn = holder.itemView.requireViewById(com.torrenor.wavelet.R.id.preference_button);

        btn.setIcon(DrawableLoader.load(e, iconRes));
        btn.setOnClickListener(new ButtonClickListener(btn, this));
        btn.setChecked(R);

        // Kept so that L can update the bound button's checked state.
        this.button = btn;

        P(holder);
    }

    @Override
    public void y() {
        K();
        this.button = null;
    }
}
