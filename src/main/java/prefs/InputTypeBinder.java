package prefs;

import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.preference.EditTextPreference;

/**
 * Sets the edit field's input type: index 1 (the server) text/URI, any other (port, timeout, pin)
 * a number.
 */
public final class InputTypeBinder implements EditTextPreference.OnBindEditTextListener {

	private final int index;

	/** The preference is not needed: its text is already in the field. */
	public InputTypeBinder(int index, EditTextPreference preference) {
		this.index = index;
	}

	@Override
	public void onBindEditText(@NonNull EditText editText) {
		editText.setInputType(index == 1
				? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI
				: InputType.TYPE_CLASS_NUMBER);
		editText.setSelection(editText.length());
	}
}
