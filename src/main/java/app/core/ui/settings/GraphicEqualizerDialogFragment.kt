/*
 * Turns the stored curve into nine labelled sliders when the dialog opens, and joins their values
 * back into the same string when it closes. The sliders list holds them in band order between the
 * two steps.
 */
package app.core.ui.settings

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.edit
import androidx.preference.PreferenceDialogFragmentCompat
import com.google.android.material.slider.Slider
import com.torrenor.wavelet.R

/** The personal curve: one slider per band, saved as "g1;...;g9;" through the preference's change listener. */
class GraphicEqualizerDialogFragment : PreferenceDialogFragmentCompat() {

    val argumentKey: String = ARG_KEY
    private val sliders = mutableListOf<Slider>()

    override fun onCreateDialogView(context: Context): View {
        // The stored string needs at least nine ";"-separated numbers in -7.5..7.5 on the 0.5
        // grid; "1.5;0.0;...;-2.0;" splits into ten parts, and the last one is empty and never
        // read.
        val gains = preference.sharedPreferences!!
            .getString(preference.key, getString(R.string.graphic_eq_personal))!!.split(";")
        val bands = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        listOf(75, 150, 300, 600, 1200, 2400, 4800, 9600, 19200).forEachIndexed { band, frequency ->
            bands.addView(TextView(context).apply { text = frequency.toString() + getString(R.string.unit_hertz) })
            bands.addView(Slider(context).apply {
                valueFrom = -7.5f
                valueTo = 7.5f
                stepSize = 0.5f
                value = gains[band].toFloat()
                sliders += this
            })
        }
        return ScrollView(context).apply { addView(bands) }
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        // Gives, for example, "1.5;-0.5;...;0.0;", ending in ";" like the stored form; it is saved
        // only on OK and only if the listener accepts it.
        val value = sliders.joinToString("") { "${it.value};" }
        if (positiveResult && preference.callChangeListener(value)) {
            preference.sharedPreferences!!.edit { putString(preference.key, value) }
        }
    }
}
