package app.support.util.ext

import androidx.annotation.StringRes
import androidx.preference.ListPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SeekBarPreference
import java.text.NumberFormat

/** Formats with at least [min] and at most [max] fraction digits. */
fun Double.format(min: Int, max: Int): String = NumberFormat.getNumberInstance().let {
    it.minimumFractionDigits = min
    it.maximumFractionDigits = max
    it.format(this)
}

/** Sets the value through the change listener, so the summary follows. */
fun PreferenceFragmentCompat.setIntPreference(@StringRes key: Int, value: Int) {
    findPreference<SeekBarPreference>(getString(key))?.run { if (callChangeListener(value)) this.value = value }
}

/** Sets the value through the change listener, so the summary follows. */
fun PreferenceFragmentCompat.setStringPreference(@StringRes key: Int, value: String) {
    findPreference<ListPreference>(getString(key))?.run { if (callChangeListener(value)) this.value = value }
}
