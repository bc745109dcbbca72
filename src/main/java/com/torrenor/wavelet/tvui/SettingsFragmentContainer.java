package com.torrenor.wavelet.tvui;

import com.torrenor.wavelet.FragmentHostActivity;

/** Container for settings fragments in TV mode. */
public final class SettingsFragmentContainer extends FragmentHostActivity {
    @Override
    public final void openTvFragment() {
        replaceFragment(new TvFragment());
    }
}
