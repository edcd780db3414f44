/*
 * Ties the views of the address-search item layout to typed fields. inflate builds the view tree
 * from the item layout and passes its root to bind. bind resolves each required id under that
 * root, and either throws a NullPointerException naming the first id it cannot find, or wraps the
 * root and the detail text view in a binding whose getRoot returns that same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yiqicheng.parental.R;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class AddressSearchItemBinding implements ViewBinding {
  public final @NonNull LinearLayout rootLayout;

  public final @NonNull TextView tvAddressDetail;

  public AddressSearchItemBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView tvAddressDetail) {
    this.rootLayout = rootLayout;
    this.tvAddressDetail = tvAddressDetail;
  }

  @Override
  public final @NonNull View getRoot() {
    return rootLayout;
  }

  public static @NonNull AddressSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.item_address_search, null, false);
    return bind(root);
  }

  /**
   * Both ids must resolve even though only the detail text view is kept, and the root must be a
   * LinearLayout or the cast on return throws ClassCastException.
   */
  public static @NonNull AddressSearchItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.tv_address_detail;
      TextView tvAddressDetail = (TextView) ViewFinder.findView(id, rootView);
      if (tvAddressDetail == null) {
        break missingId;
      }

      id = R.id.tv_poi_name;
      TextView tvPoiName = (TextView) ViewFinder.findView(id, rootView);
      if (tvPoiName == null) {
        break missingId;
      }

      return new AddressSearchItemBinding((LinearLayout) rootView, tvAddressDetail);
    }
    // id still holds the id whose lookup failed, so with tv_poi_name absent the message ends in
    // the package:id/tv_poi_name form that getResourceName produces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
