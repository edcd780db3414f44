// Stand-in for Meizu push's R8-renamed reflective static-method call (not served): b() calls the
// named static method of the class and reports whether that worked (Result.b) and its value
// (Result.c); a missing class or method gives b = false.
package gh;

import java.lang.reflect.Method;

public final class c_2 {
    private final a_2 owner;
    private final String name;
    private final Class<?>[] parameterTypes;

    public c_2(a_2 owner, String name, Class<?>[] parameterTypes) {
        this.owner = owner;
        this.name = name;
        this.parameterTypes = parameterTypes;
    }

    public Result b(Object... args) {
        Result result = new Result();
        try {
            Method method = owner.load().getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            result.c = method.invoke(null, args);
            result.b = true;
        } catch (Exception e) {
            result.b = false;
        }
        return result;
    }

    public static final class Result {
        public boolean b;
        public Object c;
    }
}
