package app.ui.preference.common

import androidx.preference.ListPreferenceDialogFragmentCompat

/** The headphone list of the AutoEq screen. */
class ListPreferenceDialog : ListPreferenceDialogFragmentCompat()
