/*
 * Ties the views of the location-setting screen layout to typed fields, under two sets of names.
 * inflate builds the tree from the layout and hands its root to bind. bind checks a long, fixed
 * chain of ids under that root, stops at the first one that is missing and reports it, and
 * otherwise passes the 28 kept child views to the constructor. The constructor stores each view
 * under its layout-derived name and again under one or two further names, so several fields refer
 * to one view object and setting it through any of them changes the same widget.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.coorchice.library.SuperTextView;
import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the one view
 * tree it was built from.
 */
public final class LocationSettingBinding implements ViewBinding {
  /**
   * The exact view that bind received as its root; getRoot returns it unchanged.
   */
  public final @NonNull LinearLayout rootLayout;

  public final @NonNull CommonTitleBar commonTitle;

  public final @NonNull RadioButton rbFootpointScaleLarge;

  public final @NonNull RadioButton rbFootpointScaleMiddle;

  public final @NonNull RadioButton rbFootpointScaleSmall;

  public final @NonNull RadioButton rbFootpointScaleToBegin;

  public final @NonNull RadioButton rbFootpointScaleToEnd;

  /**
   * Interval buttons 0 to 3 are also exposed, in that order, as rbInterval1Min, rbInterval3Min,
   * rbInterval5Min and rbInterval10Min.
   */
  public final @NonNull RadioButton rbLocationUpdateInterval0;

  public final @NonNull RadioButton rbLocationUpdateInterval1;

  public final @NonNull RadioButton rbLocationUpdateInterval2;

  public final @NonNull RadioButton rbLocationUpdateInterval3;

  /**
   * This group and its buttons rgFootpointMapType0 to rgFootpointMapType4 are kept under one name
   * only; no second name is assigned to them.
   */
  public final @NonNull RadioGroup rgFootpointMapType;

  public final @NonNull RadioButton rgFootpointMapType0;

  public final @NonNull RadioButton rgFootpointMapType1;

  public final @NonNull RadioButton rgFootpointMapType2;

  public final @NonNull RadioButton rgFootpointMapType3;

  public final @NonNull RadioButton rgFootpointMapType4;

  public final @NonNull RadioGroup rgFootpointScale;

  public final @NonNull RadioGroup rgFootpointScaleTo;

  public final @NonNull RadioGroup rgLocationUpdateInterval;

  /**
   * Also reachable as rgLocationMapType; the buttons rgMapType0 to rgMapType4 have no second name.
   */
  public final @NonNull RadioGroup rgMapType;

  public final @NonNull RadioButton rgMapType0;

  public final @NonNull RadioButton rgMapType1;

  public final @NonNull RadioButton rgMapType2;

  public final @NonNull RadioButton rgMapType3;

  public final @NonNull RadioButton rgMapType4;

  /**
   * Each of the three switches is stored under three field names: this one and two of the names
   * declared in the second set.
   */
  public final @NonNull SwitchCompat swFootpointDisableBasestation;

  public final @NonNull SwitchCompat swIsTiltGesturesEnabled;

  public final @NonNull SwitchCompat swRotateGesturesEnabled;

  /** The names the location screens use for the same views. */
  public final CommonTitleBar titleBar;
  public final RadioButton rbInterval1Min, rbInterval3Min, rbInterval5Min, rbInterval10Min;
  /**
   * Mapping: rgUploadInterval is rgLocationUpdateInterval, rgFootpointScaleType is
   * rgFootpointScale, rgFootpointScaleStopTime is rgFootpointScaleTo, and rgLocationMapType is
   * rgMapType.
   */
  public final RadioGroup rgUploadInterval, rgFootpointScaleType, rgFootpointScaleStopTime, rgLocationMapType;
  /**
   * Mapping: switchDisableDeviceGestures and secondSwitch are swIsTiltGesturesEnabled;
   * switchDisableRotationGesture and thirdSwitch are swRotateGesturesEnabled;
   * switchFilterLargeShifting and firstSwitch are swFootpointDisableBasestation.
   */
  public final SwitchCompat switchDisableDeviceGestures, secondSwitch, switchDisableRotationGesture, thirdSwitch, switchFilterLargeShifting, firstSwitch;

  public LocationSettingBinding(@NonNull LinearLayout rootLayout,
      @NonNull CommonTitleBar commonTitle, @NonNull RadioButton rbFootpointScaleLarge,
      @NonNull RadioButton rbFootpointScaleMiddle, @NonNull RadioButton rbFootpointScaleSmall,
      @NonNull RadioButton rbFootpointScaleToBegin, @NonNull RadioButton rbFootpointScaleToEnd,
      @NonNull RadioButton rbLocationUpdateInterval0,
      @NonNull RadioButton rbLocationUpdateInterval1,
      @NonNull RadioButton rbLocationUpdateInterval2,
      @NonNull RadioButton rbLocationUpdateInterval3, @NonNull RadioGroup rgFootpointMapType,
      @NonNull RadioButton rgFootpointMapType0, @NonNull RadioButton rgFootpointMapType1,
      @NonNull RadioButton rgFootpointMapType2, @NonNull RadioButton rgFootpointMapType3,
      @NonNull RadioButton rgFootpointMapType4, @NonNull RadioGroup rgFootpointScale,
      @NonNull RadioGroup rgFootpointScaleTo, @NonNull RadioGroup rgLocationUpdateInterval,
      @NonNull RadioGroup rgMapType, @NonNull RadioButton rgMapType0,
      @NonNull RadioButton rgMapType1, @NonNull RadioButton rgMapType2,
      @NonNull RadioButton rgMapType3, @NonNull RadioButton rgMapType4,
      @NonNull SwitchCompat swFootpointDisableBasestation,
      @NonNull SwitchCompat swIsTiltGesturesEnabled,
      @NonNull SwitchCompat swRotateGesturesEnabled) {
    // Arguments are stored as given with no lookup or check of their own; bind is the path that
    // makes sure none of them is null.
    this.rootLayout = rootLayout;
    this.commonTitle = commonTitle;
    this.rbFootpointScaleLarge = rbFootpointScaleLarge;
    this.rbFootpointScaleMiddle = rbFootpointScaleMiddle;
    this.rbFootpointScaleSmall = rbFootpointScaleSmall;
    this.rbFootpointScaleToBegin = rbFootpointScaleToBegin;
    this.rbFootpointScaleToEnd = rbFootpointScaleToEnd;
    this.rbLocationUpdateInterval0 = rbLocationUpdateInterval0;
    this.rbLocationUpdateInterval1 = rbLocationUpdateInterval1;
    this.rbLocationUpdateInterval2 = rbLocationUpdateInterval2;
    this.rbLocationUpdateInterval3 = rbLocationUpdateInterval3;
    this.rgFootpointMapType = rgFootpointMapType;
    this.rgFootpointMapType0 = rgFootpointMapType0;
    this.rgFootpointMapType1 = rgFootpointMapType1;
    this.rgFootpointMapType2 = rgFootpointMapType2;
    this.rgFootpointMapType3 = rgFootpointMapType3;
    this.rgFootpointMapType4 = rgFootpointMapType4;
    this.rgFootpointScale = rgFootpointScale;
    this.rgFootpointScaleTo = rgFootpointScaleTo;
    this.rgLocationUpdateInterval = rgLocationUpdateInterval;
    this.rgMapType = rgMapType;
    this.rgMapType0 = rgMapType0;
    this.rgMapType1 = rgMapType1;
    this.rgMapType2 = rgMapType2;
    this.rgMapType3 = rgMapType3;
    this.rgMapType4 = rgMapType4;
    this.swFootpointDisableBasestation = swFootpointDisableBasestation;
    this.swIsTiltGesturesEnabled = swIsTiltGesturesEnabled;
    this.swRotateGesturesEnabled = swRotateGesturesEnabled;
    // The second set of names is filled from the same arguments as the first, so an alias and its
    // primary field are always the same object; moving an argument changes both names at once.
    this.titleBar = commonTitle;
    this.rbInterval1Min = rbLocationUpdateInterval0;
    this.rbInterval3Min = rbLocationUpdateInterval1;
    this.rbInterval5Min = rbLocationUpdateInterval2;
    this.rbInterval10Min = rbLocationUpdateInterval3;
    this.rgUploadInterval = rgLocationUpdateInterval;
    this.rgFootpointScaleType = rgFootpointScale;
    this.rgFootpointScaleStopTime = rgFootpointScaleTo;
    this.rgLocationMapType = rgMapType;
    // Two aliases per switch, so for example secondSwitch.setChecked(true) also checks
    // swIsTiltGesturesEnabled and switchDisableDeviceGestures, because all three are one widget.
    this.switchDisableDeviceGestures = swIsTiltGesturesEnabled;
    this.secondSwitch = swIsTiltGesturesEnabled;
    this.switchDisableRotationGesture = swRotateGesturesEnabled;
    this.thirdSwitch = swRotateGesturesEnabled;
    this.switchFilterLargeShifting = swFootpointDisableBasestation;
    this.firstSwitch = swFootpointDisableBasestation;
  }

  @Override
  public final @NonNull View getRoot() {
    return rootLayout;
  }

  /**
   * No parent is passed and attachToRoot is false, so the returned root is detached and the caller
   * has to place it, for example as activity content.
   */
  public static @NonNull LocationSettingBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_location_setting, null, false);
    return bind(root);
  }

  /**
   * All 49 ids must resolve, including the layouts, images, scroll view and text views that are
   * not kept as fields; a layout change that drops any one of them makes bind throw instead of
   * returning a binding.
   */
  public static @NonNull LocationSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // The chain stops at the first miss, so its order decides what is reported: with both
      // cl_setting_map and tv_tip absent, the message names cl_setting_map, because tv_tip is
      // never looked up.
      id = R.id.cl_setting_location;
      LinearLayout clSettingLocation = (LinearLayout) ViewFinder.findView(id, rootView);
      if (clSettingLocation == null) {
        break missingId;
      }

      id = R.id.cl_setting_map;
      LinearLayout clSettingMap = (LinearLayout) ViewFinder.findView(id, rootView);
      if (clSettingMap == null) {
        break missingId;
      }

      id = R.id.cl_setting_point;
      LinearLayout clSettingPoint = (LinearLayout) ViewFinder.findView(id, rootView);
      if (clSettingPoint == null) {
        break missingId;
      }

      // The first lookup whose result is kept; this view becomes both commonTitle and titleBar.
      id = R.id.common_title;
      CommonTitleBar commonTitle = (CommonTitleBar) ViewFinder.findView(id, rootView);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.iv_footpoint_disable_basestation;
      ImageView ivFootpointDisableBasestation = (ImageView) ViewFinder.findView(id, rootView);
      if (ivFootpointDisableBasestation == null) {
        break missingId;
      }

      id = R.id.iv_footpoint_map_type;
      ImageView ivFootpointMapType = (ImageView) ViewFinder.findView(id, rootView);
      if (ivFootpointMapType == null) {
        break missingId;
      }

      id = R.id.iv_footpoint_scale;
      ImageView ivFootpointScale = (ImageView) ViewFinder.findView(id, rootView);
      if (ivFootpointScale == null) {
        break missingId;
      }

      id = R.id.iv_footpoint_scale_to;
      ImageView ivFootpointScaleTo = (ImageView) ViewFinder.findView(id, rootView);
      if (ivFootpointScaleTo == null) {
        break missingId;
      }

      id = R.id.iv_isTiltGesturesEnabled;
      ImageView ivIsTiltGesturesEnabled = (ImageView) ViewFinder.findView(id, rootView);
      if (ivIsTiltGesturesEnabled == null) {
        break missingId;
      }

      id = R.id.iv_location_once_time;
      ImageView ivLocationOnceTime = (ImageView) ViewFinder.findView(id, rootView);
      if (ivLocationOnceTime == null) {
        break missingId;
      }

      id = R.id.iv_map_type;
      ImageView ivMapType = (ImageView) ViewFinder.findView(id, rootView);
      if (ivMapType == null) {
        break missingId;
      }

      id = R.id.iv_RotateGesturesEnabled;
      ImageView ivRotateGesturesEnabled = (ImageView) ViewFinder.findView(id, rootView);
      if (ivRotateGesturesEnabled == null) {
        break missingId;
      }

      // From here the RadioButton, RadioGroup and SwitchCompat lookups supply the constructor
      // arguments, each cast to the type the field declares.
      id = R.id.rb_footpoint_scale_large;
      RadioButton rbFootpointScaleLarge = (RadioButton) ViewFinder.findView(id, rootView);
      if (rbFootpointScaleLarge == null) {
        break missingId;
      }

      id = R.id.rb_footpoint_scale_middle;
      RadioButton rbFootpointScaleMiddle = (RadioButton) ViewFinder.findView(id, rootView);
      if (rbFootpointScaleMiddle == null) {
        break missingId;
      }

      id = R.id.rb_footpoint_scale_small;
      RadioButton rbFootpointScaleSmall = (RadioButton) ViewFinder.findView(id, rootView);
      if (rbFootpointScaleSmall == null) {
        break missingId;
      }

      id = R.id.rb_footpoint_scale_to_begin;
      RadioButton rbFootpointScaleToBegin = (RadioButton) ViewFinder.findView(id, rootView);
      if (rbFootpointScaleToBegin == null) {
        break missingId;
      }

      id = R.id.rb_footpoint_scale_to_end;
      RadioButton rbFootpointScaleToEnd = (RadioButton) ViewFinder.findView(id, rootView);
      if (rbFootpointScaleToEnd == null) {
        break missingId;
      }

      id = R.id.rbLocationUpdateInterval0;
      RadioButton rbLocationUpdateInterval0 = (RadioButton) ViewFinder.findView(id, rootView);
      if (rbLocationUpdateInterval0 == null) {
        break missingId;
      }

      id = R.id.rbLocationUpdateInterval1;
      RadioButton rbLocationUpdateInterval1 = (RadioButton) ViewFinder.findView(id, rootView);
      if (rbLocationUpdateInterval1 == null) {
        break missingId;
      }

      id = R.id.rbLocationUpdateInterval2;
      RadioButton rbLocationUpdateInterval2 = (RadioButton) ViewFinder.findView(id, rootView);
      if (rbLocationUpdateInterval2 == null) {
        break missingId;
      }

      id = R.id.rbLocationUpdateInterval3;
      RadioButton rbLocationUpdateInterval3 = (RadioButton) ViewFinder.findView(id, rootView);
      if (rbLocationUpdateInterval3 == null) {
        break missingId;
      }

      id = R.id.rg_footpoint_map_type;
      RadioGroup rgFootpointMapType = (RadioGroup) ViewFinder.findView(id, rootView);
      if (rgFootpointMapType == null) {
        break missingId;
      }

      id = R.id.rg_footpoint_map_type_0;
      RadioButton rgFootpointMapType0 = (RadioButton) ViewFinder.findView(id, rootView);
      if (rgFootpointMapType0 == null) {
        break missingId;
      }

      id = R.id.rg_footpoint_map_type_1;
      RadioButton rgFootpointMapType1 = (RadioButton) ViewFinder.findView(id, rootView);
      if (rgFootpointMapType1 == null) {
        break missingId;
      }

      id = R.id.rg_footpoint_map_type_2;
      RadioButton rgFootpointMapType2 = (RadioButton) ViewFinder.findView(id, rootView);
      if (rgFootpointMapType2 == null) {
        break missingId;
      }

      id = R.id.rg_footpoint_map_type_3;
      RadioButton rgFootpointMapType3 = (RadioButton) ViewFinder.findView(id, rootView);
      if (rgFootpointMapType3 == null) {
        break missingId;
      }

      id = R.id.rg_footpoint_map_type_4;
      RadioButton rgFootpointMapType4 = (RadioButton) ViewFinder.findView(id, rootView);
      if (rgFootpointMapType4 == null) {
        break missingId;
      }

      id = R.id.rg_footpoint_scale;
      RadioGroup rgFootpointScale = (RadioGroup) ViewFinder.findView(id, rootView);
      if (rgFootpointScale == null) {
        break missingId;
      }

      id = R.id.rg_footpoint_scale_to;
      RadioGroup rgFootpointScaleTo = (RadioGroup) ViewFinder.findView(id, rootView);
      if (rgFootpointScaleTo == null) {
        break missingId;
      }

      id = R.id.rgLocationUpdateInterval;
      RadioGroup rgLocationUpdateInterval = (RadioGroup) ViewFinder.findView(id, rootView);
      if (rgLocationUpdateInterval == null) {
        break missingId;
      }

      id = R.id.rg_map_type;
      RadioGroup rgMapType = (RadioGroup) ViewFinder.findView(id, rootView);
      if (rgMapType == null) {
        break missingId;
      }

      id = R.id.rg_map_type_0;
      RadioButton rgMapType0 = (RadioButton) ViewFinder.findView(id, rootView);
      if (rgMapType0 == null) {
        break missingId;
      }

      id = R.id.rg_map_type_1;
      RadioButton rgMapType1 = (RadioButton) ViewFinder.findView(id, rootView);
      if (rgMapType1 == null) {
        break missingId;
      }

      id = R.id.rg_map_type_2;
      RadioButton rgMapType2 = (RadioButton) ViewFinder.findView(id, rootView);
      if (rgMapType2 == null) {
        break missingId;
      }

      id = R.id.rg_map_type_3;
      RadioButton rgMapType3 = (RadioButton) ViewFinder.findView(id, rootView);
      if (rgMapType3 == null) {
        break missingId;
      }

      id = R.id.rg_map_type_4;
      RadioButton rgMapType4 = (RadioButton) ViewFinder.findView(id, rootView);
      if (rgMapType4 == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ScrollView scrollContent = (ScrollView) ViewFinder.findView(id, rootView);
      if (scrollContent == null) {
        break missingId;
      }

      // These three switches are the only SwitchCompat views kept, and each ends up under three
      // field names.
      id = R.id.sw_footpoint_disable_basestation;
      SwitchCompat swFootpointDisableBasestation = (SwitchCompat) ViewFinder.findView(id, rootView);
      if (swFootpointDisableBasestation == null) {
        break missingId;
      }

      id = R.id.sw_isTiltGesturesEnabled;
      SwitchCompat swIsTiltGesturesEnabled = (SwitchCompat) ViewFinder.findView(id, rootView);
      if (swIsTiltGesturesEnabled == null) {
        break missingId;
      }

      id = R.id.sw_RotateGesturesEnabled;
      SwitchCompat swRotateGesturesEnabled = (SwitchCompat) ViewFinder.findView(id, rootView);
      if (swRotateGesturesEnabled == null) {
        break missingId;
      }

      id = R.id.tv_footpoint_map_type;
      TextView tvFootpointMapType = (TextView) ViewFinder.findView(id, rootView);
      if (tvFootpointMapType == null) {
        break missingId;
      }

      id = R.id.tv_footpoint_scale;
      TextView tvFootpointScale = (TextView) ViewFinder.findView(id, rootView);
      if (tvFootpointScale == null) {
        break missingId;
      }

      id = R.id.tv_footpoint_scale_to;
      TextView tvFootpointScaleTo = (TextView) ViewFinder.findView(id, rootView);
      if (tvFootpointScaleTo == null) {
        break missingId;
      }

      id = R.id.tv_footpoint_tip;
      TextView tvFootpointTip = (TextView) ViewFinder.findView(id, rootView);
      if (tvFootpointTip == null) {
        break missingId;
      }

      id = R.id.tv_location_once_time;
      TextView tvLocationOnceTime = (TextView) ViewFinder.findView(id, rootView);
      if (tvLocationOnceTime == null) {
        break missingId;
      }

      id = R.id.tv_location_type_tip;
      TextView tvLocationTypeTip = (TextView) ViewFinder.findView(id, rootView);
      if (tvLocationTypeTip == null) {
        break missingId;
      }

      id = R.id.tv_map_tip;
      TextView tvMapTip = (TextView) ViewFinder.findView(id, rootView);
      if (tvMapTip == null) {
        break missingId;
      }

      id = R.id.tv_map_type;
      TextView tvMapType = (TextView) ViewFinder.findView(id, rootView);
      if (tvMapType == null) {
        break missingId;
      }

      // Each cast assumes the layout declares that type under the id; a view of another type makes
      // the cast throw ClassCastException instead of the missing-id NullPointerException below.
      id = R.id.tv_tip;
      SuperTextView tvTip = (SuperTextView) ViewFinder.findView(id, rootView);
      if (tvTip == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws. Arguments must follow the
      // constructor's parameter order exactly: many share the type RadioButton or RadioGroup, so
      // swapping two of them still compiles but binds the wrong widget to each name.
      return new LocationSettingBinding((LinearLayout) rootView, commonTitle,
          rbFootpointScaleLarge, rbFootpointScaleMiddle, rbFootpointScaleSmall,
          rbFootpointScaleToBegin, rbFootpointScaleToEnd, rbLocationUpdateInterval0,
          rbLocationUpdateInterval1, rbLocationUpdateInterval2, rbLocationUpdateInterval3,
          rgFootpointMapType, rgFootpointMapType0, rgFootpointMapType1, rgFootpointMapType2,
          rgFootpointMapType3, rgFootpointMapType4, rgFootpointScale, rgFootpointScaleTo,
          rgLocationUpdateInterval, rgMapType, rgMapType0, rgMapType1, rgMapType2, rgMapType3,
          rgMapType4, swFootpointDisableBasestation, swIsTiltGesturesEnabled,
          swRotateGesturesEnabled);
    }
    // id holds the id of the failed lookup, so the message reads "Missing required view with ID: "
    // followed by its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
