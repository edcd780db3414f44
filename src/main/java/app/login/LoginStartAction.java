package app.login;

import com.briteto.parent.login.MainLoginFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * MainLoginFragment 登录启动 Action 类
 *
 * 核心功能：记录用户已确认登录协议，然后按 scene 启动对应的登录流程
 */
public final class LoginStartAction implements Function0 {

    // 所属的 MainLoginFragment 实例
    public final MainLoginFragment fragment;
    // 区分不同场景的标识符
    public final int scene;

    public LoginStartAction(MainLoginFragment fragment, int scene) {
        this.scene = scene;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // Every scene stores the agreement as confirmed before login starts, so the flag stays set
        // even if the login itself fails.
        switch (this.scene) {
            case 1:
                // 以登录方式 2 登录
                LoginAgreementStore.setConfirmLoginAgreement(true);
                // Scene 1 always uses login type 2, whatever loginType the fragment holds.
                this.fragment.performLogin(2, "");
                break;

            default:
                // 其余场景
                LoginAgreementStore.setConfirmLoginAgreement(true);
                // Any scene other than 0 or 1 starts one-click login.
                this.fragment.startOneClickLogin(1);
                break;

            case 0:
                // 使用 Fragment 当前的登录方式
                LoginAgreementStore.setConfirmLoginAgreement(true);
                this.fragment.performLogin(this.fragment.getLoginType(), "");
                break;
        }

        // 返回 Kotlin 的 Unit.INSTANCE（相当于 Java 的 void）
        return Unit.INSTANCE;
    }
}
