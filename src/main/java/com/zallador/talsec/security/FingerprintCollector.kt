package com.zallador.talsec.security

import android.content.Context
import android.os.Build

/**
 * The device's manufacturer, brand, model and serial as [Build] gives them.
 */
class FingerprintCollector(
    private val manufacturer: String?,
    private val brand: String?,
    private val model: String?,
    private val serial: String?
) : DeviceInfoProvider {

    override fun getManufacturer(): String? = manufacturer

    override fun getBrand(): String? = brand

    override fun getModel(): String? = model

    override fun getSerial(): String? = serial

    companion object {
        /**
         * Reads the values of the device the app runs on.
         */
        @Suppress("DEPRECATION")
        fun fromContext(context: Context): FingerprintCollector =
            FingerprintCollector(Build.MANUFACTURER, Build.BRAND, Build.MODEL, Build.SERIAL)
    }
}
