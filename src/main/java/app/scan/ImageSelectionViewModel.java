package app.scan;

import androidx.lifecycle.n_2;

import base.EventLiveData;

import common.Helpers;

import core.PhotoRepository;

import image.ScannedFile;

import result.Result;

public class ImageSelectionViewModel extends TaskViewModel {

	public final Helpers taskHolder2;

	public final PhotoRepository repository;

	public final n_2<Result<ScannedFile>> scanResults = new EventLiveData<>();

	public final n_2<Result<Integer>> progress = new EventLiveData<>();
	public final n_2<Result<Void>> done = new EventLiveData<>();

	/**
	 * The first helper is kept as taskHolder2; the second goes to the base class, which stores the
	 * running task in it.
	 */
	public ImageSelectionViewModel(PhotoRepository repository, Helpers helpers1, Helpers helpers) {
		super(helpers);
		this.taskHolder2 = helpers1;
		this.repository = repository;
	}
}
