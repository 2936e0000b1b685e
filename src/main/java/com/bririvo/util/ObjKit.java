/*
 * Null-safe emptiness tests on toString(); for "  ", hasLength is true and hasText is false.
 */
package com.bririvo.util;

public class ObjKit {
	
	public static boolean hasLength(Object obj)
	{
		if(null==obj)return false;
		return obj.toString().length()>0;
	}
	
	public static boolean hasText(Object obj)
	{
		if(null==obj)return false;
		return obj.toString().trim().length()>0;
	}
}
