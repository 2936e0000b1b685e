/*
 * Saves and reads whole strings as files in the app's private internal storage, using AppConfig's
 * static context and the platform default charset.
 */
package com.bririvo.util;

import android.content.Context;

import com.bririvo.AppConfig;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.nutz.lang.Streams;

public class AppFile {
	
	/**
	 * Overwrites any existing file and returns false if any step throws.
	 */
	public static boolean save(String filename,String content){
		FileOutputStream outStream = null;
		boolean saveSuc = true;
		try {
			outStream = AppConfig.getStaticContext().openFileOutput(filename,Context.MODE_PRIVATE);
			outStream.write(content.getBytes());
			outStream.close();
		} catch (Exception e) {
			e.printStackTrace();
			saveSuc = false;
		}
		return saveSuc;
	}
	
	
	/**
	 * Returns an empty string when the file is missing or cannot be read.
	 */
	public static String read(String filename) {
		String s = "";
		try {
			FileInputStream inStream = AppConfig.getStaticContext().openFileInput(filename);
			byte[] codes = Streams.readBytesAndClose(inStream);
			s = new	String(codes);
		} catch (Exception e) {
		}
		return s;
	}
	
	
	
}
