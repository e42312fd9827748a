/*
 * Converts objects to and from JSON through one shared Gson instance, built once in the static
 * block. That instance writes null fields, formats dates as yyyy-MM-dd HH:mm:ss and writes
 * whole-valued Doubles as integers. cast and castToList convert any object into a target type by
 * serializing it to a JSON string and parsing it back, so the conversion follows Gson's field
 * matching and coercion. jsonToList needs the nested ParameterizedType to describe List<T> at
 * runtime, because a Class alone cannot carry the element type. replaceField rewrites top-level
 * fields of a JSON object as string values.
 */
package com.zalvenix.lx.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MsgJsonUtil {

    private static Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        // Whole-valued doubles are written as integers
        builder.registerTypeAdapter(Double.class, new JsonSerializer<Double>() {
            @Override
            public JsonElement serialize(Double src, Type typeOfSrc, JsonSerializationContext context) {
                // Compares the double with its truncation to long: 3.0 == 3 holds, so it is
                // written as 3, while 2.5 != 2, so 2.5 is kept as is.
                if (src == src.longValue())
                    return new JsonPrimitive(src.longValue());
                return new JsonPrimitive(src);
            }
        });
        builder.serializeNulls();
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        gson = builder.create();
    }

    /**
     * Describes List<T> to Gson, so jsonToList parses a JSON array into elements of the given
     * class; the owner type is null because List is not a nested type.
     */
    private static class ParameterizedTypeImpl<T> implements ParameterizedType {
        private Class<T> clazz;

        public ParameterizedTypeImpl(Class<T> clz) {
            clazz = clz;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[] {clazz};
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }

    /**
     * Round-trips through JSON, so values are matched to fields by name; for example, a Map
     * holding key "a" becomes a bean whose field a takes that value.
     */
    public static <T> T cast(Object data, Class<T> clazz) {
        return jsonToBean(toJsonString(data), clazz);
    }

    /**
     * Serializes and reparses as a list; main shows the strings "11", "22" and "33" coming back as
     * the Integers 11, 22 and 33.
     */
    public static <T> List<T> castToList(Object data, Class<T> clazz) {
        return jsonToList(toJsonString(data), clazz);
    }

    public static Gson getGson() {
        return gson;
    }

    public static <T> T jsonToBean(String jsonStr, Class<T> clazz) {
        return gson.fromJson(jsonStr, clazz);
    }

    public static <T> List<T> jsonToList(String jsonStr, Class<T> clazz) {
        Type type = new ParameterizedTypeImpl<T>(clazz);
        return gson.fromJson(jsonStr, type);
    }

    public static void main(String[] args) {
        List<String> aList = Arrays.asList("11", "22", "33");
        List<Integer> bList = castToList(aList, Integer.class);
        System.out.println(bList);

    }

    /**
     * Each key is removed first and then re-added, so the new value is always a JSON string; keys
     * missing from the input are simply added. The input must be the text of a JSON object.
     */
    public static String replaceField(String jsonstr, Map<String, String> values) {
        JsonObject jsonObject = gson.fromJson(jsonstr, JsonObject.class);
        for (String key : values.keySet()) {
            jsonObject.remove(key);
            jsonObject.addProperty(key, values.get(key));
        }
        return jsonObject.toString();
    }

    public static String toJsonString(Object obj) {
        return gson.toJson(obj);
    }

}
