package app.login;

import app.text.MessageFormatter;
import com.briteto.parent.login.MainLoginFragment;
import kotlin.reflect.KProperty;

/**
 * 登录协议确认状态存储类
 *
 * 通过 MainLoginFragment.loginAgreementKey 读写用户是否已同意登录协议。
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
        // Index 0 must stay the ConfirmLoginAgreement reference. The cast unboxes, so a null
        // stored value throws NullPointerException.
        return (boolean) MainLoginFragment.loginAgreementKey.getValue(delegates[0]);
    }

    /**
     * 保存用户同意登录协议的状态
     *
     * @param value true 表示用户同意，false 表示未同意
     */
    public static void setConfirmLoginAgreement(boolean value) {
        // Uses the same delegates entry as the getter, so the getter reads back exactly what is
        // set here.
        MainLoginFragment.loginAgreementKey.setValue(value, delegates[0]);
    }

    /**
     * 将 Fragment 实例保存到 MainLoginFragment 的静态引用
     *
     * @param fragment MainLoginFragment 实例
     */
    public static void setLoginFragment(MainLoginFragment fragment) {
        // Each call overwrites the previous static instance. Passing null clears it.
        MainLoginFragment.instance = fragment;
    }
}
