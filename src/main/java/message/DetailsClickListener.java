package message;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Opens a dialog with the message text as its title and the details as its message.
 */
public final class DetailsClickListener implements View.OnClickListener {

	private final QuickMessage.Builder builder;
	private final Context context;
	private final String details;

	public DetailsClickListener(QuickMessage.Builder builder, Context context, String details) {
		this.builder = builder;
		this.context = context;
		this.details = details;
	}

	@Override
	public void onClick(View view) {
		new AlertDialog.Builder(context)
				.setTitle(builder.text)
				.setMessage(details)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
