/*
 * A floating action button whose selected state starts or stops the app's background service.
 * setSelected first updates the view state. If a listener was registered through
 * setOnSelectedListener, it then uses the handler's activity and button. Selecting binds
 * WaveletService, and deselecting stops it and raises the button above its siblings. Without a
 * listener, selection only changes the view.
 */
package com.torrenor.wavelet.view;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torrenor.wavelet.MainActivity;
import com.torrenor.wavelet.R;
import com.torrenor.wavelet.ServiceConnectionListener;
import com.torrenor.wavelet.ServiceToggleHandler;
import com.torrenor.wavelet.service.WaveletService;

public final class SelectableFloatingActionButton extends FloatingActionButton {

    /**
     * Null until setOnSelectedListener is called; while null, setSelected does no service work.
     */
    public SelectionListener selectedListener;

    public SelectableFloatingActionButton(Context context, AttributeSet attr) {
        super(context, attr);

        // Replaces the default elevation animation with the extended-FAB state list animator.
        this.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.animator.mtrl_extended_fab_state_list_animator));
    }

    public final void setOnSelectedListener(final SelectionListener listener) {
        this.selectedListener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        final SelectionListener listener = this.selectedListener;
        if (listener != null) {
            // Bind the service when selected, stop it otherwise.
            final ServiceToggleHandler handler = (ServiceToggleHandler) listener;
            // The listener must be a ServiceToggleHandler whose activity is a MainActivity; any
            // other type throws ClassCastException here.
            final MainActivity activity = (MainActivity) handler.activity;
            final SelectableFloatingActionButton button = (SelectableFloatingActionButton) handler.button;
            if (selected) {
                final ServiceConnectionListener connection = new ServiceConnectionListener(activity);
                // BIND_AUTO_CREATE creates the service if it is not running, and each selection
                // makes a new ServiceConnectionListener.
                activity.bindService(new Intent(activity, WaveletService.class), connection, Context.BIND_AUTO_CREATE);
            } else {
                activity.stopService(new Intent(activity, WaveletService.class));
                button.bringToFront();
            }
        }
    }

    /**
     * Declares no methods; setSelected depends on casting it to ServiceToggleHandler.
     */
    public interface SelectionListener {
    }
}
