/*
 * Binds the geofence list layout: a title bar, an add-geofence container, an empty-state layout
 * and a RecyclerView under a constraint-layout root. bind resolves the four ids in order through
 * uk.a_2.h and throws naming the first that yields null. Each view is then reachable under two
 * field names that hold the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

public final class GeofenceListBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout clAddGeofence;

  public final CommonTitleBar commonTitle;

  public final LinearLayout llEmpty;

  public final RecyclerView rvGeofenceList;

  /** The names the location screens use for the same views. */
  public final CommonTitleBar titleBar;
  public final ConstraintLayout addGeofenceLayout;
  public final LinearLayout emptyLayout;
  public final RecyclerView geofenceList;

  /**
   * Each argument is stored twice, once under its layout-derived name and once under its alias.
   * Because every field is final, each pair always holds the same reference.
   */
  public GeofenceListBinding(final ConstraintLayout rootView,
      final ConstraintLayout clAddGeofence, final CommonTitleBar commonTitle,
      final LinearLayout llEmpty, final RecyclerView rvGeofenceList) {
    this.rootView = rootView;
    this.clAddGeofence = clAddGeofence;
    this.commonTitle = commonTitle;
    this.llEmpty = llEmpty;
    this.rvGeofenceList = rvGeofenceList;
    this.titleBar = commonTitle;
    this.addGeofenceLayout = clAddGeofence;
    this.emptyLayout = llEmpty;
    this.geofenceList = rvGeofenceList;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the caller must attach the result of getRoot() itself.
   */
  public static GeofenceListBinding inflate(final LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_geofence_list, null, false));
  }

  public static GeofenceListBinding bind(final View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order matters only for the message: with both ll_empty and rv_geofence_list absent, the
    // exception names ll_empty.
    missingId: {
      id = R.id.cl_add_geofence;
      final ConstraintLayout clAddGeofence = (ConstraintLayout) uk.a_2.h(id,rootView);
      if (clAddGeofence == null) {
        break missingId;
      }

      id = R.id.common_title;
      final CommonTitleBar commonTitle = (CommonTitleBar) uk.a_2.h(id,rootView);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      final LinearLayout llEmpty = (LinearLayout) uk.a_2.h(id,rootView);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.rv_geofence_list;
      final RecyclerView rvGeofenceList = (RecyclerView) uk.a_2.h(id,rootView);
      if (rvGeofenceList == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view message.
      return new GeofenceListBinding((ConstraintLayout) rootView, clAddGeofence, commonTitle,
          llEmpty, rvGeofenceList);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
