/*
 * Turns a click on a TV card into a full-screen EffectDialogFragment, passing the current output's
 * title and the preference's fragment class name. The one exception is the unlockable effect when
 * no purchase exists.
 */
package com.torrenor.wavelet;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.preference.Preference;

import app.core.ui.settings.EffectDialogFragment;
import com.torrenor.wavelet.ui.preference.UnlockableDialogSwitchPreference;

import stubs.Billing;

/** A card click opens the effect's host in the activity's container; a locked card tells the user instead. */
public final class ItemClickedListener implements OnItemViewClickedListener {

    @Override
    public final void onItemClicked(final Presenter.ViewHolder itemViewHolder, final Object item,
                                    final RowPresenter.ViewHolder rowViewHolder, final Row row) {
        final Preference preference = (Preference) item;
        final Context context = itemViewHolder.view.getContext();
        // Only the unlockable type is gated; every other card opens.
        if (preference instanceof UnlockableDialogSwitchPreference && !Billing.isPurchased()) {
            Toast.makeText(context, R.string.not_purchased, Toast.LENGTH_SHORT).show();
            return;
        }
        final Bundle arguments = new Bundle();
        // The title is read at click time, so the effect edits the settings file of whichever
        // output is active then.
        arguments.putString("deviceTitle", DeviceTitleKt.deviceTitle(context));
        arguments.putString("fragment", preference.getFragment());
        final EffectDialogFragment fragment = new EffectDialogFragment();
        // The card view's context must itself be the FragmentHostActivity, or the cast below
        // fails.
        fragment.setArguments(arguments);
        ((FragmentHostActivity) context).replaceFragment(fragment);
    }
}
