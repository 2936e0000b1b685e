/*
 * Decodes image files at a reduced sample size and writes bitmaps as PNG files under directories
 * built from a user id and a suffix taken from a string table. decodeSampledBitmap reads only the
 * image bounds and passes them to computeSampleSize, which returns a power-of-two or
 * multiple-of-eight divisor. It then decodes the file again with that divisor. decodeAndSave
 * chains that with saveBitmapToStorage and recycles the bitmap, and the three save methods differ
 * only in the table entry they pass to writeBitmap. The table is filled once in the static
 * initializer, and the synchronized methods share the class lock.
 */
package cn.zensaro.storage.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.zensaro.storage.log.Logger;

public final class BitmapUtils {
	
	/**
	 * Takes the larger of a pixel-count bound and a per-side bound, then rounds up. Example: an
	 * 800x600 image for a 150x150 view gives lowerBound ceil(sqrt(480000/22500)) = 5 and
	 * upperBound min(5, 4) = 4; since 4 < 5 the size is 5, rounded up to the power of two 8. A
	 * 2000x1500 image gives 12 and 10, so 12, which rounds up to the multiple of eight 16.
	 */
	public static int computeSampleSize(Options options,
			float viewHeighthInDp, int viewWidthInDp) {

		Logger.debug(
				strings[8],
				new StringBuilder(strings[7])
						.append(viewHeighthInDp).append(strings[5])
						.append(viewWidthInDp).toString());

		// The height is truncated to an int for the per-side bound, while the pixel budget uses
		// the unrounded float product; a value of -1 turns off the matching bound.
		int viewHeight = (int) viewHeighthInDp;
		int maxNumOfPixels = (int) (viewWidthInDp * viewHeighthInDp);

		double w = options.outWidth;
		double h = options.outHeight;

		// Determine the minimum size of sample dimension
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w
				* h / maxNumOfPixels));

		// Determine the max size of sampling dimension
		int upperBound = (viewHeight == -1) ? 128 : (int) Math.min(
				Math.floor(w / viewHeight), Math.floor(h / viewHeight));

		int initialSize;
		// A lower bound above the upper one wins; otherwise the per-side bound is used unless it
		// is turned off.
		if (upperBound < lowerBound) {
			initialSize = lowerBound;
		} else if ((maxNumOfPixels == -1) && (viewHeight == -1)) {
			initialSize = 1;
		} else if (viewHeight == -1) {
			initialSize = lowerBound;
		} else {
			initialSize = upperBound;
		}

		int result;

		// Small sizes become 1, 2, 4 or 8; larger ones go to the next multiple of eight, so 9
		// becomes 16 and 17 becomes 24.
		if (initialSize <= 8) {
			// Round up to a power of two
			result = 1;
			while (result < initialSize) {
				result <<= 1;
			}
		} else {
			// Round up to a multiple of 8
			result = ((initialSize + 7) / 8) * 8;
		}

		Logger.debug(
				strings[8],
				new StringBuilder(strings[4]).append(options.outWidth)
						.append(strings[3]).append(options.outHeight).toString());
		Logger.debug(
				strings[8],
				new StringBuilder(strings[6]).append(result).toString());

		return result;
	}

	/**
	 * Decodes the image file with a sample size computed from its bounds.
	 */
	public synchronized static Bitmap decodeSampledBitmap(String pathName,
			Options opts, int requestWidth, float requestHeight) {
		// The caller's Options is filled in place, so after return it holds the bounds and still
		// has inJustDecodeBounds set.
		if (opts == null)
			opts = new Options();
		// With inJustDecodeBounds set, the first decode allocates no pixels and only fills
		// outWidth and outHeight, which computeSampleSize reads.
		opts.inJustDecodeBounds = true;

		// set the opts.outHeight || opts.outWidth
		BitmapFactory.decodeFile(pathName, opts);

		/**
		 * Calculate the appropriate sampling size from the decoded bounds
		 */
		Options sampleOpts = new Options();
		// A fresh Options is used for the real decode, so no flag from the caller's object carries
		// over.
		sampleOpts.inSampleSize = computeSampleSize(opts, requestHeight,
				requestWidth);
		sampleOpts.outWidth = opts.outWidth;
		sampleOpts.outHeight = opts.outHeight;

		sampleOpts.inJustDecodeBounds = false;

		// BitmapFactory returns null when the file is missing or cannot be decoded, and
		// decodeAndSave checks for that.
		return BitmapFactory.decodeFile(pathName, sampleOpts);
	}

	/**
	 * Save the bitmap for the given user
	 */
	public synchronized static String saveBitmap(String aUserId, Bitmap bitmap,
			String fileName) {
		return writeBitmap(aUserId, bitmap, strings[1], fileName);
	}

	/**
	 * Write bitmap into the storage and return its path, or null on failure
	 */
	private synchronized static String writeBitmap(String userId, Bitmap bitmap, String type, String fileName){
		// Stays null, and is returned as null, when the bitmap is null or writing throws.
		String imagePath = null;
		if (bitmap != null) {
            FileOutputStream fos = null;
            try {
                // Parts are joined with no separator added, so userId and type must already carry
                // any separator needed; the same holds for fileName below.
                File dirs = new File(userId + "" + type);
                if (!dirs.exists()) {
                    dirs.mkdirs();//create folders
                }

                //image file
                File image = new File(dirs.getAbsoluteFile() + "" + fileName);
                // createNewFile returns false for an existing file, which the stream then
                // overwrites.
                image.createNewFile();

                fos = new FileOutputStream(image);
                // PNG is lossless, so Android ignores the quality of 80.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80,
                        fos);
                fos.flush();
                // The path is set only after compress and flush succeed, so a failed write leaves
                // the result null.
                imagePath = image.getAbsolutePath();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
		return imagePath;
	}
	
	/**
	 * aUserId is used as the path of the image file to decode, and key as the user id for the
	 * storage directory; the width is fixed at 150 and the height comes from the caller.
	 */
	public static String decodeAndSave(String aUserId, Options opts, float height, String fileName, String key){
		String imagePath = null;
		final int size = 150;
		Bitmap bitmpa = decodeSampledBitmap(aUserId, opts, size, height);
		if (bitmpa != null) {
			imagePath = saveBitmapToStorage(key, bitmpa, fileName);
			// Recycled once written to free its pixel memory, so the bitmap must not be used after
			// this.
			bitmpa.recycle();
		}
		return imagePath;
	}

	/**
	 * Save the bitmap for the given user
	 */
	public synchronized static String saveBitmapToCache(String userId,
			Bitmap bitmap, String fileName) {
		return writeBitmap(userId, bitmap, strings[2], fileName);
	}
	
	/**
	 * Save the bitmap for the given user
	 */
	private synchronized static String saveBitmapToStorage(String userId, Bitmap bitmap, String fileName){
		return writeBitmap(userId, bitmap, strings[0], fileName);
	} 
	
	/**
	 * Nine entries filled by the static initializer and indexed by the log calls and save methods;
	 * every index used must stay below nine.
	 */
	private static final String[] strings;
	
	static {
		String str = "";
		// step starts at -1, so the first pass lands in the default branch and fills slot 0; each
		// later step fills the next slot until step 7 fills slot 8 and leaves the loop.
		int step = -1;
		String[] result = new String[9];
		int index = 0;
		
		decoding:
		while (true) {
			char[] strArray = str.toCharArray();
            int length = strArray.length;
            int i = 0;

            // XOR each character with a key cycling over five values
            do {
            	int key;
            	// The key cycles through five values by character position, so characters five
            	// apart are XORed with the same value.
            	switch (i % 5) {
            	case 0:
            		key = 36;
            		break;

                case 1:
                	key = 113;
                    break;

                case 2:
                	key = 78;
                    break;

                case 3:
                	key = 51;
                    break;

                default:
                	key = 19;
                    break;
            	}
            	strArray[i] = (char) (key ^ strArray[i]);
            	i++;
            } while (i < length);
            // Interning makes equal table entries share one String instance.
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
	}

}
