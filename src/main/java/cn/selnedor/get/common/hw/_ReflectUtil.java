package cn.selnedor.get.common.hw;

import java.lang.reflect.Method;

/**
 * Reflection steps of the telephony variants. Each step yields null when the class, the method or
 * the call is not there on this device, so the next step (and the variant's own fallback) follows.
 */
public class _ReflectUtil
{
    public static Class class_(String className)
    {
        try {
            // Catching Throwable also covers linkage and initializer errors, which would otherwise
            // escape.
            return Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Method method_(Class clazz, String name, Class[] parameterTypes)
    {
        if (clazz == null || name == null || name.isEmpty()) {
            return null;
        }
        try {
            // Finds only methods declared on clazz itself, not inherited ones. setAccessible lets
            // private ones be called.
            Method method = clazz.getDeclaredMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Calls the method on target (null for a static method); null when there is no method or the
     * call fails.
     */
    public static Object object_(Object target, Method method, Object[] args)
    {
        if (method == null) {
            return null;
        }
        try {
            // A failing call and a method that returns null both give null.
            return method.invoke(target, args);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Like object_, with defaultValue in place of a missing or null answer.
     */
    public static Object object_2_(Object target, Object defaultValue, Method method, Object[] args)
    {
        // A method that really returns null also yields defaultValue.
        Object result = object_(target, method, args);
        return result != null ? result : defaultValue;
    }
}
