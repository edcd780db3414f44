package com.briteto.parent.log.uselog

/**
 * Kind of a device-use log row; its [name] is stored in DeviceUseTable.UseType (table deviceuse).
 */
enum class DeviceUseType {
    ApplicationInit,
    AppOpen,
    Login,
    LogOut,
    IpCountry,
    DeviceState,
    DoExecuteStrategy,
    ReloadStrategysIfHaveNew,
    ConversionData,
    HubReceive_OnCommand,
    HubReceive_OnDeviceSyncCommand,
    HubCmdReceive_OnStrategy,
    HubCmdReceive_OnStrategySetting,
    HubCmdReceive_OnAppPool,
    HubCmdReceive_OnDeviceUserInfo,
}
