/*
 * Binds the views of the fragment_pay_record layout to typed final fields: a ConstraintLayout
 * root, an index fast-scroll recycler view, a swipe-refresh layout, two divider lines, a switch
 * and a text view. inflate builds the layout with no parent and passes its root to bind. bind
 * requires twelve children by ID, in a fixed order, and throws a NullPointerException naming the
 * first absent one. Six of those children are only checked, with no field kept for them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.yiqicheng.parental.R;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;
import views.ViewFinder;

public final class PayRecordBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final IndexFastScrollRecyclerView recyclerView;

  @NonNull
  public final View pwdLine2;

  @NonNull
  public final View pwdLine3;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final SwitchCompat switchForceEnable;

  @NonNull
  public final TextView tvViewPaymentScreenshot;

  /**
   * The two divider lines arrive as adjacent plain View parameters. Swapping pwdLine2 and pwdLine3
   * would still compile but store the lines the other way round.
   */
  public PayRecordBinding(@NonNull ConstraintLayout root,
      @NonNull IndexFastScrollRecyclerView recyclerView, @NonNull View pwdLine2,
      @NonNull View pwdLine3, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull SwitchCompat switchForceEnable, @NonNull TextView tvViewPaymentScreenshot) {
    this.root = root;
    this.recyclerView = recyclerView;
    this.pwdLine2 = pwdLine2;
    this.pwdLine3 = pwdLine3;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.switchForceEnable = switchForceEnable;
    this.tvViewPaymentScreenshot = tvViewPaymentScreenshot;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return root;
  }

  @NonNull
  public static PayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_pay_record, null, false));
  }

  @NonNull
  public static PayRecordBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported.
    int id;
    // A null lookup leaves this block with id set to the ID that failed. The search area's pieces
    // (clSearch, edtInput and both icons) must therefore all be in the layout, even though no
    // field holds them. If edtInput is missing, the message names edtInput and the recycler view
    // is never looked up.
    missingId: {
      id = R.id.clForceEnableScreenshot;
      ConstraintLayout clForceEnableScreenshot = ViewFinder.findView(id, rootView);
      if (clForceEnableScreenshot == null) {
        break missingId;
      }

      id = R.id.clSearch;
      ConstraintLayout clSearch = ViewFinder.findView(id, rootView);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.clViewPaymentScreenshot;
      ConstraintLayout clViewPaymentScreenshot = ViewFinder.findView(id, rootView);
      if (clViewPaymentScreenshot == null) {
        break missingId;
      }

      id = R.id.edtInput;
      EditText edtInput = ViewFinder.findView(id, rootView);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.ivIconClean;
      ImageView ivIconClean = ViewFinder.findView(id, rootView);
      if (ivIconClean == null) {
        break missingId;
      }

      id = R.id.ivIconSrarch;
      ImageView ivIconSrarch = ViewFinder.findView(id, rootView);
      if (ivIconSrarch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      IndexFastScrollRecyclerView recyclerView = ViewFinder.findView(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      // The divider lines are found under setting_pwd_line_2 and setting_pwd_line_3 but stored as
      // pwdLine2 and pwdLine3, so searching for a field name will not find its layout ID.
      id = R.id.setting_pwd_line_2;
      View pwdLine2 = ViewFinder.findView(id, rootView);
      if (pwdLine2 == null) {
        break missingId;
      }

      id = R.id.setting_pwd_line_3;
      View pwdLine3 = ViewFinder.findView(id, rootView);
      if (pwdLine3 == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewFinder.findView(id, rootView);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.switchForceEnable;
      SwitchCompat switchForceEnable = ViewFinder.findView(id, rootView);
      if (switchForceEnable == null) {
        break missingId;
      }

      id = R.id.tvViewPaymentScreenshot;
      TextView tvViewPaymentScreenshot = ViewFinder.findView(id, rootView);
      if (tvViewPaymentScreenshot == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout. Any other root type
      // raises a ClassCastException before the binding is created.
      return new PayRecordBinding((ConstraintLayout) rootView, recyclerView, pwdLine2, pwdLine3,
          swipeRefreshLayout, switchForceEnable, tvViewPaymentScreenshot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
