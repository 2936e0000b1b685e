/*
 * Holds JSON-like data in a HashMap and reads nested values by slash-separated paths. Values come
 * in through constructors that copy a map or a parsed JSON object, or through the checked
 * key-value put. Each typed read walks the path with getCollection, serializes the found value to
 * JSON with Nutz, and parses it back as the requested type. The overloads that take a default
 * return it when any step throws.
 */
package com.bririvo.util;

import android.annotation.SuppressLint;

import com.bririvo.asserts.Asserts;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.nutz.json.Json;
import org.nutz.json.JsonFormat;
import org.nutz.lang.Times;

@SuppressLint("SimpleDateFormat")
public class PathMap extends HashMap<String, Object> {

    public PathMap(){

    }

    /**
     * A non-String key in the given map causes a ClassCastException during the copy.
     */
    public PathMap(Object map){
        if (!(map instanceof Map))
            throw new IllegalArgumentException("传入的参数必须是个Map类，当前类为:" + (map.getClass()));
        Map<String,Object> mpv = (Map) map;
        for (Map.Entry<String, Object> entyo : mpv.entrySet()) {
            put((String) entyo.getKey(), entyo.getValue());
        }
    }

    public PathMap(String mapJsonString){
        // The string is parsed once for this check and again for the copy, and a JSON array or
        // scalar is rejected.
        if (!(Json.fromJson(mapJsonString) instanceof Map))
            throw new IllegalArgumentException("传入的参数必须是个Map类");
        Map<String,Object> mpv = (Map) Json.fromJson(mapJsonString) ;
        for (Map.Entry<String, Object> entyo : mpv.entrySet()) {
            put((String) entyo.getKey(), entyo.getValue());
        }
    }

    /**
     * Takes alternating keys and values, for example put("a", 1, "b", 2); a call with exactly one
     * String key and one value resolves to HashMap.put instead.
     */
    public void put(Object... args) {
        put(false, args);
    }

    /**
     * With ignoreNull true, pairs with a null key or value are skipped, so put(true, "a", null,
     * "b", 2) stores only b=2; with it false, nulls go to Asserts.notNull. Keys are stored by
     * toString().
     */
    public void put(boolean ignoreNull,Object... args) {
        if (args.length % 2 != 0)
            throw new IllegalArgumentException("参数键值对必须配对，现在为单数");
        for (int i = 0; i < args.length; i += 2) {
            Object key = args[i];
            if(null!=key||!ignoreNull){
            	Asserts.notNull(key, "键值对中的键不能为空");
            	Object value = args[(i + 1)];
            	if(null!=value||!ignoreNull){
            		Asserts.notNull(value, "键值对中的值不能为空");
            		put(key.toString(),value);
            	}
            }
        }
    }
    
    /**
     * Walks a path such as items/0/name. A numeric segment indexes a List or Object[] when the
     * current value is one, and otherwise it is looked up as a string map key. An index past the
     * end returns null, as does a missing final key. A segment reached on a value that is neither
     * a map nor a list passes null to Asserts.notNull.
     */
    private Object getCollection(String path){
        Object current = this;
        String[] stack = path.split("/");
        for (String key : stack) {
            if (isNum(key)&&isListArr(current)){
            	int pos = Integer.parseInt(key);
            	if (current instanceof List<?>) {
            		if(((List<?>) current).size() <= pos)return null;
            		current = ((List<?>) current).get(pos);
            	}else if(current instanceof Object[]){
            		if(((Object[]) current).length <= pos)return null;
            		current = ((Object[]) current)[pos];
            	}else{
            		return null;
            	}
            } else if (current instanceof Map<?,?>) {
                current = ((Map<?, ?>) current).get(key);
            } else {
            	Asserts.notNull(null,"对不起，你的参数不合法");
            }
        }
        return current;
    }
    
    public <T> List<T> getList(String path,Class<T> claz){
    	// Round-trips through JSON so the elements are rebuilt as claz instances rather than
    	// returned as stored.
    	return Json.fromJsonAsList(claz, Json.toJson(getCollection(path),JsonFormat.compact()));
    }
    
    public <T> T[] getArray(String path,Class<T> claz){
    	return Json.fromJsonAsArray(claz, Json.toJson(getCollection(path),JsonFormat.compact()));
    }
    
    public PathMap getPathMap(String path){
    	// A missing path gives the JSON text null, which is not a map, so the PathMap(String)
    	// check rejects it.
    	return new PathMap(Json.toJson(getCollection(path),JsonFormat.compact()));
    }
    
	public <T> T get(String path, Class<T> type) {
		return Json.fromJson(type, Json.toJson(getCollection(path), JsonFormat.compact()));
    }
    
    private boolean isListArr(Object obj){
    	return (obj instanceof List||obj instanceof Object[]);
    }

    private static boolean isNum(Object obj) {
        boolean result = false;
        // Accepts anything Long.parseLong accepts, so -1 counts as numeric while 1.5 does not.
        try { if(obj!=null){ Long.parseLong(obj.toString()); result = true; } } catch (Exception e) {}
        return result;
    }

    /**
     * Unboxes the result, so a null value throws here; getInt(path, deft) catches that and any
     * other failure and returns deft.
     */
    public int getInt(String path) {
        return get(path, Integer.class);
    }

    public int getInt(String path, int deft) {
        try
        {
            deft = getInt(path);
        }
        catch (Exception localException)
        {
        }
        return deft;
    }

    public long getLong(String path) {
        return get(path, Long.class);
    }

    public long getLong(String path, long deft) {
        try
        {
            deft = getLong(path);
        }
        catch (Exception localException)
        {
        }
        return deft;
    }

    public String getString(String path) {
        return get(path, String.class);
    }

    public String getString(String path, String deft) {
        try
        {
            deft = getString(path);
        }
        catch (Exception localException)
        {
        }
        return deft;
    }

    public boolean getBoolean(String path) {
        return get(path, Boolean.class);
    }

    public boolean getBoolean(String path, boolean deft) {
        try
        {
            deft = getBoolean(path);
        }
        catch (Exception localException)
        {
        }
        return deft;
    }

    public Date getDate(String path) {
        return get(path, Date.class);
    }

    public String getDateString(String path, String deft) {
        return getDateString(path, "yyyy-MM-dd", deft);
    }

    public String getDateString(String path, String fomt, String deft) {
        try
        {
            // Any failure, including a missing or unconvertible date, leaves deft as the result.
            deft = Times.format(new SimpleDateFormat(fomt), getDate(path));
        }
        catch (Exception localException)
        {
        }
        return deft;
    }

    public String getDateTimeString(String path, String deft) {
        return getDateString(path, "yyyy-MM-dd HH:mm:ss", deft);
    }

    public String getDateTimeString(String path, String fomt, String deft) {
        // Same as the three-argument getDateString; only the two-argument overloads differ, in
        // their default pattern.
        return getDateString(path, fomt, deft);
    }

    public String json() {
        return Json.toJson(this, JsonFormat.compact());
    }

    public static Map<String, Object> one(String key, Object obj) {
        PathMap p = new PathMap();
        // Resolves to HashMap.put, so no null checks run here.
        p.put(key, obj);
        return p;
    }

    public static Map<String, Object> one() {
        return new PathMap();
    }

    public static <K,V> HashMap<K, V> hasMap() {
        return new HashMap<K, V>();
    }

    public static boolean isMap(Object value) {
        return (value != null) && ((value instanceof Map));
    }
}
