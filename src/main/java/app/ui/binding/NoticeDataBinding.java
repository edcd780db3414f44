/*
 * Binds the notice-data fragment layout, which has a search box, a clear icon, an index
 * fast-scroll list and a swipe-refresh container. bind looks up seven ids in order and throws a
 * NullPointerException naming the first one whose lookup returned null; otherwise it builds the
 * binding from the found views. Two extra getters return the same search EditText as edtInput
 * under other names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.coorchice.library.SuperTextView;
import com.yiqicheng.parental.R;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

public final class NoticeDataBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final EditText edtInput;

  public final ImageView ivIconClean;

  public final IndexFastScrollRecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Takes the views in field order with no null checks; only bind guarantees that they are all
   * present.
   */
  public NoticeDataBinding(ConstraintLayout rootView, EditText edtInput,
      ImageView ivIconClean, IndexFastScrollRecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.edtInput = edtInput;
    this.ivIconClean = ivIconClean;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static NoticeDataBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller places the returned root.
    return bind(inflater.inflate(R.layout.fragment_noticedata, null, false));
  }

  /**
   * Precondition: rootView is the root of fragment_noticedata, a ConstraintLayout, or the cast in
   * the return throws ClassCastException.
   */
  public static NoticeDataBinding bind(View rootView) {
    int id;
    // A break anywhere here skips the return, and id then names the lookup that came back null.
    missingId: {
      id = R.id.clSearch;
      ConstraintLayout clSearch = (ConstraintLayout) uk.a_2.h(id, rootView);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.edtInput;
      EditText edtInput = (EditText) uk.a_2.h(id, rootView);
      if (edtInput == null) {
        break missingId;
      }

      id = R.id.ivIconClean;
      ImageView ivIconClean = (ImageView) uk.a_2.h(id, rootView);
      if (ivIconClean == null) {
        break missingId;
      }

      id = R.id.ivIconSrarch;
      ImageView ivIconSrarch = (ImageView) uk.a_2.h(id, rootView);
      if (ivIconSrarch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The list must be an IndexFastScrollRecyclerView; a plain RecyclerView under this id fails
      // this cast.
      IndexFastScrollRecyclerView recyclerView = (IndexFastScrollRecyclerView) uk.a_2.h(id, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) uk.a_2.h(id, rootView);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      SuperTextView tvTip = (SuperTextView) uk.a_2.h(id, rootView);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null.
      return new NoticeDataBinding((ConstraintLayout) rootView, edtInput, ivIconClean, recyclerView,
          swipeRefreshLayout);
    }
    // The message includes the resource name of the first missing id, for example one ending in
    // id/swipeRefreshLayout when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The search field, under the names the notice page and its listeners use. */
  public EditText getInputEdit() {
    return edtInput;
  }

  /**
   * Returns the same object as getInputEdit and edtInput, so text read or set through any of the
   * three acts on one widget.
   */
  public EditText getEtSearch() {
    return edtInput;
  }
}
