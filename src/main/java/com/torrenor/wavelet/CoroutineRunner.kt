package com.torrenor.wavelet

import android.content.BroadcastReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object CoroutineRunner {
    /** Runs [block] off the main thread and finishes the receiver's pending result after it. */
    @JvmStatic
    fun goAsync(receiver: BroadcastReceiver, block: suspend (CoroutineScope) -> Unit) {
        val pendingResult = receiver.goAsync()
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            try {
                block(this)
            } finally {
                pendingResult.finish()
            }
        }
    }
}
