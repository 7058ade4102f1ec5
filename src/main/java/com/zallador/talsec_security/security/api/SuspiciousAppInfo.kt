package com.zallador.talsec_security.security.api

import android.content.pm.PackageInfo
import android.os.Parcel
import android.os.Parcelable

/**
 * An installed app that the suspicious-app scan reports to the app, and why.
 *
 * @property packageInfo the reported package
 * @property reason what the scan found about the package
 */
data class SuspiciousAppInfo(
    val packageInfo: PackageInfo,
    val reason: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(packageInfo, flags)
        dest.writeString(reason)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SuspiciousAppInfo> = object : Parcelable.Creator<SuspiciousAppInfo> {
            @Suppress("DEPRECATION")
            override fun createFromParcel(source: Parcel): SuspiciousAppInfo = SuspiciousAppInfo(
                source.readParcelable(PackageInfo::class.java.classLoader)!!,
                source.readString()!!
            )

            override fun newArray(size: Int): Array<SuspiciousAppInfo?> = arrayOfNulls(size)
        }
    }
}
