/*
 * Builds leanback cards that show only a Preference's title: each card is made once per view
 * holder and then rebound with each item's title.
 */
package com.torrenor.wavelet;

import android.view.ViewGroup;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.ImageCardView;
import androidx.leanback.widget.Presenter;
import androidx.preference.Preference;

/** A card showing an effect's title. */
public final class CardPresenter extends Presenter {

    @Override
    public final Presenter.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        final ImageCardView card = new ImageCardView(parent.getContext());
        // The title shows even when the card isn't focused.
        card.setInfoVisibility(BaseCardView.CARD_REGION_VISIBLE_ALWAYS);
        // The card is 320 wide, and a height of 0 leaves the image area empty.
        card.setMainImageDimensions(320, 0);
        return new Presenter.ViewHolder(card);
    }

    @Override
    public final void onBindViewHolder(final Presenter.ViewHolder viewHolder, final Object item) {
        ((ImageCardView) viewHolder.view).setTitleText(((Preference) item).getTitle());
    }

    /**
     * Items must be Preferences; binding only sets text, so there is nothing to release here.
     */
    @Override
    public final void onUnbindViewHolder(final Presenter.ViewHolder viewHolder) {
    }
}
