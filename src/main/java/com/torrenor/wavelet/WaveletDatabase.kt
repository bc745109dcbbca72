/*
 * Keeps the service-enabled flag in the "wavelet" preferences DataStore, exposes it as a Flow and
 * writes it with a suspending edit.
 */
package com.torrenor.wavelet

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

private val Context.dataStore by preferencesDataStore("wavelet")

/** The app's own stored state, one instance per process. */
class WaveletDatabase private constructor(context: Context) {

    // Uses the application context, so the process-wide instance holds no activity.
    private val store = context.applicationContext.dataStore

    // The flag is false until a value is stored.
    val serviceEnabled: Flow<Boolean> = store.data.map { it[SERVICE_ENABLED] ?: false }

    suspend fun setServiceEnabled(enabled: Boolean) {
        store.edit { it[SERVICE_ENABLED] = enabled }
    }

    companion object {
        private val SERVICE_ENABLED = booleanPreferencesKey("service_enabled")

        @Volatile
        private var instance: WaveletDatabase? = null

        /**
         * Checks twice, under the companion's lock; only the first caller's context is used.
         */
        fun getInstance(context: Context) =
            instance ?: synchronized(this) { instance ?: WaveletDatabase(context).also { instance = it } }
    }
}
