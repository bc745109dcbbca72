package com.torrenor.wavelet

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.commit

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val device = deviceTitle(this)
        title = device
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.settings, DeviceSettingsFragment().apply { arguments = bundleOf("deviceTitle" to device) })
            }
        }
    }
}
