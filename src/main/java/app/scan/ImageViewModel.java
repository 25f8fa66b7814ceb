/*
 * Pairs a Result-carrying state stream with a Helpers holder, whose value ScanActionHandler kind 0
 * reads as a scan source.
 */
package app.scan;

import androidx.lifecycle.MutableLiveData;

import base.EventLiveData;

import common.Helpers;

import result.Result;

public class ImageViewModel extends TaskViewModel {

	public final MutableLiveData<Result<Void>> state = new EventLiveData<>();

	public final Helpers repository;

	public ImageViewModel(Helpers repository, Helpers helpers) {
		super(helpers);
		this.repository = repository;
	}
}
