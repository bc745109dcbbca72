/*
 * Titles the screen with the current output and shows that output's effect settings. The floating
 * button shows the stored service state and can switch it off.
 */
package com.torrenor.wavelet

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import com.torrenor.wavelet.view.SelectableFloatingActionButton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The title is also the settings file name, so each output device keeps its own effect
        // values.
        val device = deviceTitle(this)
        title = device
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.settings, DeviceSettingsFragment().apply { arguments = bundleOf("deviceTitle" to device) })
            }
        }
        val database = WaveletDatabase.getInstance(this)
        val fab = requireViewById<SelectableFloatingActionButton>(R.id.fab)
        fab.setOnSelectedListener(ServiceToggleHandler(this, fab))
        fab.setOnClickListener {
            fab.isSelected = !fab.isSelected
            // Only switching off is stored here; ServiceConnectionListener stores true once the
            // service is bound.
            if (!fab.isSelected) lifecycleScope.launch { database.setServiceEnabled(false) }
        }
        // Reads the stored flag once; it is false if it was never set.
        lifecycleScope.launch { fab.isSelected = database.serviceEnabled.first() }
    }
}
