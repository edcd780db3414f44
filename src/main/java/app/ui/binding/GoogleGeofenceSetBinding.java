/*
 * Gives typed access to the views of the geofence-setting layout that uses a MapView from the
 * Google Maps library, in the same way as its TextureMapView counterpart. inflate builds the
 * layout and hands the root to bind. bind looks up fifteen ids in order and throws a
 * NullPointerException naming the first one that comes back null; otherwise it constructs the
 * binding. Every kept view is also exposed under extra alias fields, and they all refer to the
 * same object.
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

import com.google.android.gms.maps.MapView;
import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

public final class GoogleGeofenceSetBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout clConfirm;

  public final CommonTitleBar commonTitle;

  public final EditText etAddressSearch;

  public final EditText etGeofenceName;

  public final MapView mapView;

  public final RecyclerView rvSearchResults;

  public final SeekBar seekbarRadius;

  public final TextView tvAddress;

  public final TextView tvRadiusValue;

  /** The names the location screens use for the same views. */
  public final CommonTitleBar titleBar;
  /**
   * These aliases share references with the primary fields: etTagName and tagNameEditText are the
   * same EditText as etGeofenceName, and etSearch and searchEditText are the same one as
   * etAddressSearch.
   */
  public final EditText etSearch, searchEditText, etTagName, tagNameEditText;
  public final TextView addressTextView, tvRadius;
  public final SeekBar seekBarRadius;
  public final RecyclerView rvSearchResult, searchResultsRecyclerView;
  /**
   * btnSave is the cl_confirm ConstraintLayout, not a Button, so anything that expects a Button
   * type cannot take it.
   */
  public final ConstraintLayout btnSave;

  /**
   * No null checks are done here; going through bind is the only path shown that guarantees every
   * argument is non-null.
   */
  public GoogleGeofenceSetBinding(ConstraintLayout rootView,
      ConstraintLayout clConfirm, CommonTitleBar commonTitle,
      EditText etAddressSearch, EditText etGeofenceName,
      MapView mapView, RecyclerView rvSearchResults,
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
    this.titleBar = commonTitle;
    this.etSearch = etAddressSearch;
    this.searchEditText = etAddressSearch;
    this.etTagName = etGeofenceName;
    this.tagNameEditText = etGeofenceName;
    this.addressTextView = tvAddress;
    this.tvRadius = tvRadiusValue;
    this.seekBarRadius = seekbarRadius;
    this.rvSearchResult = rvSearchResults;
    this.searchResultsRecyclerView = rvSearchResults;
    // Assigned from the clConfirm parameter, so btnSave and clConfirm are one view and a click
    // listener set on either fires for both names.
    this.btnSave = clConfirm;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static GoogleGeofenceSetBinding inflate(LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the inflated root unattached, and it is that
    // detached root which bind then searches.
    return bind(inflater.inflate(R.layout.activity_google_geofence_set, null, false));
  }

  /**
   * Precondition: rootView must be the root of activity_google_geofence_set, a ConstraintLayout,
   * or the cast in the return fails after the lookups.
   */
  public static GoogleGeofenceSetBinding bind(View rootView) {
    int id;
    // Any break leaves this block with id still set to the lookup that failed; the return inside
    // is the only way out that skips the throw.
    missingId: {
      id = R.id.cl_confirm;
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
      // The cast here is to the Google MapView, so the same map_view id holding a different map
      // widget fails with ClassCastException.
      MapView mapView = (MapView) uk.a_2.h(id, rootView);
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

      // Argument order must match the constructor: root, confirm container, title, the two inputs,
      // map, list, seek bar, then the two texts.
      return new GoogleGeofenceSetBinding((ConstraintLayout) rootView, clConfirm, commonTitle,
          etAddressSearch, etGeofenceName, mapView, rvSearchResults, seekbarRadius, tvAddress,
          tvRadiusValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first missing id, for example one ending in
    // id/tv_radius_value when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
