// Stand-in for an R8-outlined Kotlin reflection helper (`app.text.MessageFormatter`): the property reference
// the compiled code builds for a delegated property (Reflection.property1 of a PropertyReference1Impl).
package app.text;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MessageFormatter {
    private MessageFormatter() {
    }

    /** The reference to property name (JVM getter signature) of owner. */
    public static KProperty propertyReference(Class<?> owner, String name, String signature, int flags) {
        return Reflection.property1(new PropertyReference1Impl(owner, name, signature, flags));
    }
}
