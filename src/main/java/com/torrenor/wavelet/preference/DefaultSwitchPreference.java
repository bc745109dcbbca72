/*
 * Switch preference that defaults to on at API level 36 or newer and to off below it; a stored
 * value overrides this default.
 */
package com.torrenor.wavelet.preference;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.preference.SwitchPreferenceCompat;

public final class DefaultSwitchPreference extends SwitchPreferenceCompat {
    public DefaultSwitchPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Set only on API level 36 and above
        setDefaultValue(Build.VERSION.SDK_INT >= 36);
    }
}
