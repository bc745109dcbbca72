/*
 * Inflates preference_main once, detached from any fragment, and publishes its top-level
 * categories in order through a LiveData that is set once in the constructor.
 */
package com.torrenor.wavelet;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.List;

/** The effect groups of preference_main.xml, as the phone screen shows them. */
public final class SettingsViewModel extends AndroidViewModel {
    public final LiveData<List<PreferenceCategory>> categories;

    public SettingsViewModel(final Application application) {
        super(application);
        final PreferenceScreen screen = new PreferenceManager(application).inflateFromResource(application, R.xml.preference_main, null);
        final List<PreferenceCategory> list = new ArrayList<>();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            // Every top-level entry must be a PreferenceCategory, or this cast throws;
            // CategoryObserver reads the first three entries in this order.
            list.add((PreferenceCategory) screen.getPreference(i));
        }
        this.categories = new MutableLiveData<>(list);
    }
}
