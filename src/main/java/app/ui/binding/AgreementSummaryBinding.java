/*
 * Binds an inflated activity_agreement_summary tree. inflate builds the tree with no parent and
 * passes it to bind, which requires nine ids to resolve before it constructs the binding. Five of
 * those views are kept as fields: the two action labels and three content labels. The other four
 * are checked for presence only. The agree and exit controls are typed as TextView, so the layout
 * may define them as TextView or any subclass, Button included.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.yiqicheng.parental.R;

import views.ViewFinder;

/**
 * 协议摘要页视图绑定。
 */
public final class AgreementSummaryBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout only after all nine lookups succeed.
     */
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView btAgree;

    @NonNull
    public final TextView btExit;

    @NonNull
    public final TextView tvContent1;

    @NonNull
    public final TextView tvContentPrivacyAgreement;

    @NonNull
    public final TextView tvContentUserAgreement;

    /**
     * Assigns the five views without checks. All parameters after the root are TextView, so
     * argument order alone decides which view lands in which field.
     */
    public AgreementSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btAgree,
            @NonNull TextView btExit, @NonNull TextView tvContent1, @NonNull TextView tvContentPrivacyAgreement,
            @NonNull TextView tvContentUserAgreement) {
        this.rootView = rootView;
        this.btAgree = btAgree;
        this.btExit = btExit;
        this.tvContent1 = tvContent1;
        this.tvContentPrivacyAgreement = tvContentPrivacyAgreement;
        this.tvContentUserAgreement = tvContentUserAgreement;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AgreementSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent with attachToParent false, so the inflater ignores the root's layout_
        // attributes and the caller decides where the tree goes.
        View root = inflater.inflate(R.layout.activity_agreement_summary, null, false);
        return bind(root);
    }

    /**
     * Each failed lookup leaves id set to that view's id and drops through to the throw. For
     * instance, a layout without tv_content_5 passes the first five checks, and the exception
     * names tv_content_5.
     */
    @NonNull
    public static AgreementSummaryBinding bind(@NonNull View rootView) {
        int id = R.id.bt_agree;
        TextView btAgree = (TextView) ViewFinder.findView(id, rootView);
        if (btAgree != null) {
            id = R.id.bt_exit;
            TextView btExit = (TextView) ViewFinder.findView(id, rootView);
            if (btExit != null) {
                // ll_bottom, tv_content_2, tv_content_5 and tv_title are required but not stored.
                // Leaving any of them out of the layout makes bind throw, even though the binding
                // never exposes them.
                id = R.id.ll_bottom;
                android.widget.LinearLayout llBottom = (LinearLayout) ViewFinder.findView(id, rootView);
                if (llBottom != null) {
                    id = R.id.tv_content_1;
                    TextView tvContent1 = (TextView) ViewFinder.findView(id, rootView);
                    if (tvContent1 != null) {
                        id = R.id.tv_content_2;
                        TextView tvContent2 = (TextView) ViewFinder.findView(id, rootView);
                        if (tvContent2 != null) {
                            id = R.id.tv_content_5;
                            TextView tvContent5 = (TextView) ViewFinder.findView(id, rootView);
                            if (tvContent5 != null) {
                                id = R.id.tv_content_privacy_agreement;
                                TextView tvContentPrivacyAgreement = (TextView) ViewFinder.findView(id, rootView);
                                if (tvContentPrivacyAgreement != null) {
                                    id = R.id.tv_content_user_agreement;
                                    TextView tvContentUserAgreement = (TextView) ViewFinder.findView(id, rootView);
                                    if (tvContentUserAgreement != null) {
                                        id = R.id.tv_title;
                                        TextView tvTitle = (TextView) ViewFinder.findView(id, rootView);
                                        if (tvTitle != null) {
                                            return new AgreementSummaryBinding((ConstraintLayout) rootView,
                                                    btAgree,
                                                    btExit,
                                                    tvContent1,
                                                    tvContentPrivacyAgreement,
                                                    tvContentUserAgreement);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
