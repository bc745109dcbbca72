package com.torrenor.wavelet;

import com.torrenor.wavelet.view.SelectableFloatingActionButton;

/** The floating action button's listener: the activity and the button it toggles the service for. */
public final class ServiceToggleHandler implements SelectableFloatingActionButton.SelectionListener {
    public final Object first;
    public final Object second;

    public ServiceToggleHandler(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }
}
