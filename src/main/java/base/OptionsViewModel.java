package base;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;
import androidx.lifecycle.ViewModel;

/**
 * A view model that the data binding observes: setOption tells the binding that the property
 * with the given field id changed.
 */
public class OptionsViewModel extends ViewModel implements Observable {

	private final PropertyChangeRegistry callbacks = new PropertyChangeRegistry();

	@Override
	public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
		callbacks.add(callback);
	}

	@Override
	public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
		callbacks.remove(callback);
	}

	/**
	 * Notifies the property fieldId when flag is set; does nothing otherwise.
	 */
	public final void setOption(boolean flag, int fieldId) {
		if (flag) {
			callbacks.notifyCallbacks(this, fieldId, null);
		}
	}
}
