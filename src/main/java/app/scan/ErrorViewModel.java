package app.scan;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.n_2;

import base.EventLiveData;

public class ErrorViewModel extends ViewModel {

	/**
	 * Event stream carrying MessageEvent values.
	 */
	public final n_2<MessageEvent> errorLiveData = new EventLiveData<>();
}
