/*
 * Holds typed references to the views of the geofence-setting layout built around a
 * TextureMapView, made either by inflating that layout or by binding a root that is already
 * inflated. bind looks up each required id in a fixed order, stops at the first lookup that yields
 * null and throws a NullPointerException naming that id. Only when every lookup succeeds does it
 * call the constructor. The constructor stores each kept view under its own name and again under
 * one or more alias names, so every field of a kind points at the same view object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hms.maps.TextureMapView;
import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

public final class GeofenceSetBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout clConfirm;

  public final CommonTitleBar commonTitle;

  public final EditText etAddressSearch;

  public final EditText etGeofenceName;

  public final TextureMapView mapView;

  public final RecyclerView rvSearchResults;

  public final SeekBar seekbarRadius;

  public final TextView tvAddress;

  public final TextView tvRadiusValue;

  /** The names the location screens use for the same views. */
  public final CommonTitleBar titleBar;
  /**
   * Each alias gets the same reference as its primary field, so etSearch, searchInput,
   * addressSearchInput and etAddressSearch are one address box, and setting text or a listener
   * through any of them acts on that single EditText.
   */
  public final EditText addressSearchInput, etSearch, searchInput, geofenceNameInput, nameInput;
  public final TextView addressText, radiusValueText;
  public final SeekBar radiusSeekBar;
  public final RecyclerView searchResultsList;
  public final ConstraintLayout confirmLayout;

  /**
   * Takes only the views the binding keeps, with rootView being the layout root itself. No
   * argument is checked here, so a null passed in directly, bypassing bind, lands in the field and
   * in every alias of it.
   */
  public GeofenceSetBinding(ConstraintLayout rootView,
      ConstraintLayout clConfirm, CommonTitleBar commonTitle,
      EditText etAddressSearch, EditText etGeofenceName,
      TextureMapView mapView, RecyclerView rvSearchResults,
      SeekBar seekbarRadius, TextView tvAddress, TextView tvRadiusValue) {
    this.rootView = rootView;
    this.clConfirm = clConfirm;
    this.commonTitle = commonTitle;
    this.etAddressSearch = etAddressSearch;
    this.etGeofenceName = etGeofenceName;
    this.mapView = mapView;
    this.rvSearchResults = rvSearchResults;
    this.seekbarRadius = seekbarRadius;
    this.tvAddress = tvAddress;
    this.tvRadiusValue = tvRadiusValue;
    // Aliases are filled from the parameters rather than the fields, so the order of these
    // assignments does not matter and each alias is identical to its primary name.
    this.titleBar = commonTitle;
    this.addressSearchInput = etAddressSearch;
    this.etSearch = etAddressSearch;
    this.searchInput = etAddressSearch;
    this.geofenceNameInput = etGeofenceName;
    this.nameInput = etGeofenceName;
    this.addressText = tvAddress;
    this.radiusValueText = tvRadiusValue;
    this.radiusSeekBar = seekbarRadius;
    this.searchResultsList = rvSearchResults;
    this.confirmLayout = clConfirm;
  }

  @Override
  public final View getRoot() {
    // Returns the root passed to bind, the top of the inflated tree that holds all the other
    // fields.
    return rootView;
  }

  public static GeofenceSetBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root comes back detached and the
    // caller must attach it, for example as a content view.
    return bind(inflater.inflate(R.layout.activity_geofence_set, null, false));
  }

  public static GeofenceSetBinding bind(View rootView) {
    // id always holds the id currently being looked up, so after a break it still names the view
    // that was missing.
    int id;
    // Labeled block: break missingId skips the return and falls through to the throw below.
    // Because the lookups run in order, if both common_title and map_view were absent the error
    // would name common_title, the first one reached.
    missingId: {
      id = R.id.cl_confirm;
      // Each result is cast to the expected widget type; a view of another type under this id
      // throws ClassCastException here rather than reaching the throw below.
      ConstraintLayout clConfirm = (ConstraintLayout) uk.a_2.h(id, rootView);
      if (clConfirm == null) {
        break missingId;
      }

      id = R.id.cl_settings_card;
      LinearLayout clSettingsCard = (LinearLayout) uk.a_2.h(id, rootView);
      if (clSettingsCard == null) {
        break missingId;
      }

      id = R.id.common_title;
      CommonTitleBar commonTitle = (CommonTitleBar) uk.a_2.h(id, rootView);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.et_address_search;
      EditText etAddressSearch = (EditText) uk.a_2.h(id, rootView);
      if (etAddressSearch == null) {
        break missingId;
      }

      id = R.id.et_geofence_name;
      EditText etGeofenceName = (EditText) uk.a_2.h(id, rootView);
      if (etGeofenceName == null) {
        break missingId;
      }

      id = R.id.map_view;
      TextureMapView mapView = (TextureMapView) uk.a_2.h(id, rootView);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rv_search_results;
      RecyclerView rvSearchResults = (RecyclerView) uk.a_2.h(id, rootView);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.seekbar_radius;
      SeekBar seekbarRadius = (SeekBar) uk.a_2.h(id, rootView);
      if (seekbarRadius == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = (TextView) uk.a_2.h(id, rootView);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_address_label;
      TextView tvAddressLabel = (TextView) uk.a_2.h(id, rootView);
      if (tvAddressLabel == null) {
        break missingId;
      }

      id = R.id.tv_name_label;
      TextView tvNameLabel = (TextView) uk.a_2.h(id, rootView);
      if (tvNameLabel == null) {
        break missingId;
      }

      id = R.id.tv_radius_label;
      TextView tvRadiusLabel = (TextView) uk.a_2.h(id, rootView);
      if (tvRadiusLabel == null) {
        break missingId;
      }

      id = R.id.tv_radius_max;
      TextView tvRadiusMax = (TextView) uk.a_2.h(id, rootView);
      if (tvRadiusMax == null) {
        break missingId;
      }

      id = R.id.tv_radius_min;
      TextView tvRadiusMin = (TextView) uk.a_2.h(id, rootView);
      if (tvRadiusMin == null) {
        break missingId;
      }

      id = R.id.tv_radius_value;
      TextView tvRadiusValue = (TextView) uk.a_2.h(id, rootView);
      if (tvRadiusValue == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned non-null. The cast of rootView throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new GeofenceSetBinding((ConstraintLayout) rootView, clConfirm, commonTitle,
          etAddressSearch, etGeofenceName, mapView, rvSearchResults, seekbarRadius, tvAddress,
          tvRadiusValue);
    }
    // getResourceName yields the id in package:type/entry form for the message, and throws
    // Resources.NotFoundException instead if id is not a valid resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
