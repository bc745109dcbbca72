/*
 * Draws a fixed, non-interactive line chart of an equalizer curve inside a preference row. The
 * curve is read from a preference string of "frequency gain" pairs separated by "; ". Each
 * frequency is plotted on a natural-log x axis, and each gain is multiplied by a stored strength
 * fraction. The vertical range shrinks with that strength through getScaleFactor. bindChartView
 * appends the points to the inherited dataPoints list and installs fresh chart data with
 * hand-built axis ticks.
 */
package com.torrenor.wavelet.ui.autoeq;

import android.content.Context;
import android.util.AttributeSet;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Axis;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.IntProgression;
import kotlin.jvm.internal.Intrinsics;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import androidx.preference.PreferenceViewHolder;
import com.torrenor.wavelet.R;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import lecho.lib.hellocharts.model.Viewport;
import com.torrenor.wavelet.ViewFinder;
import com.torrenor.wavelet.ui.preference.LineChartPreference;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;

public final class AutoEqPreference extends LineChartPreference {

    public AutoEqPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void bindChartView(PreferenceViewHolder preferenceHolder) {
        super.bindChartView(preferenceHolder);
        // The horizontal bounds ln(20) to ln(19871) match the log-frequency x values. The vertical
        // bounds +12 to -26 are scaled, so at strength 0.5 (scale 0.7) the view spans 8.4 down to
        // -18.2.
        Viewport viewport = new Viewport((float) Math.log(20.0d), getScaleFactor() * 12.0f, (float) Math.log(19871.0d), getScaleFactor() * -26.0f);
        LineChartView lineChartView = (LineChartView) ViewFinder.find(preferenceHolder.itemView).view;
        // Viewport calculation is disabled so the chart keeps the fixed viewport instead of
        // refitting it to the points.
        lineChartView.setViewportCalculationEnabled(false);
        lineChartView.setInteractive(false);
        lineChartView.setMaximumViewport(viewport);
        lineChartView.setCurrentViewport(viewport);
        chartView = lineChartView;
        List defaultBands = StringsKt.split(context.getString(R.string.auto_eq_default_value), new String[]{"; "}, false, 0);
        String string = getSharedPreferences().getString(context.getString(R.string.key_auto_eq_device), context.getString(R.string.auto_eq_default_value));
        Intrinsics.checkNotNull(string);
        List storedBands = StringsKt.split(string, new String[]{"; "}, false, 0);
        // A stored curve with a different number of bands falls back to the default one
        Iterator it = (storedBands.size() == defaultBands.size() ? storedBands : defaultBands).iterator();
        while (it.hasNext()) {
            // Float.parseFloat throws on any part that is not a number, so a malformed band stops
            // the whole bind.
            Iterable parts = StringsKt.split((String) it.next(), new String[]{" "}, false, 0);
            ArrayList list = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
            Iterator it2 = parts.iterator();
            while (it2.hasNext()) {
                list.add(Float.valueOf(Float.parseFloat((String) it2.next())));
            }
            // A band with fewer than two numbers throws here. At strength 0.5, "1000 4" becomes
            // the point (ln 1000 ≈ 6.91, 2.0).
            float floatValue = ((Number) list.get(0)).floatValue();
            float floatValue2 = ((Number) list.get(1)).floatValue();
            dataPoints.add(new PointValue((float) Math.log(floatValue), getStrength() * floatValue2));
        }
        ArrayList list2 = new ArrayList();
        // The range runs from -26 up to 10 with step 5, which gives -26, -21, …, 9. Each value is
        // shifted by +1, so the y labels are -25, -20, …, 10.
        IntRange range = RangesKt.until(-26, 11);
        int value = range.getFirst();
        int last = range.getLast();
        int step = range.getStep() <= 0 ? -5 : 5;
        IntProgression progression = IntProgression.Companion.fromClosedRange(value, last, step);
        int progressionLast = progression.getLast();
        int progressionStep = progression.getStep();
        if (progressionStep > 0 && value <= progressionLast || progressionStep < 0 && progressionLast <= value) {
            while (true) {
                int next = value + progressionStep;
                list2.add(new AxisValue(value + 1.0f));
                if (value == progressionLast) {
                    break;
                }
                value = next;
            }
        }
        ArrayList arrayList = new ArrayList();
        // The x ticks sit at log positions 2 through 9 and are labelled with exp(i) truncated to
        // an integer: 7, 20, 54, …, 8103.
        for (int i = 2; i < 10; i++) {
            AxisValue axisValue = new AxisValue((float) i);
            axisValue.setLabel(String.valueOf((int) Math.exp((double) i)).toCharArray());
            arrayList.add(axisValue);
        }
        LineChartView lineChartView2 = chartView;
        if (lineChartView2 != null) {
            LineChartData data = new LineChartData(CollectionsKt.listOf(chartConfig));
            // The base value -26 equals the unscaled bottom edge of the viewport.
            data.setBaseValue(-26.0f);
            Axis axis = createLabelStyle();
            axis.setValues(list2);
            axis.setFormatter(createValueFormatter(0));
            data.setAxisYLeft(axis);
            Axis axis2 = createSecondaryLabelStyle();
            axis2.setValues(arrayList);
            data.setAxisXBottom(axis2);
            lineChartView2.setLineChartData(data);
        }
    }

    public final float getScaleFactor() {
        // Maps strength 0..1 to 0.4..1.0, so the y range never shrinks below 40 percent. For
        // example, strength 0.5 gives 0.7.
        return (getStrength() * 0.6f) + 0.4f;
    }

    public final float getStrength() {
        // Strength is stored as an integer percentage with a default of 100, so a stored 75 yields
        // 0.75.
        return getSharedPreferences().getInt(context.getString(R.string.key_auto_eq_strength), 100) / 100.0f;
    }
}
