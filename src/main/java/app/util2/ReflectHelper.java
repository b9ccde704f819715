/*
 * Reflection helpers that look up fields and methods, read field values, test type compatibility
 * and create objects by class name. Every method catches exceptions and returns null or false, and
 * all but the two assignability checks log them. A null result therefore cannot distinguish a
 * missing member from a field holding null.
 */
package app.util2;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectHelper {
    public static Object getFieldValue(Object obj, String name) {
        try {
            // getDeclaredField sees only fields declared on the object's own runtime class, not
            // inherited ones; setAccessible opens private fields.
            Field field = obj.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception exx) {
            Logger.error("ReflectHelper", exx);
        }
        return null;
    }

    public static Field getDeclaredField2(Class<?> clsType, String name) {
        try {
            Field field = clsType.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Exception exx) {
            Logger.error("ReflectHelper", exx);
        }
        return null;
    }

    public static Method getMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        try {
            // getMethod finds only public methods, inherited ones included, that match the name
            // and exact parameter types.
            Method method = cls.getMethod(name, parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Exception exx) {
            Logger.error("ReflectHelper", exx);
        }
        return null;
    }

    public static Object getStaticFieldValue(Class<?> clsType, String name) {
        try {
            Field field = clsType.getDeclaredField(name);
            field.setAccessible(true);
            // For a static field the argument to get is ignored, so passing the class works.
            return field.get(clsType);
        } catch (Exception exx) {
            Logger.error("ReflectHelper", exx);
        }
        return null;
    }

    public static Object getStaticFieldValueByName(String className, String fieldName) {
        try {
            Class<?> clsType = Class.forName(className);
            return getStaticFieldValue(clsType, fieldName);
        } catch (Exception exx) {
            Logger.error("ReflectHelper", exx);
        }
        return null;
    }

    public static boolean isAssignable(Class<?> checkedClasType, Class<?> targetClass) {
        boolean rc = false;
        try {
            // True when checkedClasType is targetClass or a subtype of it: (ArrayList, List) gives
            // true, (List, ArrayList) false.
            rc = targetClass.isAssignableFrom(checkedClasType);
        } catch (Exception exx) {
        }
        return rc;
    }

    public static boolean isAssignableByName(String checkedClassName, Class<?> targetClass) {
        boolean rc = false;
        try {
            // An unknown class name ends in false without logging.
            Class<?> cls = Class.forName(checkedClassName);
            rc = isAssignable(cls, targetClass);
        } catch (Exception exx) {
        }
        return rc;
    }

    @Nullable
    public static <E> E newInstance2(@Nullable String className) {
        if (className != null) {
            try {
                Class<?> cls = Class.forName(className);
                // Needs an accessible no-argument constructor; the cast to E is unchecked, so a
                // wrong type fails only where the caller uses the result.
                return (E) cls.newInstance();
            } catch (Exception exx) {
                Logger.error("ReflectHelper", exx);
            }
        }
        return null;
    }
}
