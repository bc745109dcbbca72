/*
 * Builds a preference screen for choosing a headphone equalization curve from a bundled SQLite
 * table plus user-imported text files. On creation it refreshes the database copy from assets,
 * reads name and curve pairs, merges files from the app's external AutoEq folder, and loads the
 * two parallel lists into the device ListPreference as entries and entryValues. A device choice
 * forwards its curve string to the graph preference, which shows it as its summary. Fragment
 * results named "import" and "reset" open the file picker or restore the default curve, and
 * imported files go through the same merge step.
 */
package com.torrenor.wavelet.fragment

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.ui.preference.common.AutoEqDialog
import app.core.ui.settings.BasePreferenceFragment
import app.ui.preference.common.ListPreferenceDialog
import app.support.util.ext.setStringPreference
import com.torrenor.wavelet.R
import com.torrenor.wavelet.ui.autoeq.AutoEqPreference
import java.io.File
import java.io.InputStream

class AutoEqFragment : BasePreferenceFragment() {

    /**
     * Parallel to equalizationValues: index i of each list describes the same headphone, so every
     * insert must touch both lists at the same index.
     */
    private val headphoneNames = mutableListOf<CharSequence>()
    private val equalizationValues = mutableListOf<CharSequence>()

    // Copies the picked files into the app's AutoEq folder and reloads the entries
    private val filePicker = registerForActivityResult(
        ActivityResultContracts.OpenMultipleDocuments()
    ) { uris ->
        uris?.removeIf { uri: Uri -> File(uri.getDisplayName()).nameWithoutExtension in headphoneNames }
        // A file is written only when its canonical path lies under the AutoEq folder, so a
        // display name whose path segments resolve elsewhere is skipped.
        uris?.forEach { uri: Uri ->
            requireContext().contentResolver.openInputStream(uri)?.run {
                use { input: InputStream ->
                    val folder = File("${requireContext().getExternalFilesDir(null)}/AutoEq").canonicalFile
                    File(folder, uri.getDisplayName()).canonicalFile
                        .takeIf { file: File -> file.path.startsWith(folder.path + File.separator) }
                        ?.let { file: File ->
                            file.apply { parentFile!!.mkdir() }.outputStream().use { output ->
                                input.copyTo(output)
                            }
                        }

                }
            }
        }
        // Files are merged only after copying, so names added by earlier imports or the database
        // stay unique.
        loadEntries()
        updatePreferenceEntries()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        setPreferencesFromResource(R.xml.preference_auto_eq, rootKey)

        val databaseFile: File = requireContext().getDatabasePath("auto_eq.db")

        // The asset is copied only when the asset stream's available() count differs from the
        // existing file's length; the database is read only if that copy wrote bytes or the sizes
        // already matched.
        if (
            requireContext().assets.open("auto_eq.db").use { input: InputStream ->
                if (input.available() != databaseFile.length().toInt()) {
                    databaseFile.outputStream().use { output -> input.copyTo(output) > 0 }
                } else {
                    true
                }
            }
        ) {
            SQLiteDatabase.openDatabase(
                databaseFile.path,
                null,
                SQLiteDatabase.OPEN_READONLY or SQLiteDatabase.NO_LOCALIZED_COLLATORS
            )
                .use { db: SQLiteDatabase ->
                    db.rawQuery(
                        "SELECT headphone, equalization FROM autoeq ORDER BY headphone COLLATE NOCASE",
                        null
                    ).use { cursor: Cursor ->
                        while (cursor.moveToNext()) {
                            // The two columns are appended in step, which keeps the parallel lists
                            // aligned.
                            headphoneNames.add(cursor.getString(0))
                            equalizationValues.add(cursor.getString(1))
                        }
                    }
                }
        }

        // Runs after the database load, so an imported file whose base name matches a database
        // headphone is ignored.
        loadEntries()
        updatePreferenceEntries()

        // The device's entry values are curve strings, so newValue is the curve itself and reaches
        // the graph through its change listener.
        findPreference<ListPreference>(getString(R.string.key_auto_eq_device))?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { _, newValue ->
                findPreference<AutoEqPreference>(getString(R.string.key_auto_eq_graph))?.callChangeListener(newValue)
                true
            }

        // The headphone list's Import button
        setFragmentResultListener("import") { _: String, _: Bundle ->
            filePicker.launch(arrayOf("text/plain", "*/*"))
        }

        // Accepting the change and mirroring the curve as the summary keeps the graph text in step
        // with the device list.
        findPreference<AutoEqPreference>(getString(R.string.key_auto_eq_graph))?.let { graph: AutoEqPreference ->
            graph.onPreferenceChangeListener =
                Preference.OnPreferenceChangeListener { _, newValue ->
                    graph.summary = newValue?.toString()
                    true
                }
        }

        // Registered through the parent fragment, so the result is taken from the parent's
        // fragment manager and follows the parent's lifecycle.
        requireParentFragment().setFragmentResultListener("reset") { _: String, _: Bundle ->
            getString(R.string.auto_eq_default_value)
                .let { default: String ->
                    setStringPreference(R.string.key_auto_eq_device, default)
                }
        }

        // With no device stored yet, the list dialog opens straight away.
        findPreference<ListPreference>(getString(R.string.key_auto_eq_device))?.run {
            if (value == null) onDisplayPreferenceDialog(this)
        }
    }

    private fun loadEntries() {
        (File(requireContext().getExternalFilesDir(null), "AutoEq").listFiles() ?: arrayOf<File>())
            .filter { file: File -> file.canRead() }.filter { file: File -> !file.isDirectory }
            .forEach { file: File ->
                val lines = file.readLines()
                // Only the first line counts; the optional "GraphicEQ: " prefix is dropped before
                // checking.
                val eq = lines.firstOrNull()?.removePrefix("GraphicEQ: ")
                if (file.nameWithoutExtension !in headphoneNames && eq != null && eq.isValidEqualization()) {
                    // Mean gain of the bands between 100 Hz and 10 kHz, used to level the curve
                    val average = eq.split("; ")
                        .map { band -> band.split(" ").map { item -> item.toFloat() } }
                        .mapNotNull { item -> item[1].takeIf { item.first() > 100 && item.first() < 10000 } }
                        .let { gains -> gains.sum() / gains.size }
                    // Each gain is shifted by the mean, e.g. bands "50 1; 1000 3; 5000 5; 20000 2"
                    // average (3+5)/2 = 4 and become "50 -3.0; 1000 -1.0; 5000 1.0; 20000 -2.0".
                    val modifiedEquation = eq.split("; ")
                        .map { item -> item.split(" ") }
                        .map { item: List<String> -> "${item.first()} ${item[1].toFloat() - average}" }
                    // binarySearch returns -(insertionPoint + 1) for a missing name, and the
                    // negation turns it back: for names [A, C], "B" gives -2, so index is 1. The
                    // earlier !in check makes sure the name is missing.
                    val index =
                        -(headphoneNames.map { it.toString() }.binarySearch(file.nameWithoutExtension) + 1)
                    headphoneNames.add(index, file.nameWithoutExtension)
                    equalizationValues.add(index, modifiedEquation.joinToString("; "))
                }
            }
    }

    private fun updatePreferenceEntries() {
        findPreference<ListPreference>(getString(R.string.key_auto_eq_device))?.let { pref: ListPreference ->
            pref.entries = headphoneNames.toTypedArray()
            pref.entryValues = equalizationValues.toTypedArray()
        }
    }

    /**
     * Both custom dialogs get the preference key as an argument and this fragment as target.
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        when (preference) {
            is ListPreference -> ListPreferenceDialog().apply {
                arguments = bundleOf(ARG_KEY to preference.key)
                setTargetFragment(this@AutoEqFragment, REQUEST_CODE)
            }
            is AutoEqPreference -> AutoEqDialog().apply {
                arguments = bundleOf(ARG_KEY to preference.key)
                setTargetFragment(this@AutoEqFragment, REQUEST_CODE)
            }
            else -> {
                // Returns early so show() isn't called on the super path.
                super.onDisplayPreferenceDialog(preference)
                return
            }
        }.show(parentFragmentManager, preference.key)
    }

    /**
     * The fallback strips the extension from the last path segment, while the queried display name
     * keeps it.
     */
    private fun Uri.getDisplayName(): String {
        return requireContext().contentResolver.query(
            this,
            arrayOf(OpenableColumns.DISPLAY_NAME),
            null,
            null,
            null
        )?.use { cursor: Cursor ->
            with(cursor) {
                moveToFirst()
                getString(getColumnIndex(OpenableColumns.DISPLAY_NAME))
            }
        } ?: File(lastPathSegment.toString()).nameWithoutExtension
    }

    private fun String.isValidEqualization(): Boolean {
        // Frequencies of the default curve, taken as the first token of each band.
        val supportedFrequencies = getString(R.string.auto_eq_default_value).split("; ").map {
            it.split(" ").first()
        }

        // Every band has to use the frequency of the default curve at the same position
        split("; ").forEachIndexed { index: Int, band: String ->
            if (band.split(" ").first() != supportedFrequencies.getOrNull(index)) return false
        }
        // Beyond matching frequencies, every token must parse as a float and there must be exactly
        // 127 bands.
        return split("; ").all { band: String ->
            band.split(" ").all { value: String -> value.toFloatOrNull() != null }
        } && split("; ").size == 127
    }

    companion object {
        /**
         * Passed to setTargetFragment for both dialogs opened by onDisplayPreferenceDialog.
         */
        const val REQUEST_CODE = 0
    }
}
