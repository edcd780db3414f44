/*
 * Turns a long press into an action on one of four owners, using one listener class for all of
 * them. kind decides which type target is cast to and which static entry point receives it. The
 * target passed to the constructor must be of the type that matches kind, or the cast throws
 * ClassCastException when the view is long-pressed. Only the MKWebViewFragment path can return
 * true. All other paths return false.
 */
package app.login;

import android.view.View;

import app.guard3.AppRequestHelper;
import com.briteto.parent.login.MainLoginFragment;
import com.briteto.parent.login.OverseasLoginFragment;
import com.briteto.parent.me.AdminActivity;
import com.briteto.parent.me.SecuritySettingActivity;
import com.drabelia.mkwebview.MKWebViewFragment;

/**
 * 长按事件处理器
 *
 * 核心功能：
 * 实现 View.OnLongClickListener 接口，按目标类型把长按事件交给对应的 Fragment/Activity 处理。
 */
public final class LongClickHandler implements View.OnLongClickListener {

    public final Object target;  // 目标对象（Fragment或Activity）
    public final int kind;        // 目标类型，对应不同Fragment/Activity的处理逻辑

    /**
     * 构造函数
     * @param target 要操作的目标对象
     * @param kind 对象类型，决定长按后的具体行为
     */
    public LongClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * 长按事件回调
     *
     * @param view 被长按的View
     * @return 除 MKWebViewFragment 外均返回 false，表示不消费事件
     */
    @Override
    public final boolean onLongClick(View view) {
        Object frag = this.target;

        // 0 is MainLoginFragment, 1 is OverseasLoginFragment and 2 is MKWebViewFragment. Any other
        // value, negatives included, treats target as SecuritySettingActivity.
        switch (this.kind) {
            case 0:
                // MainLoginFragment
                MainLoginFragment mainLoginFrag = (MainLoginFragment) frag;
                MainLoginFragment.Companion.openAdminActivity(mainLoginFrag);
                break;

            case 1:
                // OverseasLoginFragment
                OverseasLoginFragment overseasFrag = (OverseasLoginFragment) frag;
                OverseasLoginFragment.navigateToAdmin(overseasFrag);
                break;

            case 2:
                // MKWebViewFragment：结果由 Fragment 决定
                MKWebViewFragment webViewFrag = (MKWebViewFragment) frag;
                // Returns early with the fragment's answer, so only this path can report the long
                // press as consumed.
                return MKWebViewFragment.handleLongClickDisabled(webViewFrag, view);

            default:
                // SecuritySettingActivity：打开 AdminActivity
                SecuritySettingActivity securityActivity = (SecuritySettingActivity) frag;
                AppRequestHelper securityHelper = SecuritySettingActivity.helper;
                AdminActivity.helper.getClass();
                // The static helper method receives the activity itself and opens the admin screen
                // from it.
                AppRequestHelper.openAdminActivity(securityActivity);
                break;
        }

        // 返回false表示事件未被消费，继续传递
        return false;
    }
}
