package app.login.check;

public final class SettingsDelegates {
    public static final zk.v_2[] delegatedProperties = new zk.v_2[]{f5.a_2.u(SettingsDelegates.class, "customerServiceNotice", "getCustomerServiceNotice()Z", 0)};
}
