/*
 * Wraps the R.id.chart view under an item view; the view is null when the item has no chart.
 */
package com.torrenor.wavelet;

import android.view.View;

/** The chart of layout_preference_chart. */
public final class ViewFinder {
    public final View view;

    public ViewFinder(final View view) {
        this.view = view;
    }

    public static ViewFinder find(final View itemView) {
        return new ViewFinder(itemView.findViewById(R.id.chart));
    }
}
