/*
 * Exposes error MessageEvents through an EventLiveData so the screen can observe them.
 */
package app.scan;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import base.EventLiveData;

public class ErrorViewModel extends ViewModel {

	public final MutableLiveData<MessageEvent> errorLiveData = new EventLiveData<>();
}
