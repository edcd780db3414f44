/*
 * Holds reflection metadata for a single mutable boolean property, customerServiceNotice, declared
 * on SettingsDelegates.
 */
package app.login.check;

public final class SettingsDelegates {
    public static final kotlin.reflect.KProperty[] delegatedProperties = new kotlin.reflect.KProperty[]{kotlin.jvm.internal.Reflection.mutableProperty1(new kotlin.jvm.internal.MutablePropertyReference1Impl(SettingsDelegates.class, "customerServiceNotice", "getCustomerServiceNotice()Z", 0))};
}
