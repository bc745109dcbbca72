/*
 * Shows a filled cubic line chart in the theme's primary color as a dialog preference row. The
 * constructor sets the row layout and styles one Line. The axis helpers build label formatting and
 * axis styles from the current theme and font. Each bind sets the row's content description to the
 * title, then calls bindChartView, which starts from an empty point list.
 */
package com.torrenor.wavelet.ui.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.preference.DialogPreference;

import lecho.lib.hellocharts.model.Axis;
import com.torrenor.wavelet.ColorHelper;
import androidx.core.content.res.ResourcesCompat;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.formatter.SimpleAxisValueFormatter;
import androidx.preference.PreferenceViewHolder;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;

public class LineChartPreference extends DialogPreference {

    /**
     * Raw list handed to chartConfig when it is built; bindChartView empties it on every bind.
     */
    public final List dataPoints = new ArrayList<>();
    public final Line chartConfig = new Line(dataPoints);

    public LineChartPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setLayoutResource(com.torrenor.wavelet.R.layout.layout_preference_chart);

        // The area under the curve is filled at a transparency level of 96, so the fill shows
        // through lighter than the line itself.
        chartConfig.setAreaTransparency(96);
        chartConfig.setCubic(true);
        chartConfig.setFilled(true);
        chartConfig.setHasPoints(false);
        chartConfig.setHasLines(true);

        // With resolveRefs set to true, tv.data holds the final primary color value rather than a
        // reference to it.
        final TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(com.torrenor.wavelet.R.attr.colorPrimary, tv, true);

        chartConfig.setColor(tv.data);
        chartConfig.setPointColor(ColorHelper.withAlpha(chartConfig.getColor()));
    }

    public final Context context;

    public LineChartView chartView;

    /**
     * Each axis label gets decimalDigits digits after the point, followed by a trailing space.
     */
    public final SimpleAxisValueFormatter createValueFormatter(final int decimalDigits) {
        final SimpleAxisValueFormatter formatter = new SimpleAxisValueFormatter();
        formatter.setDecimalDigitsNumber(decimalDigits);
        formatter.setAppendedText(" ".toCharArray());
        return formatter;
    }

    /**
     * Gives grid lines and labels drawn outside the chart, in the theme's secondary text color and
     * the poppins font.
     */
    public final Axis createSecondaryLabelStyle() {
        final Axis axis = new Axis();
        axis.setHasLines(true);
        axis.setInside(false);

        final Context context = getContext();

        final TypedValue tv = new TypedValue();
        // The color is read through resourceId, so this attribute must resolve to a color resource
        // rather than a raw value.
        context.getTheme().resolveAttribute(android.R.attr.textColorSecondary, tv, true);
        axis.setTextColor(context.getColor(tv.resourceId));

        axis.setTypeface(ResourcesCompat.getFont(getContext(), com.torrenor.wavelet.R.font.poppins));
        return axis;
    }

    /**
     * Extends the secondary style with a separation line in the theme's colorControlNormal.
     */
    public final Axis createLabelStyle() {
        final Axis axis = createSecondaryLabelStyle();
        final Context context = getContext();

        final TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorControlNormal, tv, true);
        axis.setLineColor(context.getColor(tv.resourceId));

        axis.setHasSeparationLine(true);
        return axis;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Gives the row the preference title as its accessibility description.
        holder.itemView.setContentDescription(getTitle());
        bindChartView(holder);
    }

    /** Draws the stored curve; called on each bind, from empty points. */
    public void bindChartView(PreferenceViewHolder holder) {
        dataPoints.clear();
    }
}
