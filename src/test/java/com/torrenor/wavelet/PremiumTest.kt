package com.torrenor.wavelet

import android.widget.TextView
import com.torrenor.wavelet.fragment.BassTunerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.Billing

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PremiumTest {

    @After
    fun lock() = Billing.setPurchased(false)

    @Test
    fun bassTunerStaysLockedUnpaid() {
        val activity = startMain().get()
        val card = itemView(activity.settings, "bass_tuner_enabled")
        assertFalse(card.findViewById<TextView>(android.R.id.title).isEnabled)
        assertFalse(card.findViewById<android.view.View>(R.id.switch_widget).isEnabled)
        card.performClick()
        idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("bass_tuner_enabled"))
        assertEquals(activity.getString(R.string.not_purchased), ShadowToast.getTextOfLatestToast())
        assertFalse(itemView(activity.settings, "bass_tuner_enabled").findViewById<TextView>(android.R.id.title).isEnabled)
    }

    @Test
    fun bassTunerOpensWhenPurchased() {
        Billing.setPurchased(true)
        val activity = startMain().get()
        assertTrue(itemView(activity.settings, "bass_tuner_enabled").findViewById<TextView>(android.R.id.title).isEnabled)
        activity.openCard<BassTunerFragment>("bass_tuner_enabled")
    }
}
