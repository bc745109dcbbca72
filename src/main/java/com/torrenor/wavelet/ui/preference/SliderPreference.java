/*
 * Edits a number through a Material slider, kept between a minimum and maximum read from styled
 * attributes. A value arriving through B goes to updateValue, which clamps it, skips repeats,
 * refreshes the summary text and stores it as an int. When bound, s finds the slider, summary and
 * title views, sets the slider's range and step, and attaches a SliderChangeListener. y drops the
 * summary view so that later updates stop writing to a detached view.
 */
package com.torrenor.wavelet.ui.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.Preference;

import com.google.android.material.slider.Slider;
import com.torrenor.wavelet.PreferenceHolder;
import com.torrenor.wavelet.R;
import com.torrenor.wavelet.SliderChangeListener;
import com.torrenor.wavelet.StyleableAttrs;
import com.torrenor.wavelet.ValueFormatter;
import com.torrenor.wavelet.ViewFinder2;

public final class SliderPreference extends Preference {

    public float currentValue;
    public ValueFormatter formatter;
    public float minValue;
    public float maxValue;
    public boolean integerSteps;
    public TextView summaryView;

    public SliderPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        I = R.layout.layout_slider_preference;

        final TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.SliderPreference, 0, 0);

        // Attribute index 1 is the minimum, 2 the maximum and 0 whether steps are whole numbers,
        // with defaults 0, 100 and false.
        minValue = array.getFloat(1, 0f);
        maxValue = array.getFloat(2, 100f);
        integerSteps = array.getBoolean(0, false);

        array.recycle();
    }

    @Override
    public void B(Object obj) {
        updateValue(f(obj instanceof Integer ? (Integer) obj : 0), true);
    }

    @Override
    public Object w(TypedArray array, int index) {
        // Defaults are read as integers with 0 as the fallback, matching the Integer that B checks
        // for.
        return array.getInt(index, 0);
    }

    public void updateSummary(CharSequence charSequence) {
        if (summaryView != null) summaryView.setText(charSequence);
    }

    public final void updateValue(float value, boolean notifyChanged) {
        final boolean changedToSame;

        // Clamp the value to the allowed range.
        float clamped = value;
        if (value < minValue) clamped = minValue;
        else if (value > maxValue) clamped = maxValue;
        // Clamping comes first, so an out-of-range repeat is ignored too: with a range of 0 to 100
        // and currentValue 100, a call with 150 clamps to 100 and changes nothing.
        changedToSame = clamped == currentValue;
        if (!changedToSame) {
            // The summary text and the stored value both use the input cut to an int, so 42.7 is
            // shown and kept as 42, while currentValue holds the float.
            currentValue = clamped;
            // Update the summary.
            updateSummary(formatter == null
                ? null : (String) formatter.format((float) (int) value));
            // Update the preference value
            E((int) value);
            // Notify the change.
            if (notifyChanged) n();
        }
    }

    @Override
    public void s(final PreferenceHolder holder) {
        super.s(holder);

        final View itemView = holder.itemView;
        // missingId follows the lookup, so the exception names whichever of seekbar, summary and
        // title is found absent first.
        int missingId = R.id.seekbar;
        final Slider slider = (Slider) ViewFinder2.findView(itemView, R.id.seekbar);
        if (slider != null) {
            missingId = R.id.summary;
            final TextView summary = (TextView) ViewFinder2.findView(itemView, R.id.summary);
            if (summary != null) {
                missingId = android.R.id.title;
                if ((TextView) ViewFinder2.findView(itemView, android.R.id.title) != null) {
                    final LinearLayout root = (LinearLayout) itemView;
                    summaryView = summary;
                    slider.setValue(currentValue);
                    final SliderChangeListener sliderChangeListener = new SliderChangeListener(this);
                    slider.addOnChangeListener(sliderChangeListener);

                    slider.setValueFrom(minValue);
                    slider.setValueTo(maxValue);
                    // With integerSteps the step becomes 1; otherwise the slider keeps its own
                    // step size.
                    slider.setStepSize(integerSteps && slider.getStepSize() != 1.0f ? 1.0f : slider.getStepSize());

                    updateSummary(formatter == null
                        ? null : (String) formatter.format(slider.getValues().get(0)));
                    return;
                }
            }
        }
        final String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void y() {
        K();
        // With the reference cleared, updateSummary does nothing until the next bind.
        summaryView = null;
    }
}
