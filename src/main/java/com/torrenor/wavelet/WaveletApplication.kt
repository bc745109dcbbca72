package com.torrenor.wavelet

import android.app.Application
import androidx.work.Configuration

/** Initialises WorkManager on demand (no manifest merger adds its startup provider). */
class WaveletApplication : Application(), Configuration.Provider {
    override fun getWorkManagerConfiguration() = Configuration.Builder().build()
}
