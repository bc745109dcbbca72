package com.torrenor.wavelet

import android.widget.TextView
import androidx.core.view.children
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import app.core.ui.settings.EffectDialogFragment
import com.torrenor.wavelet.fragment.BassBoostFragment
import com.torrenor.wavelet.fragment.BassTunerFragment
import com.torrenor.wavelet.tvui.SettingsFragmentContainer
import com.torrenor.wavelet.tvui.TvFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.Billing

/** Starts the TV app as the TV launcher does. */
fun startTv(): SettingsFragmentContainer = Robolectric.buildActivity(SettingsFragmentContainer::class.java).setup().get().also { idle() }

val SettingsFragmentContainer.shown get() = supportFragmentManager.findFragmentById(android.R.id.content)!!

/** The rows on screen: each row's title and its cards. */
fun SettingsFragmentContainer.rows(): Map<String, List<ImageCardView>> {
    val rows = (shown as TvFragment).rowsSupportFragment!!
    return (0 until rows.adapter!!.size()).associate { i ->
        val row = rows.getRowViewHolder(i) as ListRowPresenter.ViewHolder
        val cards = row.gridView.children.map { (row.gridView.getChildViewHolder(it) as ItemBridgeAdapter.ViewHolder).viewHolder.view }
        row.headerViewHolder.view.findViewById<TextView>(androidx.leanback.R.id.row_header).text.toString() to cards.map { it as ImageCardView }.toList()
    }
}

/** Clicks the card [title] and returns the effect screen its host shows in the container. */
inline fun <reified T : androidx.fragment.app.Fragment> SettingsFragmentContainer.openCard(title: String): T {
    rows().values.flatten().single { it.titleText == title }.performClick()
    idle()
    return (shown as EffectDialogFragment).childFragmentManager.fragments.single() as T
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-television")
class TvScreenTest {

    @After
    fun lock() = Billing.setPurchased(false)

    @Test
    fun threeRowsHoldTheEffectCards() {
        val rows = startTv().rows().mapValues { (_, cards) -> cards.map { it.titleText.toString() } }
        assertEquals(mapOf(
            "Equalization" to listOf("AutoEq", "Graphic equalizer"),
            "Effects" to listOf("Bass boost", "Bass tuner", "Virtualizer"),
            "Gain control" to listOf("Channel balance", "Limiter")), rows)
    }

    @Test
    fun bassBoostCardOpensItsScreenAndBackReturnsToTheRows() {
        val activity = startTv()
        val screen = activity.openCard<BassBoostFragment>("Bass boost")
        assertEquals("25%", screen.summary("bass_boost_strength"))
        screen.drag("bass_boost_strength", 70)
        assertEquals(70, RuntimeEnvironment.getApplication().getSharedPreferences("Device speaker", 0).getInt("bass_boost_strength", 0))
        activity.onBackPressed()
        idle()
        assertEquals(listOf(2, 3, 2), activity.rows().values.map { it.size })
    }

    @Test
    fun bassTunerCardOpensOnlyWhenPurchased() {
        val activity = startTv()
        activity.rows().getValue("Effects")[1].performClick()
        idle()
        assertTrue(activity.shown is TvFragment)
        assertEquals(activity.getString(R.string.not_purchased), ShadowToast.getTextOfLatestToast())
        Billing.setPurchased(true)
        activity.openCard<BassTunerFragment>("Bass tuner")
    }
}
