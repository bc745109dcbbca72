/*
 * Runs as a foreground WorkManager job that can flip the stored service-enabled flag, warns when
 * the app is background restricted, then starts WaveletService as a foreground service only if the
 * flag is set. An IllegalStateException during this ends the work with a toast and a failure
 * result.
 */
package com.torrenor.wavelet.service

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.torrenor.wavelet.BackgroundRestrictionCheck
import com.torrenor.wavelet.WaveletDatabase
import com.torrenor.wavelet.createNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

class ForegroundServiceWorker(context: Context, parameters: WorkerParameters) : CoroutineWorker(context, parameters) {
    override suspend fun getForegroundInfo(): ForegroundInfo {
        val notification = createNotification(applicationContext).build()
        return ForegroundInfo(69, notification, WaveletService.FOREGROUND_SERVICE_TYPE)
    }
    override suspend fun doWork(): Result {
        // Promotes the worker to a foreground job with the notification above before any database
        // or service work begins.
        setForeground(getForegroundInfo())

        return try {
            val database = WaveletDatabase.getInstance(applicationContext)
            // Flip the stored service state when the work was enqueued as a toggle
            if (inputData.getBoolean("toggle_service", false)) {
                // Stored true becomes false, so the later check skips starting the service.
                database.setServiceEnabled(!database.serviceEnabled.first())
            }
            if (applicationContext.getSystemService(ActivityManager::class.java).isBackgroundRestricted) {
                // The check's UI runs on the main thread.
                withContext(Dispatchers.Main.immediate) {
                    BackgroundRestrictionCheck(applicationContext, false).show()
                }
            }

            val intent = Intent(applicationContext, WaveletService::class.java)
            // Re-reads the flag so a toggle made above takes effect.
            if (database.serviceEnabled.first()) {
                applicationContext.startForegroundService(intent)
            }
            Result.success()
        } catch (e: IllegalStateException) {
            Toast.makeText(applicationContext, "Wavelet service was unable to start", Toast.LENGTH_SHORT).show()
            return Result.failure()
        }
    }
}
