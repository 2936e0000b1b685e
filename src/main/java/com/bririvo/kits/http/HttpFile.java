/*
 * Wraps image bytes under a random file name so they can be uploaded as a multipart FileBody. The
 * factories take raw bytes or compress a Bitmap to PNG, and they store the Context that
 * getFileBody needs. getFileBody writes the bytes under that name in the app's private files
 * directory, then wraps that file.
 */
package com.bririvo.kits.http;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;

public class HttpFile {

	private String fileName;
	private byte[] fileContent;
	private Context content;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	public byte[] getFileContent() {
		return fileContent;
	}

	public void setFileContent(final byte[] fileContent) {
		this.fileContent = fileContent;
	}

	public static HttpFile getInstance(final byte[] data, final Context content) {
		final HttpFile ht = new HttpFile();
		ht.setContent(content);
		// %f prints six decimals, so a Math.random() of 0.5 gives the name "0.500000.jpeg".
		ht.setFileName(String.format("%f.jpeg", Math.random()));
		ht.setFileContent(data);
		return ht;
	}

	public static HttpFile getInstance(final Bitmap bitmap, final Context content) {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		final HttpFile ht = new HttpFile();
		ht.setContent(content);
		ht.setFileName(String.format("%f.png", Math.random()));
		ht.setFileContent(baos.toByteArray());
		return ht;
	}

	public ContentBody getFileBody() {
		try {
			// MODE_PRIVATE overwrites any file of the same name; a write failure is only printed,
			// and the body is still built.
			final FileOutputStream outStream = content.openFileOutput(fileName, Context.MODE_PRIVATE);
			outStream.write(fileContent);
			outStream.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}

		final File fileStore = new File(content.getFilesDir(), fileName);
		final FileBody filebody = new FileBody(fileStore, fileName, "image/jpeg", "UTF-8");
		return filebody;
	}

	public void setContent(final Context content) {
		this.content = content;
	}

}
