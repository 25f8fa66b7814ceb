package common;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

import result.Result;

/**
 * Holds one value (a running task or the scan source), and finds the files the app keeps under
 * getFilesDir().
 */
public final class Helpers {

	/** Authority of the FileProvider declared in the manifest (paths in res/xml/file_paths). */
	private static final String AUTHORITY = "sk.belvifen.mkscan.fileprovider";

	public Object value;

	private final Context context;

	public Helpers(Context context) {
		this.context = context;
	}

	/**
	 * The FileProvider Uri of getFilesDir()/dir/name, creating the folder; error kind 1 when the
	 * folder can't be made or the file lies outside the provider's paths.
	 */
	public Result<Uri> findFile(String dir, String name) {
		final File folder = new File(context.getFilesDir(), dir);
		if (!folder.isDirectory() && !folder.mkdirs()) {
			return Result.error(1, "Failed to create folder " + folder);
		}
		try {
			return Result.success(FileProvider.getUriForFile(context, AUTHORITY, new File(folder, name)));
		} catch (IllegalArgumentException e) {
			return Result.error(1, "Failed to get Uri of " + name + ": " + e.getMessage());
		}
	}
}
