/*
 * Reads asset and raw resources into strings and keeps values in named SharedPreferences files
 * through AppConfig's static context. Serializable values are stored as compact JSON and others as
 * toString(). The readers return an empty string for a missing key, which the map and list readers
 * turn into an empty PathMap or ArrayList.
 */
package com.bririvo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririvo.AppConfig;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.nutz.json.Json;
import org.nutz.json.JsonFormat;
import org.nutz.lang.Streams;

public class AndroidFile{
	
	
	/**
	 * Returns null when the asset cannot be opened or read; bytes are decoded with the platform
	 * default charset.
	 */
	public static String getFromAssets(Context contect,String fileName)
	{
		String s = null;
		try {
			InputStream in = contect.getResources().getAssets().open(fileName);
			s = new String(Streams.readBytes(in));
		} catch (Exception e) {
			e.printStackTrace();
		}
		 return s;
	}
	
	public static String getFromRaw(Context contect,int Rvalue)
	{
		String s = null;
		try {
			InputStream in = contect.getResources().openRawResource(Rvalue);
			s = new String(Streams.readBytes(in));
		} catch (Exception e) {
			e.printStackTrace();
		}
		 return s;
	}
	
	public static void saveMap2Share(String key,Object value,String fileName)
	{
		SharedPreferences settings = AppConfig.getStaticContext().getSharedPreferences(fileName,Context.MODE_PRIVATE);
		if(value instanceof Serializable)
		{
			// Strings are Serializable too, so saving abc stores the JSON text "abc" with its
			// quotes, and readJsonFromShare returns it quoted.
			settings.edit().putString(key, Json.toJson(value,JsonFormat.compact())).commit();
		}else{
			// A null value is not an instance of Serializable and reaches this branch, where it is
			// skipped, so nothing is written.
			if(null!=value)settings.edit().putString(key, value.toString()).commit();
		}
	}
	
	public static void removeFromShare(String key,String fileName)
	{
		SharedPreferences settings = AppConfig.getStaticContext().getSharedPreferences(fileName,Context.MODE_PRIVATE);
		// Removes the key only when its stored string is non-empty.
		if(!settings.getString(key, "").equals(""))settings.edit().remove(key).commit();
	}
	
	public static PathMap readMapFromShare(String key,String fileName)
	{
		String value = readJsonFromShare(key,fileName);
		if(value.equals(""))
		{
			return new PathMap();
		}else{
			return new PathMap(value);
		}
	}
	
	public static List<Object> readListFromShare(String key,String fileName)
	{
		String value = readJsonFromShare(key,fileName);
		if(value.equals("")){
			return new ArrayList<Object>();
		}else{
			return Json.fromJsonAsList(Object.class, value);
		}
	}

	
	public static String readJsonFromShare(String key,String fileName)
	{
		return AppConfig.getStaticContext().getSharedPreferences(fileName,Context.MODE_PRIVATE).getString(key, "");
	}
	
	
	
}
