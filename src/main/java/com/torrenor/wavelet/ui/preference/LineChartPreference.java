package com.torrenor.wavelet.ui.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.preference.DialogPreference;

import com.torrenor.wavelet.Axis;
import com.torrenor.wavelet.ColorHelper;
import com.torrenor.wavelet.FontLoader;
import com.torrenor.wavelet.LineChartConfig;
import com.torrenor.wavelet.LineChartData;
import com.torrenor.wavelet.PreferenceHolder;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.LineChartView;

public class LineChartPreference extends DialogPreference {

    public final List dataPoints = new ArrayList<>();
    public final LineChartConfig chartConfig = new LineChartConfig(dataPoints);

    public LineChartPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        chartConfig.areaTransparency = 96;
        chartConfig.setCubic(true);
        chartConfig.isFilled = true;
        chartConfig.hasPoints = false;
        chartConfig.hasLines = true;

        final TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(com.torrenor.wavelet.R.attr.colorPrimary, tv, true);

        chartConfig.lineColor = tv.data;
        chartConfig.pointColor = ColorHelper.withAlpha(chartConfig.lineColor);
    }

    public LineChartView chartView;

    public final LineChartData createLineData(final int dataSize) {
        final LineChartData lineChartData = new LineChartData();
        lineChartData.axis.size = dataSize;
        lineChartData.axis.label = " ".toCharArray();
        return lineChartData;
    }

    public final Axis createSecondaryLabelStyle() {
        final Axis axis = new Axis();
        axis.hasLines = true;
        axis.inside = false;

        final Context context = e;

        final TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.textColorSecondary, tv, true);
        axis.textColor = context.getColor(tv.resourceId);

        axis.typeface = FontLoader.load(e, com.torrenor.wavelet.R.font.poppins);
        return axis;
    }

    public final Axis createLabelStyle() {
        final Axis axis = createSecondaryLabelStyle();
        final Context context = e;

        final TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorControlNormal, tv, true);
        axis.axisColor = context.getColor(tv.resourceId);

        axis.hasLabels = true;
        return axis;
    }

    @Override
    public void s(PreferenceHolder holder) {
        super.s(holder);
        holder.itemView.setContentDescription(l);
    }
}
