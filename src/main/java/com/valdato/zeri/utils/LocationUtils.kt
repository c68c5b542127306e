/*
 * Wraps the system LocationManager for a single active subscription. register() picks a provider,
 * hands the caller the last known fix, then requests updates through an adapter LocationListener.
 * The manager and adapter are kept in this object so that unregister() can remove them, and
 * hasRegister() reports whether one is live. A register() call that passes the provider check
 * replaces the previous subscription.
 */
package com.valdato.zeri.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import com.blankj.utilcode.util.Utils

/**
 * 系统定位：注册一个监听，回调最近位置与位置变化。调用方负责定位权限。
 */
object LocationUtils {

    interface OnLocationChangeListener {
        /** 注册时取到的最近已知位置（可能为 null） */
        fun getLastKnownLocation(location: Location?)
        fun onLocationChanged(location: Location?)
        fun onStatusChanged(provider: String?, status: Int, extras: Bundle?)
    }

    private var manager: LocationManager? = null
    private var listener: LocationListener? = null

    private fun lm(): LocationManager? = Utils.getApp().getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    @JvmStatic
    fun hasRegister(): Boolean = listener != null

    @JvmStatic
    fun isGpsEnabled(): Boolean = lm()?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true

    @JvmStatic
    fun isLocationEnabled(): Boolean =
        lm()?.let { it.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || it.isProviderEnabled(LocationManager.GPS_PROVIDER) } == true

    @JvmStatic
    fun openGpsSettings() {
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from an activity.
        Utils.getApp().startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** 注册定位；[minTime] 毫秒、[minDistance] 米。无可用定位源或无权限时返回 false */
    @SuppressLint("MissingPermission")
    @JvmStatic
    fun register(minTime: Long, minDistance: Long, l: OnLocationChangeListener?): Boolean {
        if (l == null) return false
        val m = lm() ?: return false
        // The network provider is preferred when both are enabled; with neither, the method
        // returns false and any existing subscription stays active.
        val provider = when {
            m.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
            m.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
            else -> return false
        }
        // Only one subscription exists at a time, so the old one is removed before a new one is
        // requested.
        unregister()
        return try {
            // Delivered synchronously before updates start; it may be null when the provider has
            // no cached fix.
            l.getLastKnownLocation(m.getLastKnownLocation(provider))
            val ll = object : LocationListener {
                override fun onLocationChanged(location: Location) = l.onLocationChanged(location)
                @Deprecated("Deprecated in Java")
                override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) = l.onStatusChanged(provider, status, extras)
                override fun onProviderEnabled(provider: String) {}
                override fun onProviderDisabled(provider: String) {}
            }
            // minDistance is passed as Float metres; updates are limited by both minTime and
            // minDistance.
            m.requestLocationUpdates(provider, minTime, minDistance.toFloat(), ll)
            manager = m
            listener = ll
            true
        } catch (e: SecurityException) {
            false
        }
    }

    @JvmStatic
    fun unregister() {
        listener?.let { manager?.removeUpdates(it) }
        listener = null
        manager = null
    }
}
