/*
 * Reads a field by name through reflection, even when the field is private.
 */
package unnamed;

import java.lang.reflect.Field;

public class FieldReader {
    /**
     * 获取指定对象的指定属性
     * @param obj  目标对象
     * @param clazz 目标类
     * @param fieldName 目标属性
     */
    public static Object getFieldValue(Object obj, Class<?> clazz, String fieldName) {
        if (clazz == null) {
            return null;
        }
        try {
            // getDeclaredField finds only fields declared on clazz itself, not inherited ones. Any
            // failure below makes the method return null, so null can mean either a null value or
            // a failed read.
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(obj);
        } catch (Throwable ex) { }
        return null;
    }

}
