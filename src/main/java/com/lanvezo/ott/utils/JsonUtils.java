/*
 * Bridges org.json objects and Gson. checkJsonValid unwraps a Response envelope into a JsonResult,
 * the ObjFromJson and ObjToJson methods convert through a fresh default Gson on each call, and
 * attributeCopy fills an object's fields by calling its setters reflectively. getJsonString,
 * getJsonInt, getJSONObjectSafty and getJSONArraySafty return a default or null instead of
 * throwing when a key is missing or holds the wrong type; checkJsonValid uses one of them to make
 * the Body optional.
 */
package com.lanvezo.ott.utils;

import com.lanvezo.ott.auth.bean.JsonResult;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * json解析工具
 */
@SuppressWarnings("unused")
public class JsonUtils {
    public static final String TAG = "JsonUtils";

    /**
     * Prefix joined to the capitalized field name to find the setter attributeCopy calls.
     */
    public static final String SET_HEAD = "set";

    public static JsonResult checkJsonValid(String jsonData) {
        JsonResult result = new JsonResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            // Valid is set as soon as the text parses, before the envelope is checked, so parsable
            // text lacking Response or Header ends valid but not completed, with code -1.
            result.setValid(true);
            // response
            JSONObject root = jsonObject.getJSONObject("Response");
            // header
            JSONObject header = root.getJSONObject("Header");

            // body
            JSONObject body = null;
            {
                // Unlike Response and Header, Body may be absent; it then becomes a null obj
                // instead of an error.
                body = getJSONObjectSafty(root, "Body");
            }

            // completed
            result.setCompleted(true);

            // check response header
            if (null != header) {
                result.setRetCode(header.getInt("RC")); // returnCode
                result.setRetMsg(header.getString("RM")); // returnMsg

                // Zero and positive RC count as success, e.g.
                // {"Response":{"Header":{"RC":0,"RM":"ok"}}} gives retCode 0, retOK true and a
                // null obj.
                if (result.getRetCode() >= 0) {
                    result.setRetOK(true);
                }
                // body
                result.setObj(body);
            }

        } catch (Throwable e) {
            LogUtils.error(TAG, e);
            result.setRetCode(-1);
            result.setRetMsg(e.getStackTrace().toString());
        }
        return result;
    }

    public static Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        return gsonBuilder.create();
    }

    /**
     * gson将JSONObject转对象。
     *
     * @param jsonObj object service响应返回的data
     * @param t 目标类型
     * @param <T>
     * @return 转换后的对象
     */
    public static <T> T ObjFromJson(JSONObject jsonObj, Class<T> t) {
        return ObjFromJson(jsonObj.toString(), t);
    }

    public static Object ObjFromJson(JSONObject jsonObj, Type t) {
        return ObjFromJson(jsonObj.toString(), t);
    }

    /**
     * gson转对象
     */

    public static <T> T ObjFromJson(String jsonStr, Class<T> t) {
        T obj = createGson().fromJson(jsonStr, t);
        // Primitives.wrap maps a primitive class to its wrapper, e.g. int.class to Integer.class,
        // because int.class.cast would reject the Integer that Gson returns.
        return Primitives.wrap(t).cast(obj);
    }

    public static Object ObjFromJson(String jsonStr, Type type) {
        return createGson().fromJson(jsonStr, type);
    }

    /**
     * 对象转json
     *
     * @param obj 对象
     * @return json字符串
     */
    public static String ObjToJson(Object obj) {
        Gson gson = createGson();
        return gson.toJson(obj);
    }

    public static <T> String ObjToJsonArray(List<T> lists) {
        Gson gson = createGson();
        JsonElement element = gson.toJsonTree(lists, new TypeToken<List<T>>() {
        }.getType());

        if (!element.isJsonArray()) {
            // A null list serializes to JsonNull rather than to an array, which ends here with
            // this exception.
            throw new TypeNotPresentException("JsonArray", null);
        }
        JsonArray jsonArray = element.getAsJsonArray();

        return jsonArray.toString();
    }

    public static void attributeCopy(JSONObject jobj, Object bobj) {
        Class bClass = bobj.getClass();
        // getDeclaredFields covers only fields declared by the object's own class, not inherited
        // ones.
        Field[] fields = bClass.getDeclaredFields();
        if(fields != null){
            for (Field field : fields) {
            	// The JSON key is the field name with its first letter upper-cased, e.g. field
            	// userId reads key UserId and calls setUserId with the field's declared type.
            	String name = firstUpperCase(field.getName());
                Object value = jobj.opt(name);
            	// Absent keys are skipped, but a JSON null arrives as JSONObject.NULL and is
            	// passed on to the setter.
            	if(value != null){
            		Method method = null;
                    try {
						method = bClass.getDeclaredMethod(SET_HEAD + name, field.getType());
						method.invoke(bobj, value);
	                } catch (Exception e) {
	                	// A missing setter, or a value the setter parameter cannot take, is logged
	                	// and that field is left unchanged.
	                	LogUtils.debug(TAG, "auto set value fail.name="+name+"  type="+field.getType()+"  value="+value+"  object="+value.getClass(), new Object[0]);
					}
            	}
            }
        }
    }

    /**
     * 首字母大写
     * @param name
     * @return
     */
	public static String firstUpperCase(String name) {
		// Expects a non-empty name; an empty one makes charAt throw.
		char c = name.charAt(0);
        c = Character.toUpperCase(c);
        name = c + name.substring(1);
        return name;
	}

	/**
     * @Description: 解析json数据时，适用于层级比较复杂，数据缺失的Json对象.
     */
    public static String getJsonString(JSONObject json, String key, String defstr) {
    	String str = defstr;
    	try {
    		// A missing key or a value getString cannot return leaves defstr in place.
    		str = json.getString(key);
    		
    	}catch (Throwable e) {
    		LogUtils.debug(TAG, "Fail to getJsonString , because of " + e.toString(), new Object[0]);
    	}
    	return str;
    }
    
    public static int getJsonInt(JSONObject json, String key, int defint) {
    	int integer = defint;
    	try {
    		// Missing keys and values getInt cannot convert leave defint in place.
    		integer = json.getInt(key);
    	}catch (Throwable e) {
    		LogUtils.debug(TAG, "Fail to getJsonInt , because of " + e.toString(), new Object[0]);
    	}
    	return integer;
    	
    }
    
    public static JSONObject getJSONObjectSafty(JSONObject json, String key) {
    	JSONObject jsonObject = null;
    	try {
    		// Returns null when the key is absent or its value is not an object.
    		jsonObject = json.getJSONObject(key);
    	}catch (Throwable e) {
    		LogUtils.debug(TAG, "Fail to getJSONObjectSafty, because of " + e.toString(), new Object[0]);
    	}
    	return jsonObject;
    	
    }
    
    public static JSONArray getJSONArraySafty(JSONObject json, String key) {
    	JSONArray jsonArray = null;
    	try {
    		// Returns null when the key is absent or its value is not an array.
    		jsonArray = json.getJSONArray(key);
    		
    	}catch(Throwable e) {
    		LogUtils.debug(TAG, "Fail to getJSONArraySafty, because of " + e.toString(), new Object[0]);
    	}
    	return jsonArray;
    }
}
