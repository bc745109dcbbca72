package com.torrenor.wavelet

import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.SeekBarPreference
import app.core.ui.settings.EffectDialogFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import android.os.Looper

/** Starts the app as the launcher does and drives its screens as a user would. */
fun startMain(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }

fun idle() = shadowOf(Looper.getMainLooper()).idle()

val MainActivity.settings get() = supportFragmentManager.findFragmentById(R.id.settings) as PreferenceFragmentCompat

/** The list row of the preference [key] in [fragment]. */
fun itemView(fragment: PreferenceFragmentCompat, key: String): View {
    val list = fragment.listView
    val position = (list.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition(key)
    list.scrollToPosition(position)
    idle()
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Clicks the card [key] on the device screen and returns the effect screen its host shows. */
inline fun <reified T : Fragment> MainActivity.openCard(key: String): T {
    itemView(settings, key).performClick()
    idle()
    val host = supportFragmentManager.findFragmentByTag(key) as EffectDialogFragment
    return host.childFragmentManager.fragments.first() as T
}

fun Fragment.reset() {
    (requireParentFragment().requireView().findViewById<View>(R.id.reset)).performClick()
    idle()
}

/** Drags the seek bar of [key] to [value], as a user's touch does. */
fun PreferenceFragmentCompat.drag(key: String, value: Int) {
    val preference = findPreference<SeekBarPreference>(key)!!
    val seekBar = itemView(this, key).findViewById<SeekBar>(androidx.preference.R.id.seekbar)
    val listener = shadowOf(seekBar).onSeekBarChangeListener
    listener.onStartTrackingTouch(seekBar)
    seekBar.progress = value - preference.min
    listener.onStopTrackingTouch(seekBar)
    idle()
}

fun PreferenceFragmentCompat.summary(key: String) = findPreference<SeekBarPreference>(key)!!.summary.toString()

fun PreferenceFragmentCompat.value(key: String) = findPreference<SeekBarPreference>(key)!!.value

/** The Limiter screen's sliders, top to bottom. */
val limiterKeys = listOf("attack_time", "release_time", "ratio", "threshold", "post_gain").map { "limiter_$it" }

/** Whether the dialog's window spans at least 90% of the screen's width. */
fun DialogFragment.fillsWidth() = dialog!!.window!!.decorView.width >= 0.9 * resources.displayMetrics.widthPixels
