/*
 * Ties the views of the web-browse-history layout to typed fields. inflate builds the tree and
 * hands its root to bind. bind requires six ids under the root and keeps four of the views, plus
 * the ConstraintLayout root. getEtSearch gives a second way to reach the input field, returning
 * the same object as edtInput.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yiqicheng.parental.R;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import views.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class WebBrowseHistoryBinding implements ViewBinding {
  public final @NonNull ConstraintLayout rootLayout;

  public final @NonNull EditText edtInput;

  public final @NonNull ImageView ivIconClean;

  /**
   * Declared as the library's IndexFastScrollRecyclerView, so bind casts to that type, and a plain
   * RecyclerView under this id makes the cast throw.
   */
  public final @NonNull IndexFastScrollRecyclerView recyclerView;

  public final @NonNull SwipeRefreshLayout swipeRefreshLayout;

  public WebBrowseHistoryBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull EditText edtInput, @NonNull ImageView ivIconClean,
      @NonNull IndexFastScrollRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootLayout = rootLayout;
    this.edtInput = edtInput;
    this.ivIconClean = ivIconClean;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  public final @NonNull View getRoot() {
    return rootLayout;
  }

  public static @NonNull WebBrowseHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.fragment_webbrowsehistory, null, false);
    return bind(root);
  }

  /**
   * clSearch and ivIconSrarch must be present for bind to succeed, but they are not stored; a
   * layout without either one makes bind throw.
   */
  public static @NonNull WebBrowseHistoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.clSearch;
      ConstraintLayout clSearch = (ConstraintLayout) ViewFinder.findView(id, rootView);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.edtInput;
      EditText edtInput = (EditText) ViewFinder.findView(id, rootView);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.ivIconClean;
      ImageView ivIconClean = (ImageView) ViewFinder.findView(id, rootView);
      if (ivIconClean == null) {
        break missingId;
      }

      id = R.id.ivIconSrarch;
      ImageView ivIconSrarch = (ImageView) ViewFinder.findView(id, rootView);
      if (ivIconSrarch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The cast is split over two lines only because of its length; as with the other lookups, a
      // null result breaks out of the block.
      IndexFastScrollRecyclerView recyclerView =
          (IndexFastScrollRecyclerView) ViewFinder.findView(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewFinder.findView(id, rootView);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; arguments follow the constructor's parameter order.
      return new WebBrowseHistoryBinding((ConstraintLayout) rootView, edtInput, ivIconClean,
          recyclerView, swipeRefreshLayout);
    }
    // id holds the failed id, so the message names the first missing view in package:id/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The search field, under the name the editor-action listener uses. */
  @NonNull
  public EditText getEtSearch() {
    // No new lookup is made; this is the same object as edtInput, so text or listeners set through
    // either name affect one widget.
    return edtInput;
  }
}
