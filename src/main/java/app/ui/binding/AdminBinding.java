/*
 * Wraps an inflated activity_admin tree and hands out typed references to its buttons, text
 * inputs, back icon and current-value labels. inflate builds the tree with no parent and passes it
 * to bind. bind walks a fixed list of ids one at a time and stops at the first lookup that comes
 * back null. Only when every id resolves does bind call the constructor, so a binding it returns
 * holds a non-null reference in every child field. getRoot hands back the very view that bind was
 * given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yiqicheng.parental.R;

import views.ViewFinder;

/**
 * 管理员配置页视图绑定类，负责暴露配置输入框和动作按钮等控件引用。
 */
public final class AdminBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Held as the concrete ConstraintLayout type and returned by getRoot. Unlike the child views,
     * bind never searches for it by id: it is the view passed in, cast in bind's final return
     * statement.
     */
    public final ConstraintLayout rootView;

    /**
     * The nine Button fields are each filled from the id spelled like the field. The layout must
     * define each one as a Button or a subclass. Otherwise the cast in bind throws
     * ClassCastException rather than the missing-view NullPointerException.
     */
    @NonNull
    public final Button btnChangeActualService;

    @NonNull
    public final Button btnChangeActualWeb;

    @NonNull
    public final Button btnChangeActualWebsite;

    @NonNull
    public final Button btnChangeLocalService;

    @NonNull
    public final Button btnChangeLocalWeb;

    @NonNull
    public final Button btnChangeLocalWebsite;

    @NonNull
    public final Button btnChangeProducthost;

    @NonNull
    public final Button btnChangeTesthost;

    @NonNull
    public final Button btnIntranetConfig;

    /**
     * The five EditText fields are each matched to the id of the same name. bind only checks that
     * they are present and of this type; it neither reads nor sets their text.
     */
    @NonNull
    public final EditText etIntranetConfig;

    @NonNull
    public final EditText etLocalServiceApiConfig;

    @NonNull
    public final EditText etLocalServiceWebConfig;

    @NonNull
    public final EditText etLocalWebConfig;

    @NonNull
    public final EditText etLocalWebsiteConfig;

    /**
     * Filled from R.id.iv_back, a snake-case id unlike the other controls here, so renaming the
     * layout id or this field does not carry over to the other.
     */
    @NonNull
    public final AppCompatImageView ivBack;

    @NonNull
    public final TextView tvCurrentApi;

    @NonNull
    public final TextView tvCurrentWeb;

    @NonNull
    public final TextView tvCurrentWebsite;

    /**
     * Declared after tvCurrentWebsite. In the constructor, though, this and tvCurrentServiceWeb
     * come before tvCurrentWeb and tvCurrentWebsite. Callers must follow the constructor's
     * argument order, not this declaration order.
     */
    @NonNull
    public final TextView tvCurrentServiceApi;

    @NonNull
    public final TextView tvCurrentServiceWeb;

    public AdminBinding(@NonNull ConstraintLayout rootView,
                        @NonNull Button btnChangeActualService,
                        @NonNull Button btnChangeActualWeb,
                        @NonNull Button btnChangeActualWebsite,
                        @NonNull Button btnChangeLocalService,
                        @NonNull Button btnChangeLocalWeb,
                        @NonNull Button btnChangeLocalWebsite,
                        @NonNull Button btnChangeProducthost,
                        @NonNull Button btnChangeTesthost,
                        @NonNull Button btnIntranetConfig,
                        @NonNull EditText etIntranetConfig,
                        @NonNull EditText etLocalServiceApiConfig,
                        @NonNull EditText etLocalServiceWebConfig,
                        @NonNull EditText etLocalWebConfig,
                        @NonNull EditText etLocalWebsiteConfig,
                        @NonNull AppCompatImageView ivBack,
                        @NonNull TextView tvCurrentApi,
                        @NonNull TextView tvCurrentServiceApi,
                        @NonNull TextView tvCurrentServiceWeb,
                        @NonNull TextView tvCurrentWeb,
                        @NonNull TextView tvCurrentWebsite) {
        // Every field is final, so a binding's references never change after construction.
        this.rootView = rootView;
        this.btnChangeActualService = btnChangeActualService;
        this.btnChangeActualWeb = btnChangeActualWeb;
        this.btnChangeActualWebsite = btnChangeActualWebsite;
        this.btnChangeLocalService = btnChangeLocalService;
        this.btnChangeLocalWeb = btnChangeLocalWeb;
        this.btnChangeLocalWebsite = btnChangeLocalWebsite;
        this.btnChangeProducthost = btnChangeProducthost;
        this.btnChangeTesthost = btnChangeTesthost;
        this.btnIntranetConfig = btnIntranetConfig;
        this.etIntranetConfig = etIntranetConfig;
        this.etLocalServiceApiConfig = etLocalServiceApiConfig;
        this.etLocalServiceWebConfig = etLocalServiceWebConfig;
        this.etLocalWebConfig = etLocalWebConfig;
        this.etLocalWebsiteConfig = etLocalWebsiteConfig;
        this.ivBack = ivBack;
        this.tvCurrentApi = tvCurrentApi;
        this.tvCurrentServiceApi = tvCurrentServiceApi;
        this.tvCurrentServiceWeb = tvCurrentServiceWeb;
        this.tvCurrentWeb = tvCurrentWeb;
        this.tvCurrentWebsite = tvCurrentWebsite;
    }

    /**
     * Satisfies the ViewBinding contract by returning the stored root, which is the same object
     * that was passed to bind.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and attachToParent false. The inflater therefore ignores the
     * layout_ attributes on the root element, and the tree is attached nowhere until the caller
     * adds it.
     */
    @NonNull
    public static AdminBinding inflate(@NonNull LayoutInflater inflater) {
        // R.layout.activity_admin must be the layout that defines every id bind checks. Pointing
        // this at a different layout still compiles but throws at the first id that layout lacks.
        View root = inflater.inflate(R.layout.activity_admin, null, false);
        return bind(root);
    }

    /**
     * Resolves the required views in a fixed order and reassigns id before each lookup, so when a
     * lookup yields null, id still names the view that failed. A null result skips every remaining
     * nested branch and falls through to the throw at the end. For example, if every control
     * through etLocalWebConfig resolves but etLocalWebsiteConfig comes back null, id holds
     * R.id.etLocalWebsiteConfig and the message names that entry. Later ids are never looked up,
     * so only one missing view is reported per call.
     */
    @NonNull
    public static AdminBinding bind(@NonNull View rootView) {
        // Lookup order matters for error reporting: of several missing views, only the first one
        // checked is named in the exception.
        int id = R.id.btnChangeActualService;
        Button btnChangeActualService = (Button) ViewFinder.findView(id, rootView);
        if (btnChangeActualService != null) {
            id = R.id.btnChangeActualWeb;
            Button btnChangeActualWeb = (Button) ViewFinder.findView(id, rootView);
            if (btnChangeActualWeb != null) {
                id = R.id.btnChangeActualWebsite;
                Button btnChangeActualWebsite = (Button) ViewFinder.findView(id, rootView);
                if (btnChangeActualWebsite != null) {
                    id = R.id.btnChangeLocalService;
                    Button btnChangeLocalService = (Button) ViewFinder.findView(id, rootView);
                    if (btnChangeLocalService != null) {
                        id = R.id.btnChangeLocalWeb;
                        Button btnChangeLocalWeb = (Button) ViewFinder.findView(id, rootView);
                        if (btnChangeLocalWeb != null) {
                            id = R.id.btnChangeLocalWebsite;
                            Button btnChangeLocalWebsite = (Button) ViewFinder.findView(id, rootView);
                            if (btnChangeLocalWebsite != null) {
                                id = R.id.btnChangeProducthost;
                                Button btnChangeProducthost = (Button) ViewFinder.findView(id, rootView);
                                if (btnChangeProducthost != null) {
                                    id = R.id.btnChangeTesthost;
                                    Button btnChangeTesthost = (Button) ViewFinder.findView(id, rootView);
                                    if (btnChangeTesthost != null) {
                                        id = R.id.btnIntranetConfig;
                                        Button btnIntranetConfig = (Button) ViewFinder.findView(id, rootView);
                                        if (btnIntranetConfig != null) {
                                            // common_title is a presence check only, like the
                                            // later layoutIntranetConfig, layoutServiceConfig,
                                            // layoutWebConfig, layoutWebsiteConfig and
                                            // tv_common_title lookups. None of these views reaches
                                            // the constructor, yet a layout lacking any of them
                                            // still makes bind throw. In this layout, common_title
                                            // must also be a ConstraintLayout for its cast to
                                            // succeed.
                                            id = R.id.common_title;
                                            ConstraintLayout commonTitle = (ConstraintLayout) ViewFinder.findView(id, rootView);
                                            if (commonTitle != null) {
                                                id = R.id.etIntranetConfig;
                                                EditText etIntranetConfig = (EditText) ViewFinder.findView(id, rootView);
                                                if (etIntranetConfig != null) {
                                                    id = R.id.etLocalServiceApiConfig;
                                                    EditText etLocalServiceApiConfig = (EditText) ViewFinder.findView(id, rootView);
                                                    if (etLocalServiceApiConfig != null) {
                                                        id = R.id.etLocalServiceWebConfig;
                                                        EditText etLocalServiceWebConfig = (EditText) ViewFinder.findView(id, rootView);
                                                        if (etLocalServiceWebConfig != null) {
                                                            id = R.id.etLocalWebConfig;
                                                            EditText etLocalWebConfig = (EditText) ViewFinder.findView(id, rootView);
                                                            if (etLocalWebConfig != null) {
                                                                id = R.id.etLocalWebsiteConfig;
                                                                EditText etLocalWebsiteConfig = (EditText) ViewFinder.findView(id, rootView);
                                                                if (etLocalWebsiteConfig != null) {
                                                                    id = R.id.iv_back;
                                                                    AppCompatImageView ivBack = (AppCompatImageView) ViewFinder.findView(id, rootView);
                                                                    if (ivBack != null) {
                                                                        // All four containers must exist and be
                                                                        // LinearLayouts. Dropping one from the layout while
                                                                        // this check remains makes every bind call fail.
                                                                        id = R.id.layoutIntranetConfig;
                                                                        LinearLayout layoutIntranetConfig = (LinearLayout) ViewFinder.findView(id, rootView);
                                                                        if (layoutIntranetConfig != null) {
                                                                            id = R.id.layoutServiceConfig;
                                                                            LinearLayout layoutServiceConfig = (LinearLayout) ViewFinder.findView(id, rootView);
                                                                            if (layoutServiceConfig != null) {
                                                                                id = R.id.layoutWebConfig;
                                                                                LinearLayout layoutWebConfig = (LinearLayout) ViewFinder.findView(id, rootView);
                                                                                if (layoutWebConfig != null) {
                                                                                    id = R.id.layoutWebsiteConfig;
                                                                                    LinearLayout layoutWebsiteConfig = (LinearLayout) ViewFinder.findView(id, rootView);
                                                                                    if (layoutWebsiteConfig != null) {
                                                                                        // Cast to TextView and then discarded, like the
                                                                                        // other unstored views.
                                                                                        id = R.id.tv_common_title;
                                                                                        TextView commonTitleText = (TextView) ViewFinder.findView(id, rootView);
                                                                                        if (commonTitleText != null) {
                                                                                            // The layout id is spelled tvCurrentAPI, while the
                                                                                            // local and field use tvCurrentApi. Renaming the
                                                                                            // layout id breaks this R.id reference at compile
                                                                                            // time, and a search for the field name will not
                                                                                            // find the id.
                                                                                            id = R.id.tvCurrentAPI;
                                                                                            TextView tvCurrentApi = (TextView) ViewFinder.findView(id, rootView);
                                                                                            if (tvCurrentApi != null) {
                                                                                                id = R.id.tvCurrentServiceApi;
                                                                                                TextView tvCurrentServiceApi = (TextView) ViewFinder.findView(id, rootView);
                                                                                                if (tvCurrentServiceApi != null) {
                                                                                                    id = R.id.tvCurrentServiceWeb;
                                                                                                    TextView tvCurrentServiceWeb = (TextView) ViewFinder.findView(id, rootView);
                                                                                                    if (tvCurrentServiceWeb != null) {
                                                                                                        id = R.id.tvCurrentWeb;
                                                                                                        TextView tvCurrentWeb = (TextView) ViewFinder.findView(id, rootView);
                                                                                                        if (tvCurrentWeb != null) {
                                                                                                            id = R.id.tvCurrentWebsite;
                                                                                                            TextView tvCurrentWebsite = (TextView) ViewFinder.findView(id, rootView);
                                                                                                            if (tvCurrentWebsite != null) {
                                                                                                                // Reached only after all twenty-six lookups succeed:
                                                                                                                // twenty stored controls plus six presence checks.
                                                                                                                // The root is cast here, after every child check, so
                                                                                                                // a root that is not a ConstraintLayout throws
                                                                                                                // ClassCastException and not the
                                                                                                                // NullPointerException below.
                                                                                                                return new AdminBinding((ConstraintLayout) rootView,
                                                                                                                        btnChangeActualService,
                                                                                                                        btnChangeActualWeb,
                                                                                                                        btnChangeActualWebsite,
                                                                                                                        btnChangeLocalService,
                                                                                                                        btnChangeLocalWeb,
                                                                                                                        btnChangeLocalWebsite,
                                                                                                                        btnChangeProducthost,
                                                                                                                        btnChangeTesthost,
                                                                                                                        btnIntranetConfig,
                                                                                                                        etIntranetConfig,
                                                                                                                        etLocalServiceApiConfig,
                                                                                                                        etLocalServiceWebConfig,
                                                                                                                        etLocalWebConfig,
                                                                                                                        etLocalWebsiteConfig,
                                                                                                                        ivBack,
                                                                                                                        tvCurrentApi,
                                                                                                                        tvCurrentServiceApi,
                                                                                                                        tvCurrentServiceWeb,
                                                                                                                        tvCurrentWeb,
                                                                                                                        tvCurrentWebsite);
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for every null lookup. getResourceName(id) turns the numeric id into a name
        // of the form package:id/entry. With btnChangeTesthost absent, for instance, the message
        // ends in :id/btnChangeTesthost.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
