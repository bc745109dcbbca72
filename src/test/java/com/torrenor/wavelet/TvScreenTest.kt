/*
 * Robolectric tests of the TV settings screen, run on a 960x540 television configuration. The
 * helpers start the container activity, read the cards that the rows fragment has laid out under
 * each header, and click a card to reach the effect fragment shown inside an
 * EffectDialogFragment's child manager. The tests cover the row layout, saving and resetting
 * limiter values, back navigation, and purchase gating of the bass tuner. The purchase flag is
 * reset after each test.
 */
package com.torrenor.wavelet

import android.widget.TextView
import androidx.core.view.children
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRowPresenter
import app.core.ui.settings.EffectDialogFragment
import android.graphics.Rect
import android.view.View
import com.torrenor.wavelet.fragment.LimiterFragment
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

/**
 * The fragment currently in the content container; the !! throws if nothing is attached there.
 */
val SettingsFragmentContainer.shown get() = supportFragmentManager.findFragmentById(android.R.id.content)!!

/** The rows on screen: each row's title and its cards. */
fun SettingsFragmentContainer.rows(): Map<String, List<ImageCardView>> {
    val rows = (shown as TvFragment).rowsSupportFragment!!
    // Keys are the header texts, so a repeated title would keep only the last row. Only card views
    // that are currently attached as grid children are read.
    return (0 until rows.adapter!!.size()).associate { i ->
        val row = rows.getRowViewHolder(i) as ListRowPresenter.ViewHolder
        val cards = row.gridView.children.map { (row.gridView.getChildViewHolder(it) as ItemBridgeAdapter.ViewHolder).viewHolder.view }
        row.headerViewHolder.view.findViewById<TextView>(androidx.leanback.R.id.row_header).text.toString() to cards.map { it as ImageCardView }.toList()
    }
}

/** Clicks the card [title] and returns the effect screen its host shows in the container. */
inline fun <reified T : androidx.fragment.app.Fragment> SettingsFragmentContainer.openCard(title: String): T {
    // single throws unless exactly one laid-out card has this title.
    rows().values.flatten().single { it.titleText == title }.performClick()
    idle()
    // The cast to T fails if the hosted child fragment is of another type, and single throws
    // unless exactly one child exists.
    return (shown as EffectDialogFragment).childFragmentManager.fragments.single() as T
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-television")
class TvScreenTest {

    /**
     * Clears the purchase flag so a purchase made in one test does not unlock the next.
     */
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
    fun limiterCardOpensItsScreenWithResetOnScreenAndBackReturnsToTheRows() {
        val activity = startTv()
        val screen = activity.openCard<LimiterFragment>("Limiter")
        screen.drag("limiter_attack_time", 70)
        // The value is read back from the "Device speaker" preferences file with mode 0, i.e.
        // private.
        assertEquals(70, RuntimeEnvironment.getApplication().getSharedPreferences("Device speaker", 0).getInt("limiter_attack_time", 0))
        val reset = activity.findViewById<View>(R.id.reset)
        // Passes only when the visible rectangle has the button's full height, that is, reset is
        // not cut off vertically.
        assertTrue(Rect().let { reset.getGlobalVisibleRect(it) && it.height() == reset.height })
        reset.performClick()
        idle()
        assertEquals(listOf("1 ms", "60 ms", "10:1", "-2 dB", "0 dB"), limiterKeys.map { screen.summary(it) })
        activity.onBackPressed()
        idle()
        // Back restores the same 2, 3 and 2 card counts that the first test checks.
        assertEquals(listOf(2, 3, 2), activity.rows().values.map { it.size })
    }

    @Test
    fun bassTunerCardOpensOnlyWhenPurchased() {
        val activity = startTv()
        // Index 1 of "Effects" is "Bass tuner", as the first test's order shows.
        activity.rows().getValue("Effects")[1].performClick()
        idle()
        assertTrue(activity.shown is TvFragment)
        assertEquals(activity.getString(R.string.not_purchased), ShadowToast.getTextOfLatestToast())
        Billing.setPurchased(true)
        activity.openCard<BassTunerFragment>("Bass tuner")
    }
}
