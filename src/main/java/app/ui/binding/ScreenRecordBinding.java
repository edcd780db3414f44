/*
 * Binds activity_screen_record to fields for a screen with a title bar, a permission banner, error
 * texts, a loading ProgressBar and a FrameLayout for remote video. bind resolves 15 ids with
 * uk.a_2.h in a fixed order, requires each to be non-null, and passes 13 of them plus the
 * ConstraintLayout root to the constructor; tv_buy and tv_tap are checked but not kept. inflate
 * supplies a layout inflated without a parent, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabelia.mkbase.view.CommonTitleBar;
import com.yiqicheng.parental.R;

/**
 * Every field is final and set once in the constructor; bind gives each one a checked non-null
 * value.
 */
public final class ScreenRecordBinding implements androidx.viewbinding.ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView btnPermissionEnable;

    @NonNull
    public final ConstraintLayout clBuy;

    @NonNull
    public final ConstraintLayout clCommondInfo;

    @NonNull
    public final ConstraintLayout clTap;

    @NonNull
    public final CommonTitleBar commonTitle;

    @NonNull
    public final ProgressBar durationLoading;

    @NonNull
    public final TextView errorInfo;

    /**
     * Matches the id R.id.errorInfoParennt letter for letter; the TextView it holds is distinct
     * from errorInfo.
     */
    @NonNull
    public final TextView errorInfoParennt;

    @NonNull
    public final ConstraintLayout permissionBanner;

    @NonNull
    public final FrameLayout remoteVideoView;

    /**
     * Filled from R.id.tvCommondInfo, not from tv_buy, although tv_buy is looked up just before
     * it.
     */
    @NonNull
    public final TextView tvCommondInfo;

    @NonNull
    public final TextView tvPermissionMessage;

    @NonNull
    public final TextView tvUseTimeInfo;

    /**
     * Parameter names do not follow bind's locals: textView4, textView5 and textView6 here receive
     * bind's textView5, textView6 and textView8, i.e. tvCommondInfo, tv_permission_message and
     * tvUseTimeInfo. Keep this mapping when adding or reordering arguments.
     */
    public ScreenRecordBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout4, @NonNull CommonTitleBar commonTitleBar, @NonNull ProgressBar progressBar, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ConstraintLayout constraintLayout5, @NonNull FrameLayout frameLayout, @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6) {
        this.rootView = constraintLayout;
        this.btnPermissionEnable = textView;
        this.clBuy = constraintLayout2;
        this.clCommondInfo = constraintLayout3;
        this.clTap = constraintLayout4;
        this.commonTitle = commonTitleBar;
        this.durationLoading = progressBar;
        this.errorInfo = textView2;
        this.errorInfoParennt = textView3;
        this.permissionBanner = constraintLayout5;
        this.remoteVideoView = frameLayout;
        this.tvCommondInfo = textView4;
        this.tvPermissionMessage = textView5;
        this.tvUseTimeInfo = textView6;
    }

    @NonNull
    public static ScreenRecordBinding bind(@NonNull View view) {
        // i tracks the id being resolved; if the first 14 views resolve and tvUseTimeInfo does
        // not, the exception message names tvUseTimeInfo.
        int i = R.id.btn_permission_enable;
        // Each result is cast before its null check, so a view of the wrong class under a required
        // id throws ClassCastException at that cast.
        TextView textView = (TextView) uk.a_2.h(R.id.btn_permission_enable, view);
        if (textView != null) {
            i = R.id.cl_buy;
            ConstraintLayout constraintLayout = (ConstraintLayout) uk.a_2.h(R.id.cl_buy, view);
            if (constraintLayout != null) {
                i = R.id.clCommondInfo;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) uk.a_2.h(R.id.clCommondInfo, view);
                if (constraintLayout2 != null) {
                    i = R.id.cl_tap;
                    ConstraintLayout constraintLayout3 = (ConstraintLayout) uk.a_2.h(R.id.cl_tap, view);
                    if (constraintLayout3 != null) {
                        i = R.id.common_title;
                        CommonTitleBar commonTitleBar = (CommonTitleBar) uk.a_2.h(R.id.common_title, view);
                        if (commonTitleBar != null) {
                            i = R.id.durationLoading;
                            ProgressBar progressBar = (ProgressBar) uk.a_2.h(R.id.durationLoading, view);
                            if (progressBar != null) {
                                i = R.id.errorInfo;
                                TextView textView2 = (TextView) uk.a_2.h(R.id.errorInfo, view);
                                if (textView2 != null) {
                                    i = R.id.errorInfoParennt;
                                    TextView textView3 = (TextView) uk.a_2.h(R.id.errorInfoParennt, view);
                                    if (textView3 != null) {
                                        i = R.id.permission_banner;
                                        ConstraintLayout constraintLayout4 = (ConstraintLayout) uk.a_2.h(R.id.permission_banner, view);
                                        if (constraintLayout4 != null) {
                                            i = R.id.remoteVideoView;
                                            // remoteVideoView is kept as a plain FrameLayout; the
                                            // binding places no child in it.
                                            FrameLayout frameLayout = (FrameLayout) uk.a_2.h(R.id.remoteVideoView, view);
                                            if (frameLayout != null) {
                                                // tv_buy is required but not passed on; textView4
                                                // exists only to be tested for null.
                                                i = R.id.tv_buy;
                                                TextView textView4 = (TextView) uk.a_2.h(R.id.tv_buy, view);
                                                if (textView4 != null) {
                                                    i = R.id.tvCommondInfo;
                                                    TextView textView5 = (TextView) uk.a_2.h(R.id.tvCommondInfo, view);
                                                    if (textView5 != null) {
                                                        i = R.id.tv_permission_message;
                                                        TextView textView6 = (TextView) uk.a_2.h(R.id.tv_permission_message, view);
                                                        if (textView6 != null) {
                                                            // Like tv_buy, tv_tap must exist but is dropped;
                                                            // textView7 is not used after its check.
                                                            i = R.id.tv_tap;
                                                            TextView textView7 = (TextView) uk.a_2.h(R.id.tv_tap, view);
                                                            if (textView7 != null) {
                                                                i = R.id.tvUseTimeInfo;
                                                                TextView textView8 = (TextView) uk.a_2.h(R.id.tvUseTimeInfo, view);
                                                                if (textView8 != null) {
                                                                    // Arguments follow the constructor order: the root
                                                                    // cast to ConstraintLayout, then the kept locals,
                                                                    // with textView4 and textView7 skipped. A root that
                                                                    // is not a ConstraintLayout throws
                                                                    // ClassCastException here.
                                                                    return new ScreenRecordBinding((ConstraintLayout) view, textView, constraintLayout, constraintLayout2, constraintLayout3, commonTitleBar, progressBar, textView2, textView3, constraintLayout4, frameLayout, textView5, textView6, textView8);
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
        // Every failed check falls through to here; getResourceName expands the id held in i into
        // the resource name appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * A null parent with attachToRoot false leaves the root unattached, so the caller must add
     * getRoot() to the window or a container.
     */
    @NonNull
    public static ScreenRecordBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return bind(layoutInflater.inflate(R.layout.activity_screen_record, null, false));
    }

    @Override // z5.a_2
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
