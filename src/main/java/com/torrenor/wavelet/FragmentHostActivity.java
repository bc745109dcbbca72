/*
 * Opens the subclass's first fragment once, then swaps whole screens through replaceFragment,
 * which puts each later screen on the back stack.
 */
package com.torrenor.wavelet;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** An activity whose content is one fragment container; it opens its first fragment on first create. */
public abstract class FragmentHostActivity extends FragmentActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the screens by itself.
        if (savedInstanceState == null) {
            openTvFragment();
        }
    }

    public abstract void openTvFragment();

    public final void replaceFragment(final Fragment fragment) {
        final FragmentManager manager = getSupportFragmentManager();
        final FragmentTransaction transaction = manager.beginTransaction().replace(android.R.id.content, fragment);
        // The first screen isn't stacked, so Back from it leaves the activity instead of showing
        // an empty container.
        if (manager.findFragmentById(android.R.id.content) != null) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }
}
