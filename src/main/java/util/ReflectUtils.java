package util;

import java.lang.reflect.Field;

public class ReflectUtils {
    /**
     * 查找类自身声明的字段
     * @param clazz 目标类
     * @param fieldName 变量名
     * @return 返回找到的字段对象，未找到则返回null
     */
    public static Field findField(Class clazz, String fieldName) {
        if (clazz == null) {
            return null;
        }
        try {
            // Only fields declared by clazz itself are found; inherited fields give null.
            return clazz.getDeclaredField(fieldName);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 查找指定对象的字段值
     * @param obj 目标对象
     * @param fieldName 变量名
     * @return 返回找到的字段的值，未找到或读取失败则返回null
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        // obj must be non-null, and only its runtime class is searched, not its superclasses.
        Class clazz = obj.getClass();
        Field field = findField(clazz, fieldName);
        if (field == null) {
            return null;
        }
        // This is needed to read private fields; a failed read still returns null.
        field.setAccessible(true);
        try {
            return field.get(obj);
        } catch (Throwable e) {
            return null;
        }
    }
}
