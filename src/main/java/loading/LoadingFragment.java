package loading;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.scanner.ui.ScanTask;

/**
 * Loading dialog with a text (string resource in the arguments) and a progress view that appears
 * only when the work lasts longer than DELAY_MS.
 */
public class LoadingFragment extends DialogFragment {

	static final String ARG_TEXT = "text";
	private static final long DELAY_MS = 500;

	public View delayedView;
	private final Runnable showDelayed = new ScanTask(this, 3);

	static LoadingFragment newInstance(int stringRes) {
		LoadingFragment fragment = new LoadingFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_TEXT, stringRes);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = requireContext();
		int padding = Math.round(24 * context.getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(padding, padding, padding, padding);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		delayedView = new ProgressBar(context);
		delayedView.setVisibility(View.INVISIBLE);
		layout.addView(delayedView);
		TextView text = new TextView(context);
		text.setPadding(padding, 0, 0, 0);
		text.setText(requireArguments().getInt(ARG_TEXT));
		layout.addView(text);
		layout.postDelayed(showDelayed, DELAY_MS);
		return layout;
	}

	@Override
	public void onDestroyView() {
		if (getView() != null) {
			getView().removeCallbacks(showDelayed);
		}
		super.onDestroyView();
	}
}
