package app.login;

import app.text.MessageFormatter;
import com.briteto.parent.login.MainLoginFragment;
import kotlin.reflect.KProperty;

/**
 * 登录协议确认状态存储类
 *
 * 通过 MainLoginFragment 的 ConfirmLoginAgreement 偏好读写用户是否已同意登录协议。
 */
public final class LoginAgreementStore {

    /**
     * 委托属性引用数组
     * delegates[0] 对应 ConfirmLoginAgreement 属性
     * delegates[1] 对应 OLdConfirmPrivacyAgreement 属性
     */
    public static final KProperty[] delegates = new KProperty[]{
            MessageFormatter.propertyReference(LoginAgreementStore.class,
                    "ConfirmLoginAgreement", "getConfirmLoginAgreement()Z", 0),
            MessageFormatter.propertyReference(LoginAgreementStore.class,
                    "OLdConfirmPrivacyAgreement", "getOLdConfirmPrivacyAgreement()Z", 0)
    };

    /**
     * 获取用户是否已同意登录协议
     *
     * @return true 表示已同意，false 表示未同意
     */
    public static boolean getConfirmLoginAgreement() {
        return MainLoginFragment.Companion.isConfirmLoginAgreement();
    }

    /**
     * 保存用户同意登录协议的状态
     *
     * @param value true 表示用户同意，false 表示未同意
     */
    public static void setConfirmLoginAgreement(boolean value) {
        MainLoginFragment.Companion.setConfirmLoginAgreement(value);
    }

    /**
     * 将 Fragment 实例保存到 MainLoginFragment 的静态引用
     *
     * @param fragment MainLoginFragment 实例
     */
    public static void setLoginFragment(MainLoginFragment fragment) {
        // Each call overwrites the previous static instance. Passing null clears it.
        MainLoginFragment.Companion.setInstance(fragment);
    }
}
