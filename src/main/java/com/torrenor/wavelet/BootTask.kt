package com.torrenor.wavelet

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.torrenor.wavelet.service.ForegroundServiceWorker
import kotlinx.coroutines.CoroutineScope

/** At boot: enqueues the worker that starts the service when it is enabled. */
class BootTask(private val context: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        WorkManager.getInstance(context).enqueue(OneTimeWorkRequestBuilder<ForegroundServiceWorker>().build())
    }
}
