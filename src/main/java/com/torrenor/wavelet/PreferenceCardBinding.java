/*
 * Holds a card view and its switch_widget child, found once by bind; switchView is null when the
 * layout has no such view.
 */
package com.torrenor.wavelet;

import android.view.View;

/** Views of layout_preference_card. */
public final class PreferenceCardBinding {
    public final View card;
    public final View switchView;

    public PreferenceCardBinding(final View card, final View switchView) {
        this.card = card;
        this.switchView = switchView;
    }

    public static PreferenceCardBinding bind(final View view) {
        return new PreferenceCardBinding(view, view.findViewById(R.id.switch_widget));
    }
}
