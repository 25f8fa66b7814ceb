package message;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/**
 * Dismisses the snackbar that was clicked.
 */
public final class DismissClickListener implements View.OnClickListener {

	private final Snackbar snackbar;

	public DismissClickListener(Snackbar snackbar) {
		this.snackbar = snackbar;
	}

	@Override
	public void onClick(View view) {
		snackbar.dismiss();
	}
}
