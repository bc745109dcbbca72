package com.torrenor.wavelet

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Bundle
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.torrenor.wavelet.receiver.BootReceiver
import com.torrenor.wavelet.service.ForegroundServiceWorker
import com.torrenor.wavelet.service.WaveletService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBroadcastPendingResult
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    private val database = WaveletDatabase.getInstance(app)

    private fun stored() = runBlocking { database.serviceEnabled.first() }

    private fun store(enabled: Boolean) = runBlocking { database.setServiceEnabled(enabled) }

    private fun awaitStored(expected: Boolean) {
        repeat(100) { idle(); if (stored() == expected) return; Thread.sleep(20) }
        assertEquals(expected, stored())
    }

    private fun work(context: Context, input: Data = Data.EMPTY): ListenableWorker.Result {
        val direct = Executor { it.run() }
        val done = { SettableFuture.create<Void>().apply { set(null) } }
        val parameters = WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            direct, WorkManagerTaskExecutor(direct), WorkerFactory.getDefaultWorkerFactory(), { _, _, _ -> done() }, { _, _, _ -> done() })
        return runBlocking { ForegroundServiceWorker(context, parameters).doWork() }
    }

    @Test
    fun fabTogglesTheForegroundService() {
        store(false)
        val controller = startMain()
        val fab = controller.get().findViewById<android.view.View>(R.id.fab)
        fab.performClick()
        idle()
        assertEquals(WaveletService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertEquals(1, shadowOf(app).boundServiceConnections.size)
        val intent = Intent(app, WaveletService::class.java)
        val service = Robolectric.buildService(WaveletService::class.java, intent).create().startCommand(0, 1).get()
        assertEquals(app.getString(R.string.service_running), shadowOf(service).lastForegroundNotification.extras.getString("android.title"))
        awaitStored(true)
        controller.recreate()
        idle()
        awaitStored(true)
        val recreated = controller.get().findViewById<android.view.View>(R.id.fab)
        assertTrue(recreated.isSelected)
        recreated.performClick()
        assertEquals(WaveletService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        awaitStored(false)
    }

    @Test
    fun workerStartsTheServiceOnlyWhenEnabled() {
        store(false)
        assertEquals(ListenableWorker.Result.success(), work(app))
        assertNull(shadowOf(app).nextStartedService)
        store(true)
        assertEquals(ListenableWorker.Result.success(), work(app))
        assertEquals(WaveletService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun workerTogglesTheStoredStateFirst() {
        store(false)
        work(app, Data.Builder().putBoolean("toggle_service", true).build())
        assertTrue(stored())
        assertNotNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun workerReportsRestrictionAndFailure() {
        store(true)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setBackgroundRestricted(true)
        work(app)
        assertEquals(app.getString(R.string.background_restricted), ShadowToast.getTextOfLatestToast())
        val refusing = object : ContextWrapper(app) {
            override fun getApplicationContext() = this
            override fun startForegroundService(service: Intent): ComponentName = throw IllegalStateException()
        }
        assertEquals(ListenableWorker.Result.failure(), work(refusing))
        assertEquals("Wavelet service was unable to start", ShadowToast.getTextOfLatestToast())
    }

    private fun pendingResult() = ReflectionHelpers.callStaticMethod<BroadcastReceiver.PendingResult>(
        ShadowBroadcastPendingResult::class.java, "create", from(Int::class.javaPrimitiveType, 0),
        from(String::class.java, null), from(Bundle::class.java, null), from(Boolean::class.javaPrimitiveType, false))

    @Test
    fun bootEnqueuesTheWorker() {
        for (intent in listOf(null, Intent(Intent.ACTION_MAIN))) {
            val receiver = BootReceiver().apply { pendingResult = pendingResult() }
            receiver.onReceive(app, intent)
            assertNotNull(receiver.pendingResult)
        }
        val result = pendingResult()
        BootReceiver().apply { pendingResult = result }.onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(result).future.get(5, TimeUnit.SECONDS)
        val workInfos = WorkManager.getInstance(app).getWorkInfosByTag(ForegroundServiceWorker::class.java.name)
        repeat(100) { if (workInfos.get().isNotEmpty()) return; Thread.sleep(20) }
        assertEquals(1, workInfos.get().size)
    }
}
