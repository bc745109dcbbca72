package com.torrenor.wavelet.ui.graphiceq;

import android.content.Context;
import android.util.AttributeSet;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import androidx.preference.PreferenceViewHolder;
import com.torrenor.wavelet.R;
import kotlin.internal.ProgressionUtilKt;
import kotlin.text.StringsKt;
import lecho.lib.hellocharts.model.Viewport;
import com.torrenor.wavelet.ViewFinder;
import com.torrenor.wavelet.ui.preference.LineChartPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import lecho.lib.hellocharts.view.LineChartView;

/**
 * Preference that plots nine octave-spaced graphic EQ bands on a natural-log frequency axis.
 */
public final class GraphicEqualizerPreference extends LineChartPreference {

    public GraphicEqualizerPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void bindChartView(PreferenceViewHolder preferenceHolder) {
        super.bindChartView(preferenceHolder);
        Viewport viewport = new Viewport((float) Math.log(53.0f), 9.0f, (float) Math.log(27000.0f), -9.0f);
        // Flat anchor at 37.5 Hz, half of the lowest band, lies outside ln(53), so the curve
        // enters from the left edge.
        PointValue pointValue = new PointValue((float) Math.log(37.5f), 0.0f);
        dataPoints.add(pointValue);
        LineChartView lineChartView = (LineChartView) ViewFinder.find(preferenceHolder.itemView).view;
        lineChartView.setMaximumViewport(viewport);
        lineChartView.setCurrentViewport(viewport);
        lineChartView.setInteractive(false);
        lineChartView.setViewportCalculationEnabled(false);
        chartView = lineChartView;
        int i = 0;
        // Preset entry i is drawn at frequencies[i]. Fewer entries plot fewer bands, and more than
        // nine throw an index error.
        float[] frequencies = {75.0f, 150.0f, 300.0f, 600.0f, 1200.0f, 2400.0f, 4800.0f, 9600.0f, 19200.0f};
        String string = getSharedPreferences().getString(context.getString(R.string.key_graphic_eq_preset), context.getString(R.string.graphic_eq_default_value));
        Intrinsics.checkNotNull(string);
        List values = StringsKt.split(string, new String[]{";"}, false, 0);
        // Trailing empty entries are dropped
        Iterable trimmed = CollectionsKt.emptyList();
        if (!values.isEmpty()) {
            ListIterator listIterator = values.listIterator(values.size());
            while (listIterator.hasPrevious()) {
                if (((String) listIterator.previous()).length() != 0) {
                    // After previous(), nextIndex() is that entry's own index, so "1;2;" keeps "1"
                    // and "2". An empty preset keeps nothing and leaves only the two anchors.
                    trimmed = CollectionsKt.take(values, listIterator.nextIndex() + 1);
                    break;
                }
            }
        }
        for (Object value : trimmed) {
            int next = i + 1;
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // An empty entry between values makes parseFloat throw.
            dataPoints.add(new PointValue((float) Math.log(frequencies[i]), Float.parseFloat((String) value)));
            i = next;
        }
        // Right anchor at double 19200 Hz lies beyond the ln(27000) edge.
        PointValue pointValue2 = new PointValue((float) Math.log(38400.0f), 0.0f);
        dataPoints.add(pointValue2);
        ArrayList list = new ArrayList();
        // Ticks at 15, 10 ... -15 are halved to 7.5, 5 ... -7.5.
        int level = 15;
        int lastLevel = ProgressionUtilKt.getProgressionLastElement(15, -15, -5);
        if (lastLevel <= 15) {
            while (true) {
                int next = level - 5;
                list.add(new AxisValue(level / 2.0f));
                if (level == lastLevel) {
                    break;
                }
                level = next;
            }
        }
        ArrayList arrayList = new ArrayList();
        // The ticks at ln 2 and 3 (labels 7 and 20) fall left of ln(53)≈3.97 and are not shown.
        for (int i2 = 2; i2 < 10; i2++) {
            AxisValue axisValue = new AxisValue((float) i2);
            axisValue.setLabel(String.valueOf((int) Math.exp((double) i2)).toCharArray());
            arrayList.add(axisValue);
        }
        LineChartView lineChartView2 = chartView;
        if (lineChartView2 != null) {
            LineChartData data = new LineChartData(CollectionsKt.listOf(chartConfig));
            data.setBaseValue(-10.0f);
            Axis axis = createLabelStyle();
            axis.setValues(list);
            axis.setFormatter(createValueFormatter(1));
            data.setAxisYLeft(axis);
            Axis axis2 = createSecondaryLabelStyle();
            axis2.setValues(arrayList);
            data.setAxisXBottom(axis2);
            lineChartView2.setLineChartData(data);
        }
    }
}
