package app.ui.preference.common

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.preference.ListPreferenceDialogFragmentCompat
import com.torrenor.wavelet.R

/** The headphone list of the AutoEq screen; Import asks its screen to open the file picker. */
class ListPreferenceDialog : ListPreferenceDialogFragmentCompat() {

    override fun onPrepareDialogBuilder(builder: AlertDialog.Builder) {
        super.onPrepareDialogBuilder(builder)
        builder.setNeutralButton(R.string.title_import) { _, _ -> setFragmentResult("import", bundleOf()) }
    }
}
