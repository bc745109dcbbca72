package app.core.ui.settings

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat

/** An effect screen: its settings live in the file named by the host's deviceTitle. */
abstract class BasePreferenceFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.sharedPreferencesName =
            requireParentFragment().requireArguments().getString("deviceTitle")
    }

    companion object {
        const val ARG_KEY = "key"
    }
}
