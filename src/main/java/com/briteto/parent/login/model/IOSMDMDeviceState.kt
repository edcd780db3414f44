package com.briteto.parent.login.model

/**
 * All fields default to zero or empty rather than null.
 */
class IOSMDMDeviceState {
    var TimeMillis = 0;
    var IsSupervised = "";
    var Control = "";
    var Udid = "";
}
