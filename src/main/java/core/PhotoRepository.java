package core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.k0_2;

import common.Helpers;

import compression.ImageCompressor;

import imaging.BitmapCompressor;

import result.ErrorResult;

/**
 * Where the camera writes the photo and where it is compressed to.
 */
public final class PhotoRepository {

	/** Finds the photo files. */
	public final Helpers storage;
	/** An imaging.BitmapCompressor. */
	public final ImageCompressor compressor;
	/**
	 * The Context, the PackageManager and the ACTION_IMAGE_CAPTURE intent, used to grant the camera
	 * app write access to the photo Uri; null when no activity resolves that intent.
	 */
	public final k0_2 intentHolder;

	public PhotoRepository(Context context) {
		storage = new Helpers(context);
		compressor = new BitmapCompressor(context);
		final PackageManager packageManager = context.getPackageManager();
		final Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intentHolder = capture.resolveActivity(packageManager) == null ? null : new k0_2(context, packageManager, capture);
	}

	/**
	 * The Uri the camera app writes the photo to: scanned_photos/last_photo.jpg.
	 */
	public ErrorResult<Uri> createPhotoUri() {
		return storage.findFile("scanned_photos", "last_photo.jpg");
	}
}
