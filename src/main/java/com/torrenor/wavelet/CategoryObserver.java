/*
 * When a list of preference categories arrives, copies the preferences of the first three
 * categories into the equalization, effects and gain-control rows, in that order, and then starts
 * the fragment's entrance transition. The list holds the same kind of data as
 * SettingsViewModel.categories.
 */
package com.torrenor.wavelet;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceCategory;

import com.torrenor.wavelet.tvui.TvFragment;

import java.util.List;

/** Fills the three rows with the effects of their groups, then shows them. */
public final class CategoryObserver implements Observer<List<PreferenceCategory>> {
    public final ArrayObjectAdapter equalization;
    public final TvFragment fragment;
    public final ArrayObjectAdapter effects;
    public final ArrayObjectAdapter gainControl;

    public CategoryObserver(final ArrayObjectAdapter equalization, final TvFragment fragment,
                            final ArrayObjectAdapter effects, final ArrayObjectAdapter gainControl) {
        this.equalization = equalization;
        this.fragment = fragment;
        this.effects = effects;
        this.gainControl = gainControl;
    }

    @Override
    public final void onChanged(final List<PreferenceCategory> categories) {
        // Row i takes category i, so the list needs at least three entries; any extra ones are
        // ignored.
        final ArrayObjectAdapter[] rows = {equalization, effects, gainControl};
        for (int i = 0; i < rows.length; i++) {
            final PreferenceCategory category = categories.get(i);
            for (int j = 0; j < category.getPreferenceCount(); j++) {
                // Preferences are appended without clearing the row, so each delivery adds to what
                // the row already holds.
                rows[i].add(category.getPreference(j));
            }
        }
        fragment.startEntranceTransition();
    }
}
