package app.scan;

import androidx.lifecycle.n_2;

import base.EventLiveData;

import common.Helpers;

import result.Result;

/**
 * Keeps a separate holder alongside the base task holder; ScanActionHandler reads its value as a
 * scan source.
 */
public class ImageViewModel extends TaskViewModel {

	public final n_2<Result<Void>> voidResult = new EventLiveData<>();

	public final Helpers repository;

	public ImageViewModel(Helpers repository, Helpers helpers) {
		super(helpers);
		this.repository = repository;
	}
}
