package message;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import sk.belvifen.mkscan.R;

/**
 * The message shown now (one at a time), the parts of the next one and the background of each
 * message type (type = ordinal + 1 of info, error, warning, success).
 */
public final class QuickMessage {

	public static BaseTransientBottomBar current;

	/**
	 * The theme attribute of the type's background colour.
	 */
	public static int backgroundAttr(int type) {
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

	/**
	 * The type's background colour when the theme does not set backgroundAttr.
	 */
	public static int defaultBackground(int type) {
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

	public static final class Builder {

		public int type;
		public int duration;
		public CharSequence text;
		public String actionText;
		public View.OnClickListener actionListener;
		public final Context context;

		public Builder(View rootView) {
			this.context = rootView.getContext();
		}
	}
}
