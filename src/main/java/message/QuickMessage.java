package message;

import android.content.Context;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * The message shown now (one at a time) and the parts of the next one.
 */
public final class QuickMessage {

	public static BaseTransientBottomBar current;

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
