/*
 * Thin Gson wrappers. Parsing returns null on a syntax error and prints the trace only when
 * Logger.DEBUG is set.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import app.util2.Logger;

import java.lang.reflect.Type;
import java.util.List;

public class JsonUtil {

    /**
     * A new Gson instance is built on every call.
     */
    public static <T> T fromJson2(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            if (Logger.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        try {
            // Builds List<clazz> as a runtime Type, because the generic element type is erased and
            // List.class alone would not tell Gson what objects to create.
            Type listType = TypeToken.getParameterized(List.class, clazz).getType();
            // Use Gson to convert to a List of objects
            return new Gson().fromJson(json, listType);
        } catch (JsonSyntaxException e) {
            if (Logger.DEBUG) {
                e.printStackTrace();
            }
            return null;
        }
    }


    public static String toJson2(Object object) {
        return new Gson().toJson(object);
    }

    public static String toJsonString(Object object) {
        return toJson2(object);
    }
}
