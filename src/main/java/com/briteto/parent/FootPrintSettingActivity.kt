package com.briteto.parent

/** The footprint's settings (map type, time axis scale and start) are part of the location settings screen. */
typealias FootPrintSettingActivity = com.briteto.parent.location.LocationSettingActivity
