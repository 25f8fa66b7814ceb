package app.scanner.ui;

import androidx.lifecycle.n_2;
import androidx.lifecycle.o_2;

import usecase.LoadingState;

/**
 * Observer that forwards every received {@link LoadingState} into another live data.
 */
public final class ScanStateObserver implements o_2 {
    public final n_2 liveData;
    public final int kind;

    public ScanStateObserver(n_2 liveData, int kind) {
        super();

        this.liveData = liveData;
        this.kind = kind;
    }

    /**
     * Every kind takes the same path. The value is cast to LoadingState, so any other type throws
     * a ClassCastException.
     */
    @Override
    public final void b(final Object action) {
        switch (kind) {
            default:
                liveData.i((LoadingState) action);
                return;
        }
    }
}
