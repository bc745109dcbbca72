package com.torrenor.wavelet;

import com.torrenor.wavelet.view.SelectableFloatingActionButton;

/** The floating action button's listener: the activity and the button it toggles the service for. */
public final class ServiceToggleHandler implements SelectableFloatingActionButton.SelectionListener {
    public final Object activity;
    public final Object button;

    public ServiceToggleHandler(final Object activity, final Object button) {
        this.activity = activity;
        this.button = button;
    }
}
