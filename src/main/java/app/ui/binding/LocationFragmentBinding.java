/*
 * Binds the location screen layout: seven constraint-layout action containers, device status
 * texts, a map-type label and three dividers under a constraint-layout root. inflate builds the
 * layout detached and passes it to bind. bind checks every required id in a fixed order through
 * uk.a_2.h and throws naming the first that yields null. It then keeps only part of the views it
 * checked. The constructor also copies several references into alias fields, so one view can be
 * reached under up to three names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.coorchice.library.SuperTextView;
import com.google.android.gms.maps.MapView;
import com.huawei.hms.maps.TextureMapView;
import com.yiqicheng.parental.R;

/**
 * Fields are final and set only in the constructor, so an alias can never drift apart from its
 * source field.
 */
public final class LocationFragmentBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout clFootprint;

  public final ConstraintLayout clGeofencing;

  public final ConstraintLayout clMapType;

  public final ConstraintLayout clRecord;

  public final ConstraintLayout clRefreshButton;

  public final ConstraintLayout clSetting;

  public final ConstraintLayout clTaLocation;

  public final TextView tvBattery;

  public final TextView tvDeviceAddress;

  public final TextView tvDeviceName;

  public final TextView tvDeviceStatus;

  public final TextView tvDeviceTime;

  /**
   * tvMapType is the only SuperTextView the binding keeps; the other SuperTextView labels that
   * bind checks are not stored.
   */
  public final SuperTextView tvMapType;

  public final TextView tvWifiName;

  /**
   * The divider fields are typed View and fetched without a cast, so any element type at those ids
   * is accepted.
   */
  public final View viewDivider1;

  public final View viewDivider2;

  public final View viewDivider3;

  /** The names the location tabs use for the same views. */
  public final ConstraintLayout footprintLayout, geofencingLayout, mapTypeLayout, recordLayout,
      refreshButtonLayout, settingLayout, taLocationLayout;

  /**
   * These eleven text aliases cover six views. deviceNameText and nameText are tvDeviceName;
   * tvAddress and addressText are tvDeviceAddress; tvLocationInfo and locationDetailText are
   * tvDeviceStatus. tvTime and timeText are tvDeviceTime, tvWifi and wifiText are tvWifiName, and
   * batteryText is tvBattery.
   */
  public final TextView deviceNameText, nameText, tvAddress, addressText, tvLocationInfo,
      locationDetailText, tvTime, timeText, batteryText, tvWifi, wifiText;

  /**
   * Arguments are positional and many share a type. Passing two ConstraintLayouts or TextViews out
   * of order compiles but binds the wrong views, and every alias set from them inherits the
   * mistake.
   */
  public LocationFragmentBinding(final ConstraintLayout rootView,
      final ConstraintLayout clFootprint, final ConstraintLayout clGeofencing,
      final ConstraintLayout clMapType, final ConstraintLayout clRecord,
      final ConstraintLayout clRefreshButton, final ConstraintLayout clSetting,
      final ConstraintLayout clTaLocation, final TextView tvBattery,
      final TextView tvDeviceAddress, final TextView tvDeviceName,
      final TextView tvDeviceStatus, final TextView tvDeviceTime,
      final SuperTextView tvMapType, final TextView tvWifiName, final View viewDivider1,
      final View viewDivider2, final View viewDivider3) {
    this.rootView = rootView;
    this.clFootprint = clFootprint;
    this.clGeofencing = clGeofencing;
    this.clMapType = clMapType;
    this.clRecord = clRecord;
    this.clRefreshButton = clRefreshButton;
    this.clSetting = clSetting;
    this.clTaLocation = clTaLocation;
    this.tvBattery = tvBattery;
    this.tvDeviceAddress = tvDeviceAddress;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceStatus = tvDeviceStatus;
    this.tvDeviceTime = tvDeviceTime;
    this.tvMapType = tvMapType;
    this.tvWifiName = tvWifiName;
    this.viewDivider1 = viewDivider1;
    this.viewDivider2 = viewDivider2;
    this.viewDivider3 = viewDivider3;
    // Alias assignments read the constructor parameters, not the fields, so their order relative
    // to the primary assignments does not matter.
    this.footprintLayout = clFootprint;
    this.geofencingLayout = clGeofencing;
    this.mapTypeLayout = clMapType;
    this.recordLayout = clRecord;
    this.refreshButtonLayout = clRefreshButton;
    this.settingLayout = clSetting;
    this.taLocationLayout = clTaLocation;
    this.deviceNameText = tvDeviceName;
    this.nameText = tvDeviceName;
    this.tvAddress = tvDeviceAddress;
    this.addressText = tvDeviceAddress;
    // tvLocationInfo is filled from tvDeviceStatus, not from a separate view, so text set through
    // either name lands on the status view.
    this.tvLocationInfo = tvDeviceStatus;
    this.locationDetailText = tvDeviceStatus;
    this.tvTime = tvDeviceTime;
    this.timeText = tvDeviceTime;
    this.batteryText = tvBattery;
    this.tvWifi = tvWifiName;
    this.wifiText = tvWifiName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and attachToRoot false; the caller must attach the returned root.
   */
  public static LocationFragmentBinding inflate(final LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_location, null, false));
  }

  /**
   * Throws NullPointerException naming the first absent id instead of returning null, so a
   * returned binding has no null fields.
   */
  public static LocationFragmentBinding bind(final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The checks run in this order. If cl_record and tv_battery were both missing, the message
      // would name cl_record, the earlier one.
      id = R.id.cl_footprint;
      final ConstraintLayout clFootprint = (ConstraintLayout) uk.a_2.h(id,rootView);
      if (clFootprint == null) {
        break missingId;
      }

      id = R.id.cl_geofencing;
      final ConstraintLayout clGeofencing = (ConstraintLayout) uk.a_2.h(id,rootView);
      if (clGeofencing == null) {
        break missingId;
      }

      id = R.id.cl_map_type;
      final ConstraintLayout clMapType = (ConstraintLayout) uk.a_2.h(id,rootView);
      if (clMapType == null) {
        break missingId;
      }

      id = R.id.cl_record;
      final ConstraintLayout clRecord = (ConstraintLayout) uk.a_2.h(id,rootView);
      if (clRecord == null) {
        break missingId;
      }

      id = R.id.cl_refresh_button;
      final ConstraintLayout clRefreshButton = (ConstraintLayout) uk.a_2.h(id,rootView);
      if (clRefreshButton == null) {
        break missingId;
      }

      id = R.id.cl_setting;
      final ConstraintLayout clSetting = (ConstraintLayout) uk.a_2.h(id,rootView);
      if (clSetting == null) {
        break missingId;
      }

      id = R.id.cl_ta_location;
      final ConstraintLayout clTaLocation = (ConstraintLayout) uk.a_2.h(id,rootView);
      if (clTaLocation == null) {
        break missingId;
      }

      // The icon views from here on must exist for bind to succeed, but no field keeps them.
      id = R.id.iv_battery;
      final ImageView ivBattery = (ImageView) uk.a_2.h(id,rootView);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_footprint;
      final ImageView ivFootprint = (ImageView) uk.a_2.h(id,rootView);
      if (ivFootprint == null) {
        break missingId;
      }

      id = R.id.iv_geofencing;
      final ImageView ivGeofencing = (ImageView) uk.a_2.h(id,rootView);
      if (ivGeofencing == null) {
        break missingId;
      }

      id = R.id.iv_map_type;
      final ImageView ivMapType = (ImageView) uk.a_2.h(id,rootView);
      if (ivMapType == null) {
        break missingId;
      }

      id = R.id.iv_record;
      final ImageView ivRecord = (ImageView) uk.a_2.h(id,rootView);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      final ImageView ivRefresh = (ImageView) uk.a_2.h(id,rootView);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      final ImageView ivSetting = (ImageView) uk.a_2.h(id,rootView);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_ta_location;
      final ImageView ivTaLocation = (ImageView) uk.a_2.h(id,rootView);
      if (ivTaLocation == null) {
        break missingId;
      }

      id = R.id.iv_wifi;
      final ImageView ivWifi = (ImageView) uk.a_2.h(id,rootView);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      final LinearLayout llSetting = (LinearLayout) uk.a_2.h(id,rootView);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_time_battery_wifi;
      final LinearLayout llTimeBatteryWifi = (LinearLayout) uk.a_2.h(id,rootView);
      if (llTimeBatteryWifi == null) {
        break missingId;
      }

      // Both map views are required, the Google Maps MapView and the Huawei TextureMapView, so the
      // layout must hold both ids for bind to succeed.
      id = R.id.mHomeGoogleMapView;
      // A wrong map class at this id throws ClassCastException here, before the null check, and is
      // not reported as a missing view.
      final MapView mHomeGoogleMapView = (MapView) uk.a_2.h(id,rootView);
      if (mHomeGoogleMapView == null) {
        break missingId;
      }

      id = R.id.mHomeMapView;
      final TextureMapView mHomeMapView = (TextureMapView) uk.a_2.h(id,rootView);
      if (mHomeMapView == null) {
        break missingId;
      }

      id = R.id.tvApprovalNumber;
      final TextView tvApprovalNumber = (TextView) uk.a_2.h(id,rootView);
      if (tvApprovalNumber == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      final TextView tvBattery = (TextView) uk.a_2.h(id,rootView);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_device_address;
      final TextView tvDeviceAddress = (TextView) uk.a_2.h(id,rootView);
      if (tvDeviceAddress == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      final TextView tvDeviceName = (TextView) uk.a_2.h(id,rootView);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_status;
      final TextView tvDeviceStatus = (TextView) uk.a_2.h(id,rootView);
      if (tvDeviceStatus == null) {
        break missingId;
      }

      id = R.id.tv_device_time;
      final TextView tvDeviceTime = (TextView) uk.a_2.h(id,rootView);
      if (tvDeviceTime == null) {
        break missingId;
      }

      id = R.id.tv_footprint;
      final SuperTextView tvFootprint = (SuperTextView) uk.a_2.h(id,rootView);
      if (tvFootprint == null) {
        break missingId;
      }

      id = R.id.tv_geofencing;
      final SuperTextView tvGeofencing = (SuperTextView) uk.a_2.h(id,rootView);
      if (tvGeofencing == null) {
        break missingId;
      }

      // Unlike its sibling SuperTextView labels, tv_map_type is both checked and passed to the
      // constructor.
      id = R.id.tv_map_type;
      final SuperTextView tvMapType = (SuperTextView) uk.a_2.h(id,rootView);
      if (tvMapType == null) {
        break missingId;
      }

      id = R.id.tv_record;
      final SuperTextView tvRecord = (SuperTextView) uk.a_2.h(id,rootView);
      if (tvRecord == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      final TextView tvRefresh = (TextView) uk.a_2.h(id,rootView);
      if (tvRefresh == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      final SuperTextView tvSetting = (SuperTextView) uk.a_2.h(id,rootView);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_ta_location;
      final SuperTextView tvTaLocation = (SuperTextView) uk.a_2.h(id,rootView);
      if (tvTaLocation == null) {
        break missingId;
      }

      id = R.id.tv_wifi_name;
      final TextView tvWifiName = (TextView) uk.a_2.h(id,rootView);
      if (tvWifiName == null) {
        break missingId;
      }

      id = R.id.view_divider_1;
      final View viewDivider1 = uk.a_2.h(id,rootView);
      if (viewDivider1 == null) {
        break missingId;
      }

      id = R.id.view_divider_2;
      final View viewDivider2 = uk.a_2.h(id,rootView);
      if (viewDivider2 == null) {
        break missingId;
      }

      id = R.id.view_divider_3;
      final View viewDivider3 = uk.a_2.h(id,rootView);
      if (viewDivider3 == null) {
        break missingId;
      }

      // rootView is cast last, so a root of another type fails with ClassCastException only after
      // all children were found.
      return new LocationFragmentBinding((ConstraintLayout) rootView, clFootprint, clGeofencing,
          clMapType, clRecord, clRefreshButton, clSetting, clTaLocation, tvBattery,
          tvDeviceAddress, tvDeviceName, tvDeviceStatus, tvDeviceTime, tvMapType, tvWifiName,
          viewDivider1, viewDivider2, viewDivider3);
    }
    // getResourceName turns id, the last value assigned before the break, into its full resource
    // name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
