package androidx.activity.result;

import sk.belvifen.mkscan.R;

/**
 * The message type's snackbar background (type = ordinal + 1 of info, error, warning, success):
 * f gives the theme attribute, g the colour used when the theme does not set it.
 */
public final class a_2 {

	public static int f(int type) {
		switch (type) {
			case 2:
				return R.attr.quickMessageBackgroundError;
			case 3:
				return R.attr.quickMessageBackgroundWarning;
			case 4:
				return R.attr.quickMessageBackgroundSuccess;
			default:
				return R.attr.quickMessageBackgroundInfo;
		}
	}

	public static int g(int type) {
		switch (type) {
			case 2:
				return 0xFFC62828;
			case 3:
				return 0xFFE65100;
			case 4:
				return 0xFF2E7D32;
			default:
				return 0xFF1565C0;
		}
	}
}
