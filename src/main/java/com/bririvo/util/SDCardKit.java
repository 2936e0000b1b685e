/*
 * Writes an object to a named file in a folder on external storage, creating the folder when
 * needed.
 */
package com.bririvo.util;

import android.os.Environment;

import java.io.File;

import org.nutz.lang.Files;

public class SDCardKit {
	
	/**
	 * Returns the written file's absolute path, or null if any step throws.
	 */
	public static String saveFile(String path,String filename,Object strame){
		String s = null;
		try {
			String pathR = getSDPath(path);
			File saveFile = new File(pathR,filename);
			Files.write(saveFile, strame);
			s = saveFile.getAbsolutePath();
		} catch (Exception e) {}
		
		return s;
	}
	
	/**
	 * Returns null when external storage is not mounted or when the state check throws.
	 */
	public static String getSDPath()
	{
		String s = null;
		try {
			boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   
	        if  (sdCardExist){
	        	s = Environment.getExternalStorageDirectory().getAbsolutePath();
	        }  
		} catch (Exception e) {}
		
		return s;
	}
	
	public static String getSDPath(String path)
	{
		String root = getSDPath();
		File dir = new File(root,path);
		// mkdirs also creates any missing parent folders of path.
		if(!dir.exists())dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
