/*
 * Copies each value it observes into another live data, cast to TaskState. ScanFragment uses it to
 * mirror a task state into the shared loading state.
 */
package app.scanner.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import base.TaskState;

/**
 * Observer that forwards every received {@link LoadingState} into another live data.
 */
public final class ScanStateObserver implements Observer {
    public final MutableLiveData liveData;
    public final int kind;

    public ScanStateObserver(MutableLiveData liveData, int kind) {
        super();

        this.liveData = liveData;
        this.kind = kind;
    }

    @Override
    public final void onChanged(final Object action) {
        // Every kind takes the default branch.
        switch (kind) {
            default:
                liveData.setValue((TaskState) action);
                return;
        }
    }
}
