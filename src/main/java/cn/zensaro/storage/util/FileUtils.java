/*
 * Builds storage paths and moves bytes between files. joinPath lays out the root, a fixed table
 * entry, then account, owner and a joined type-and-user segment. The getXxxPath methods add one or
 * two table entries to pick image, file, thumbnail or temp locations, and each returns an empty
 * string when the user name is empty or the type is null. The static initializer fills an
 * eleven-entry string table plus two directory names, builds the file and image directory suffixes
 * from them, and records the external storage root. The remaining methods write a bitmap, copy,
 * read or recursively delete files.
 */
package cn.zensaro.storage.util;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.zensaro.storage.log.Logger;

public final class FileUtils {
	
	/**
	 * Set from Environment at class load; it is public and not final, so other code can replace
	 * it.
	 */
	public static String externalRoot;
	/**
	 * Each suffix is a separator, table entry 5, a separator and a directory name, appended
	 * straight to a parent directory.
	 */
	private static final String fileDirSuffix;
	private static final String imageDirSuffix;

	/**
	 * Compress the bitmap as PNG into the file at the given path
	 * @return the target file, or null if bitmap or path is null
	 */
	public static File compressBitmapToFile(Bitmap bitmap, String path){
		// Null inputs return null, but an I/O failure still returns the File, which may then be
		// missing or partly written; the warning is only logged.
		if(bitmap==null || path==null){
			return null;
		}
		File file = new File(path);
		BufferedOutputStream bufferout = null;
		try {
			// Parent folders are made only when the file does not exist yet.
			if(!file.exists()){
				file.getParentFile().mkdirs();
			}
			bufferout = new BufferedOutputStream(new FileOutputStream(file));
			// PNG ignores the quality value.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bufferout);
		} catch (IOException e) {
			Logger.warn(strings[2], strings[8], e);
		} finally{
			try {
				if(bufferout!=null){
					bufferout.close();
				}
			} catch (IOException e) {
				Logger.debug(strings[2], e.getMessage(), e);
			}
		}
		return file;
	}
	
	/**
	 * Make sure that the directory exists
	 * @return the file according to dir and fileName
	 */
	public static File ensureFile(String dir, String fileName){
		File dirFile = new File(dir);
		if(!dirFile.exists()){
			dirFile.mkdirs();
		}
		
		// Only the directory is ensured; the file itself is not created.
		return new File(dir, fileName);
	}
	
	/**
	 * Skips null or empty segments, so missing names drop out without doubled separators. For root
	 * "/r" and segments "a", null, "tu" the result is "/r", a separator, entry 9, then "/a/tu".
	 */
	private static String joinPath(String root, String ... segments){
		String result = root+File.separator+strings[9];
		for(String s:segments){
			if(!TextUtils.isEmpty(s)){
				result += File.separator+s;
			}
		}
		return result;
	}
	
	/**
	 * Children go first because File.delete only removes an empty directory; a failed delete is
	 * only logged, so callers get no error.
	 */
	private static void deleteRecursively(File file){
		if(file.isDirectory()){
			for(File f:file.listFiles()){
				deleteRecursively(f);
			}
		}
		if(!file.delete()){
			Logger.debug(strings[2], new StringBuilder(strings[7]).append(file)
					.toString());
		}	
	}
	
	public static void copyFile(File fromFile, File toFile) throws IOException{
		Logger.debug(strings[2], new StringBuilder(strings[1]).append(fromFile).append(strings[0]).append(toFile).toString());
		// Parent folders are made only when the target is missing; an existing target is
		// overwritten.
		if(!toFile.exists()){
			toFile.getParentFile().mkdirs();
		}
		
		InputStream inputStream = null;
		OutputStream outputStream = null;
		try {
			inputStream = new FileInputStream(fromFile);
			outputStream = new FileOutputStream(toFile);
			
			byte[] b = new byte[1024];
			int count;
			// read returns -1 at end of stream, which ends the loop; with a non-empty buffer it
			// never returns 0.
			while((count=inputStream.read(b))>0){
				outputStream.write(b, 0, count);
			}
		} finally {
			if(inputStream!=null){
				inputStream.close();
			}
			if(outputStream!=null){
				outputStream.close();
			}
		}
	}
	
	public static void deleteCachedFile(String root, String account, String type,
			String userName, String ownerName) {
		// An empty user name or null type gives an empty path instead of a joined one. The joined
		// target stops at the type-and-user folder, which holds the image, file, thumbnail and
		// temp paths built below.
		String imagePath = TextUtils.isEmpty(userName) || type == null ? "" : joinPath(root, account, ownerName, type+""+userName);
		deleteRecursively(new File(imagePath));
	}

	/**
	 * 读取文件返回byte[]
	 */
	public static byte[] readFileBytes(String path) {
		// Returns null when the file is missing or a read fails; the whole file is held in memory.
		byte[] bytes = null;
		try {
			File file = new File(path); // 定义一个file对象，用来初始化FileInputStream
			FileInputStream inputStream = new FileInputStream(file);
			// 创建输出流对象
			ByteArrayOutputStream bops = new ByteArrayOutputStream();
			// 定义要读取的字节长度
			int len = 1024;
			// 每次读入len个字节长度
			byte[] b = new byte[len];
			int readLen = 0;
			while ((readLen = inputStream.read(b)) != -1) {
				bops.write(b, 0, readLen);
			}
			inputStream.close();
			bops.close();
			// 读取文件内容到byte[]
			bytes = bops.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bytes;
	}
	
	public static String getImageDir(String parentDir){
		// No separator is trimmed, so a trailing one in parentDir is doubled.
		return parentDir+imageDirSuffix;
	}
	
	public static String getImageFile(String parentDir, String fileName){
		return getImageDir(parentDir)+File.separator+fileName;
	}
	
	/**
	 * Return the image path for the given user, or an empty string if the
	 * user name is empty or the type is null
	 * 
	 * @param root
	 *            the root path for storage
	 * @param account
	 *            the account name
	 * @param type
	 *            the file type
	 * @param userName
	 *            the user name
	 * @param ownerName
	 *            the owner name
	 * @return the image path for target user
	 */
	public static String getImagePath(String root, String account, String type,
			String userName, String ownerName) {
		// type and userName join into one segment, so type "t" with user "u" gives folder "tu",
		// followed by entries 5 and 6.
		String imagePath = TextUtils.isEmpty(userName) || type == null ? "" : joinPath(root, account, ownerName, type+""+userName, strings[5], strings[6]);
		return imagePath;
	}

	public static String getFileDir(String parentDir){
		return parentDir + fileDirSuffix;
	}
	
	public static String getFileFile(String parentDir, String fileName){
		return getFileDir(parentDir)+File.separator+fileName;
	}
	
	public static String getFilePath(String root, String account, String type,
			String userName, String ownerName) {
		// Same layout as getImagePath, but ending in entries 5 and 4.
		String imagePath =TextUtils.isEmpty(userName) || null == type ? ""
				: joinPath(root, account, ownerName, type+""+userName, strings[5],strings[4]);
		return imagePath;
	}
	
	public static String getThumbPath(String root, String account, String type,
			String userName, String ownerName){
		// The thumbnail path ends with entry 3 directly under the type-and-user folder.
		String imagePath =TextUtils.isEmpty(userName) || null == type ? ""
				:joinPath(root, account, ownerName, type+""+userName, strings[3] );
		return imagePath;
	}

	public static String getTempPath(String root, String account, String type,
			String userName, String ownerName) {
		// The temp path ends with entry 10 directly under the type-and-user folder.
		String imagePath =TextUtils.isEmpty(userName) || null == type ? ""
                :joinPath(root, account, ownerName, type+""+userName, strings[10]);
		return imagePath;

	}
	private static final String[] strings;

    static {
        String str = "";
        // From step -1 the default branch fills slot 0, steps 0 to 9 fill slots 1 to 10, and steps
        // 10 and 11 give the two directory names, the last one leaving the loop.
        int step = -1;
        String[] result = new String[11];
        int index = 0;
        String fileDirName = null;
        String imageDirName = null;
        decoding:
        while (true) {
        	char[] strArray = str.toCharArray();
            int length = strArray.length;
            int i = 0;
            // XOR each character with a key cycling over five values
            do {
            	int key;
            	// The key cycles through five values by character position.
            	switch (i % 5) {
            	case 0:
            		key = 69;
            		break;
            	case 1:
            		key = 23;
            		break;
            	case 2:
            		key = 100;
            		break;
            	case 3:
            		key = 55;
            		break;
            	default:
            		key = 79;
            		break;
            	}
            	strArray[i] = (char) (key ^ strArray[i]);
            	i++;
            } while (i < length);
            str = new String(strArray).intern();
            switch (step) {
            case 0:
            	result[index] = str;
            	index++;
               	str = "";
               	step = 1;
            	break;
            case 1:
              	result[index] = str;
            	index++;
        		str = "";
        		step = 2;
            	break;
            case 2:
            	result[index] = str;
            	index++;
            	str = "";
            	step = 3;
            	break;
            case 3:
            	result[index] = str;
            	index++;
            	str = "";
            	step = 4;
            	break;
            case 4:
            	result[index] = str;
            	index++;
            	str = "";
            	step = 5;
            	break;
            case 5:
            	result[index] = str;
            	index++;
            	str = "";
            	step = 6;
            	break;
            case 6:
            	result[index] = str;
            	index++;
            	str = "";
            	step = 7;
            	break;
            case 7:
            	result[index] = str;
            	index++;
            	str = "";
            	step = 8;
            	break;
            case 8:
            	result[index] = str;
            	index++;
            	str = "";
            	step = 9;
            	break;
            case 9:
            	result[index] = str;
            	str = "";
            	step = 10;
            	break;
            case 10:
            	fileDirName = str;
            	str = "";
            	step = 11;
            	break;
            case 11:
            	imageDirName = str;
            	break decoding;
            default:
            	result[index] = str;
            	index++;
            	str = "";
            	step = 0;
            	break;
            }
        }
        strings = result;

        // The suffixes read strings, so they are built only after the table is complete.
        fileDirSuffix = File.separator + strings[5] + File.separator + fileDirName;
        imageDirSuffix = File.separator + strings[5] + File.separator + imageDirName;
        // Concatenating with an empty string turns the File into its path text.
        externalRoot = Environment.getExternalStorageDirectory() + "";
    }
	
}
