/*
 * Serves either as a mapper, which does work for a view model target, or as an observer that shows
 * error events on a VibratingActivity target. For mapping, kind 0 asks the image view model's scan
 * source for its result. Any other kind loads the last photo and its compressed copy from
 * repository storage, compresses the photo, copies its metadata and returns a ScannedFile with
 * both sizes and the compressed bytes. onChanged dismisses any current snackbar, builds a new one
 * coloured from theme attributes, records it as current and vibrates according to the message
 * type. The target's type must match the role, because each path casts it.
 */
package app.scan;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.k0_2;
import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import common.Helpers;

import compression.ImageCompressor;

import core.PhotoRepository;

import enums.EnumHelper;

import function.Mapper;

import image.FileSize;
import image.ImageSize;
import image.ScannedFile;

import imaging.BitmapCompressor;

import message.DetailsClickListener;
import message.DismissClickListener;
import message.QuickMessage;

import result.Result;

import sk.belvifen.mkscan.R;

import source.ScanSource;

import app.scanner.ui.VibratingActivity;

public final class ScanActionHandler implements Mapper, Observer {

	/**
	 * 0 selects the scan-source branch of map and any other value selects photo compression.
	 * onChanged does not read it.
	 */
	public final int kind;
	public final Object target;

	public ScanActionHandler(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public Object map(Object param) {
		switch (kind) {
			case 0:
				final ImageViewModel vm = (ImageViewModel) target;
				final k0_2 scanSource = (k0_2) (ScanSource) vm.repository.value;
				return scanSource.d(null, null, null, null, (String) scanSource.c);
			default:
				final ImageSelectionViewModel vm2 = (ImageSelectionViewModel) target;
				final PhotoRepository repository = vm2.repository;
				// Each file lookup stops early on failure: its error Result is converted with
				// toError and returned without touching the later steps.
				final Result photo = ((Helpers) repository.storage).findFile("scanned_photos", "last_photo.jpg");
				Result result;
				if (photo.isError()) {
					result = photo.toError();
				} else {
					final Result compressedPhoto = ((Helpers) repository.storage).findFile("scanned_photos", "last_photo_compressed.jpg");
					if (compressedPhoto.isError()) {
						result = compressedPhoto.toError();
					} else {
						final ImageCompressor compressor = (ImageCompressor) repository.compressor;
						final Uri photoUri = (Uri) photo.getData();
						final Uri compressedUri = (Uri) compressedPhoto.getData();
						final BitmapCompressor bitmapCompressor = (BitmapCompressor) compressor;
						try {
							final File compressedFile = bitmapCompressor.createFile(compressedUri, false);
							final File photoFile = bitmapCompressor.createFile(photoUri, true);
							// Decodes the full-size photo through the content resolver. Its
							// dimensions become the original ImageSize.
							final Bitmap bitmap = MediaStore.Images.Media.getBitmap(bitmapCompressor.contentResolver, photoUri);
							final ImageSize compressedSize = bitmapCompressor.compress(compressedFile, bitmap);
							// Copies metadata from the original file path to the compressed file
							// after compress has written it.
							BitmapCompressor.copyMetadata(photoFile.getPath(), compressedFile.getPath());
							final int height = bitmap.getHeight();
							final int width = bitmap.getWidth();
							FileInputStream stream = null;
							final byte[] bytes;
							try {
								// The whole compressed file is read into a single array sized from
								// the length taken before opening.
								final long length = compressedFile.length();
								stream = new FileInputStream(compressedFile);
								bytes = new byte[(int) length];
								// A single read may return fewer bytes than requested. A short
								// read is treated as a failure and is not retried.
								if (stream.read(bytes) != length) {
									throw new IOException("Failed to read full compressed image file.");
								}
							} finally {
								// Closes the stream even when the read throws. The stream stays
								// null if opening failed, so nothing is closed then.
								if (stream != null) {
									stream.close();
								}
							}
							// Original and compressed file sizes are taken after compression and
							// the metadata copy, so they reflect the final files.
							result = Result.success(new ScannedFile(bytes, new FileSize(photoFile.length()), new ImageSize(height, width),
									new FileSize(compressedFile.length()), new ImageSize(compressedSize.height, compressedSize.width)));
						} catch (IOException e) {
							result = Result.error(1, "Failed to compress image: " + e.getMessage());
						}
						if (result.isError()) {
							result = result.toError();
						}
					}
				}
				return result;
		}
	}

	@Override
	public void onChanged(Object object) {
		// The observer path requires the target to be a VibratingActivity and the value to be a
		// MessageEvent.
		final VibratingActivity activity = (VibratingActivity) target;
		final MessageEvent event = (MessageEvent) object;
		final long[] errorPattern = VibratingActivity.PATTERN_DOUBLE;
		// Only one message is shown at a time: a previous snackbar is dismissed and cleared before
		// the new one is built.
		final BaseTransientBottomBar previous = QuickMessage.current;
		if (previous != null) {
			previous.dismiss();
			QuickMessage.current = null;
		}
		final String details;
		// An errorKind of 0 means there are no details. Otherwise the details text starts with a
		// title chosen by the kind's ordinal.
		if (event.errorKind == 0) {
			details = null;
		} else {
			final int kindOrdinal = EnumHelper.ordinal(event.errorKind);
			// Ordinal 1 maps to scanning, 2 to permission, 3 to communication, 4 to connection and
			// 5 to data processing, and any other ordinal gets the internal error title. For
			// example, ordinal 4 yields error_connection_failed.
			final int titleId = kindOrdinal != 1
					? kindOrdinal != 2
					? kindOrdinal != 3
					? kindOrdinal != 4 ? kindOrdinal != 5 ? R.string.error_internal : R.string.error_data_processing_failed
					: R.string.error_connection_failed : R.string.error_communication_failed : R.string.error_permission
					: R.string.error_scanning;
			// A blank line separates the title from the event's details.
			details = activity.getString(titleId) + "\n\n" + event.details;
		}
		final View rootView = activity.coordinatorLayout;
		final QuickMessage.Builder builder = new QuickMessage.Builder(rootView);
		builder.type = event.type;
		// -1 equals Snackbar.LENGTH_SHORT. Because it is nonzero, it later replaces the indefinite
		// length -2 passed to Snackbar.make.
		builder.duration = -1;
		builder.text = event.text;
		if (details != null) {
			final Context context = rootView.getContext();
			// Default action label, replaced by the theme's value when the theme defines
			// quickMessageDefaultButtonTextId.
			int buttonTextId = R.string.quickMessageDefaultButtonTextDefaultId;
			TypedValue value = new TypedValue();
			// resolveAttribute returns false when the theme lacks the attribute, which leaves the
			// default in place. The background and text colour lookups below follow the same
			// pattern.
			if (!context.getTheme().resolveAttribute(R.attr.quickMessageDefaultButtonTextId, value, true)) {
				value = null;
			}
			final TypedArray array;
			if (value == null) {
				array = null;
			} else {
				array = context.obtainStyledAttributes(value.data, new int[]{R.attr.quickMessageDefaultButtonTextId});
			}
			if (array != null) {
				// Reads the label's resource id as an int, with -1 if the styled array holds no
				// value there.
				buttonTextId = array.getInt(0, -1);
				array.recycle();
			}
			// The action button, which opens the details text, is added only when details exist.
			final DetailsClickListener listener = new DetailsClickListener(builder, context, details);
			builder.actionText = builder.context.getString(buttonTextId);
			builder.actionListener = listener;
		}
		final Context context = rootView.getContext();
		final Context themeContext = rootView.getContext();
		TypedValue dialogValue = new TypedValue();
		if (!themeContext.getTheme().resolveAttribute(R.attr.quickMessageShowInfoDialogDirectly, dialogValue, true)) {
			dialogValue = null;
		}
		final TypedArray dialogArray;
		if (dialogValue == null) {
			dialogArray = null;
		} else {
			dialogArray = themeContext.obtainStyledAttributes(dialogValue.data, new int[]{R.attr.quickMessageShowInfoDialogDirectly});
		}
		if (dialogArray != null) {
			dialogArray.getBoolean(0, false);
			dialogArray.recycle();
		}
		final Snackbar snackbar = Snackbar.make(rootView, builder.text, -2);
		final ViewGroup snackbarView = (ViewGroup) snackbar.getView();
		final TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
		final int type = builder.type;
		final int backgroundAttr = QuickMessage.backgroundAttr(type);
		// The background starts from the per-type default and is overridden by the type's theme
		// attribute when the theme defines it.
		int backgroundColor = QuickMessage.defaultBackground(type);
		TypedValue backgroundValue = new TypedValue();
		if (!context.getTheme().resolveAttribute(backgroundAttr, backgroundValue, true)) {
			backgroundValue = null;
		}
		final TypedArray backgroundArray;
		if (backgroundValue == null) {
			backgroundArray = null;
		} else {
			backgroundArray = context.obtainStyledAttributes(backgroundValue.data, new int[]{backgroundAttr});
		}
		if (backgroundArray != null) {
			backgroundColor = backgroundArray.getColor(0, -1);
			backgroundArray.recycle();
		}
		snackbarView.setBackgroundColor(backgroundColor);
		int textColor = ContextCompat.getColor(context, R.color.quickMessageDefaultTextColorId);
		TypedValue textColorValue = new TypedValue();
		if (!context.getTheme().resolveAttribute(R.attr.quickMessageTextColorId, textColorValue, true)) {
			textColorValue = null;
		}
		final TypedArray textColorArray;
		if (textColorValue == null) {
			textColorArray = null;
		} else {
			textColorArray = context.obtainStyledAttributes(textColorValue.data, new int[]{R.attr.quickMessageTextColorId});
		}
		if (textColorArray != null) {
			textColor = textColorArray.getColor(0, -1);
			textColorArray.recycle();
		}
		// A text colour of 0, which is fully transparent, leaves both the message text and the
		// action text at their existing colours.
		if (textColor != 0) {
			textView.setTextColor(textColor);
			((SnackbarContentLayout) snackbarView.getChildAt(0)).getActionView().setTextColor(textColor);
		}
		final String actionText = builder.actionText;
		if (actionText != null) {
			snackbar.setAction(actionText, builder.actionListener);
		}
		final int duration = builder.duration;
		if (duration != 0) {
			snackbar.setDuration(duration);
		}
		// Tapping anywhere on the snackbar dismisses it.
		snackbarView.setOnClickListener(new DismissClickListener(snackbar));
		// Recorded so the next event can dismiss this snackbar first.
		QuickMessage.current = snackbar;
		snackbar.show();
		final int messageType = event.type;
		// Vibration happens only when the activity has a vibrator.
		if (activity.vibrator != null) {
			final int typeOrdinal = EnumHelper.ordinal(messageType);
			// Type ordinal 0 gives the short pattern, 1 medium, 2 long and 3 double. Any other
			// ordinal produces an empty pattern.
			final long[] pattern = typeOrdinal != 0
					? typeOrdinal != 1
					? typeOrdinal != 2
					? typeOrdinal != 3 ? new long[0] : VibratingActivity.PATTERN_DOUBLE
					: VibratingActivity.PATTERN_LONG : VibratingActivity.PATTERN_MEDIUM
					: VibratingActivity.PATTERN_SHORT;
			// A repeat index of -1 plays the pattern once.
			activity.vibrator.vibrate(pattern, -1);
		}
	}
}
