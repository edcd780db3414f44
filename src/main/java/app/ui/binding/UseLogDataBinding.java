/*
 * Binds a layout holding a search field, a clear icon, an IndexFastScrollRecyclerView and a
 * SwipeRefreshLayout. inflate builds it, and bind checks six ids but keeps four; two getters
 * return the search views under other names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.yiqicheng.parental.R;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;
import androidx.viewbinding.ViewBinding;
import views.ViewFinder;

public final class UseLogDataBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final EditText input;
    public final ImageView clearIcon;
    public final IndexFastScrollRecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    public UseLogDataBinding(ConstraintLayout root, EditText input, ImageView clearIcon, IndexFastScrollRecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout) {
        this.root = root;
        this.input = input;
        this.clearIcon = clearIcon;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }

    public static UseLogDataBinding inflate(LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(R.layout.fragment_uselogdata, null, false));
    }

    public static UseLogDataBinding bind(View view) {
        // i holds the id being looked up, for the error message
        int i = R.id.clSearch;
        // clSearch and, below, ivIconSrarch are only null-checked and never stored, so the layout
        // must still contain both or bind throws.
        if (((ConstraintLayout) ViewFinder.findChild(R.id.clSearch, view)) != null) {
            i = R.id.edtInput;
            EditText editText = (EditText) ViewFinder.findChild(R.id.edtInput, view);
            if (editText != null) {
                i = R.id.ivIconClean;
                ImageView imageView = (ImageView) ViewFinder.findChild(R.id.ivIconClean, view);
                if (imageView != null) {
                    i = R.id.ivIconSrarch;
                    if (((ImageView) ViewFinder.findChild(R.id.ivIconSrarch, view)) != null) {
                        i = R.id.recyclerView;
                        IndexFastScrollRecyclerView indexFastScrollRecyclerView = (IndexFastScrollRecyclerView) ViewFinder.findChild(R.id.recyclerView, view);
                        if (indexFastScrollRecyclerView != null) {
                            i = R.id.swipeRefreshLayout;
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewFinder.findChild(R.id.swipeRefreshLayout, view);
                            if (swipeRefreshLayout != null) {
                                // Reached only after all six lookups pass. The root cast requires
                                // the layout's top element to be a ConstraintLayout.
                                return new UseLogDataBinding((ConstraintLayout) view, editText, imageView, indexFastScrollRecyclerView, swipeRefreshLayout);
                            }
                        }
                    }
                }
            }
        }
        // Example: with edtInput absent, clSearch passes, i holds R.id.edtInput, and the message
        // names edtInput.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /** The search field and its clear icon, under the names the use-log page's listeners use. */
    public EditText getEtSearch() {
        // The same object as the input field, bound to edtInput.
        return input;
    }

    /**
     * Returns the same ImageView as the clearIcon field, found under ivIconClean.
     */
    public ImageView getIvIconClean() {
        return clearIcon;
    }
}
