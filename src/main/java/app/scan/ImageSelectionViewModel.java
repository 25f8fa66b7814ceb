/*
 * Carries the photo repository and the live data outputs of an image-selection task: scan results,
 * progress and completion, each wrapped in a Result. The third constructor argument becomes
 * TaskViewModel's task holder, and the second is kept separately here.
 */
package app.scan;

import androidx.lifecycle.MutableLiveData;

import base.EventLiveData;

import common.Helpers;

import core.PhotoRepository;

import image.ScannedFile;

import result.Result;

public class ImageSelectionViewModel extends TaskViewModel {

	public final Helpers taskHolder2;

	public final PhotoRepository repository;

	public final MutableLiveData<Result<ScannedFile>> scanResults = new EventLiveData<>();

	public final MutableLiveData<Result<Integer>> progress = new EventLiveData<>();
	public final MutableLiveData<Result<Void>> done = new EventLiveData<>();

	public ImageSelectionViewModel(PhotoRepository repository, Helpers helpers1, Helpers helpers) {
		super(helpers);
		this.taskHolder2 = helpers1;
		this.repository = repository;
	}
}
