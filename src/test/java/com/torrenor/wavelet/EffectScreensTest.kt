package com.torrenor.wavelet

import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioManager
import androidx.preference.PreferenceFragmentCompat
import org.robolectric.RuntimeEnvironment
import com.torrenor.wavelet.fragment.BassBoostFragment
import com.torrenor.wavelet.fragment.BassTunerChangeListener
import com.torrenor.wavelet.fragment.ChannelBalanceChangeListener
import com.torrenor.wavelet.fragment.ChannelBalanceFormatter
import com.torrenor.wavelet.fragment.LimiterChangeListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import app.core.ui.settings.EffectDialogFragment
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.AudioDeviceInfoBuilder
import stubs.Billing
import androidx.preference.Preference
import androidx.preference.SeekBarPreference

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class EffectScreensTest {

    @After
    fun lock() = Billing.setPurchased(false)

    private fun percentScreen(card: String, key: String) {
        val screen = startMain().get().openCard<PreferenceFragmentCompat>(card)
        assertTrue((screen.requireParentFragment() as EffectDialogFragment).fillsWidth())
        assertEquals("25%", screen.summary(key))
        screen.drag(key, 60)
        assertEquals("60%", screen.summary(key))
        screen.reset()
        assertEquals(25, screen.value(key))
        assertEquals("25%", screen.summary(key))
    }

    @Test
    fun bassBoost() = percentScreen("bass_boost_enabled", "bass_boost_strength")

    @Test
    fun virtualizer() = percentScreen("virtualizer_enabled", "virtualizer_strength")

    @Test
    fun bassTuner() {
        Billing.setPurchased(true)
        val screen = startMain().get().openCard<PreferenceFragmentCompat>("bass_tuner_enabled")
        assertEquals("75 Hz", screen.summary("bass_tuner_cutoff_frequency"))
        assertEquals("0 dB", screen.summary("bass_tuner_post_gain"))
        screen.drag("bass_tuner_cutoff_frequency", 0)
        screen.drag("bass_tuner_post_gain", 100)
        screen.findPreference<androidx.preference.ListPreference>("bass_tuner_type")!!.value = "2;60;1;-30;-60;1;"
        assertEquals("50 Hz", screen.summary("bass_tuner_cutoff_frequency"))
        assertEquals("5 dB", screen.summary("bass_tuner_post_gain"))
        screen.reset()
        assertEquals("3;80;1;-45;-90;1;", screen.findPreference<androidx.preference.ListPreference>("bass_tuner_type")!!.value)
        assertEquals(25, screen.value("bass_tuner_cutoff_frequency"))
        assertEquals("0 dB", screen.summary("bass_tuner_post_gain"))
    }

    @Test
    fun channelBalance() {
        val screen = startMain().get().openCard<PreferenceFragmentCompat>("channel_balance_enabled")
        assertEquals("-0.1 dB", screen.summary("channel_balance_left"))
        assertEquals("-0.1 dB", screen.summary("channel_balance_right"))
        screen.drag("channel_balance_left", 0)
        assertEquals("-10 dB", screen.summary("channel_balance_left"))
        screen.reset()
        assertEquals(99, screen.value("channel_balance_left"))
        assertEquals("-0.1 dB", screen.summary("channel_balance_left"))
    }

    @Test
    fun limiter() {
        val screen = startMain().get().openCard<PreferenceFragmentCompat>("limiter_enabled")
        assertEquals(listOf("1 ms", "60 ms", "10:1", "-2 dB", "0 dB"), limiterKeys.map { screen.summary(it) })
        listOf(20, 200, 4, 10, 75).zip(limiterKeys).forEach { (value, key) -> screen.drag(key, value) }
        assertEquals(listOf("20 ms", "200 ms", "2:1", "-10 dB", "2.5 dB"), limiterKeys.map { screen.summary(it) })
        screen.reset()
        assertEquals(listOf(1, 60, 12, 2, 50), limiterKeys.map { screen.value(it) })
        assertEquals(listOf("1 ms", "60 ms", "10:1", "-2 dB", "0 dB"), limiterKeys.map { screen.summary(it) })
    }

    @Test
    fun valuesLiveInTheFileOfTheOutputDevice() {
        val context = RuntimeEnvironment.getApplication()
        startMain().get().openCard<BassBoostFragment>("bass_boost_enabled").drag("bass_boost_strength", 80)
        val headphones = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADPHONES).build()
        shadowOf(context.getSystemService(AudioManager::class.java)!!).setOutputDevices(listOf(headphones))
        val activity = startMain().get()
        assertEquals(headphones.productName.toString(), activity.title)
        val screen = activity.openCard<BassBoostFragment>("bass_boost_enabled")
        assertEquals("25%", screen.summary("bass_boost_strength"))
        screen.drag("bass_boost_strength", 40)
        assertEquals(80, context.getSharedPreferences("Device speaker", 0).getInt("bass_boost_strength", 0))
        assertEquals(40, context.getSharedPreferences(activity.title.toString(), 0).getInt("bass_boost_strength", 0))
    }

    @Test
    fun cardSwitchIsStoredAndSurvivesRecreation() {
        val controller = startMain()
        val switch = itemView(controller.get().settings, "limiter_enabled").findViewById<android.widget.CompoundButton>(R.id.switch_widget)
        switch.performClick()
        val context = RuntimeEnvironment.getApplication()
        assertEquals(true, context.getSharedPreferences("Device speaker", 0).getBoolean("limiter_enabled", false))
        controller.recreate()
        idle()
        val card = itemView(controller.get().settings, "limiter_enabled")
        assertEquals(true, card.findViewById<android.widget.CompoundButton>(R.id.switch_widget).isChecked)
        assertEquals(true, (card as com.google.android.material.card.MaterialCardView).isChecked)
    }

    @Test
    fun unknownListenerKindThrows() {
        val preference = Preference(RuntimeEnvironment.getApplication())
        assertThrows(NullPointerException::class.java) { BassTunerChangeListener(2, " Hz").onPreferenceChange(preference, 1) }
        assertThrows(NullPointerException::class.java) { ChannelBalanceChangeListener(2, ChannelBalanceFormatter(" dB")).onPreferenceChange(preference, 1) }
        assertThrows(NullPointerException::class.java) { LimiterChangeListener(4, " ms").onPreferenceChange(preference, 1) }
    }
}
