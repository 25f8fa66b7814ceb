package imaging;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import compression.ImageCompressor;

import image.ImageSize;

/**
 * Scales and JPEG-encodes a photo by the compression preferences (prefs_compression).
 */
public final class BitmapCompressor implements ImageCompressor {

	/** EXIF tags copied to the compressed photo; the dimensions are left to the new file. */
	private static final String[] KEPT_TAGS = {
		ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_DATETIME_DIGITIZED,
		ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL, ExifInterface.TAG_ORIENTATION,
		ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
		ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
		ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
		ExifInterface.TAG_GPS_DATESTAMP, ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_PROCESSING_METHOD,
		ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_F_NUMBER, ExifInterface.TAG_ISO_SPEED_RATINGS,
		ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_FLASH, ExifInterface.TAG_WHITE_BALANCE,
	};

	public final ContentResolver contentResolver;

	private final Context context;

	public BitmapCompressor(Context context) {
		this.context = context;
		this.contentResolver = context.getContentResolver();
	}

	/**
	 * The File behind one of our FileProvider Uris. Its path is /scanned_photos/name, and that root
	 * name stands for the folder scanned_photos/ under getFilesDir() (res/xml/file_paths). With
	 * existing, a missing file is an IOException.
	 */
	public File createFile(Uri uri, boolean existing) throws IOException {
		final File file = new File(context.getFilesDir(), uri.getPath());
		if (existing && !file.isFile()) {
			throw new FileNotFoundException("No photo file " + file);
		}
		return file;
	}

	/**
	 * Writes bitmap to file as JPEG, scaled down (aspect ratio kept) when its longest side exceeds
	 * the max size preference; returns the dimensions written.
	 */
	public ImageSize compress(File file, Bitmap bitmap) throws IOException {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		final int maxSize = intPref(prefs, "pref_key_compression_max_size", 1600, Integer.MAX_VALUE);
		final int quality = intPref(prefs, "pref_key_compression_quality", 80, 100);
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		final int longest = Math.max(width, height);
		Bitmap scaled = bitmap;
		if (longest > maxSize) {
			final float scale = (float) maxSize / longest;
			scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
					Math.max(1, Math.round(height * scale)), true);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			if (!scaled.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
				throw new IOException("JPEG encoding failed");
			}
		}
		final ImageSize size = new ImageSize(scaled.getHeight(), scaled.getWidth());
		if (scaled != bitmap) {
			scaled.recycle();
		}
		return size;
	}

	/**
	 * Copies the EXIF tags worth keeping (date, camera, orientation, GPS, exposure) from the JPEG at
	 * srcPath to the one at dstPath.
	 */
	public static void copyMetadata(String srcPath, String dstPath) throws IOException {
		final ExifInterface src = new ExifInterface(srcPath);
		final ExifInterface dst = new ExifInterface(dstPath);
		for (String tag : KEPT_TAGS) {
			final String value = src.getAttribute(tag);
			if (value != null) {
				dst.setAttribute(tag, value);
			}
		}
		dst.saveAttributes();
	}

	/**
	 * A positive whole-number preference stored as a string; def when unset, not a number or
	 * above max.
	 */
	private static int intPref(SharedPreferences prefs, String key, int def, int max) {
		try {
			final int value = Integer.parseInt(prefs.getString(key, String.valueOf(def)).trim());
			return value > 0 && value <= max ? value : def;
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
