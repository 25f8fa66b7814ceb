/*
 * Creates the scan screen's view models by exact class match and hands each one its dependencies
 * from the fields set at construction. fileHolder is the task holder for both task-based models,
 * cacheHolder is ImageSelectionViewModel's second holder, and scanHolder is ImageViewModel's
 * repository. Any class outside the five listed fails with an AssertionError.
 */
package app.scan;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import base.SharedViewModel;

import common.Helpers;

import core.PhotoRepository;

import prefs.AppPreferences;

public class ScanViewModelFactory extends ViewModelProvider.NewInstanceFactory {

	public final PhotoRepository repository;

	public final Helpers cacheHolder;
	public final Helpers scanHolder;
	public final Helpers fileHolder;
	/**
	 * Supplies the preferences given to ScanViewModel.
	 */
	public final AppPreferences lastResultHolder;

	public ScanViewModelFactory(PhotoRepository repository, Helpers cacheHolder, Helpers scanHolder, Helpers fileHolder, AppPreferences lastResultHolder) {
		this.repository = repository;
		this.cacheHolder = cacheHolder;
		this.scanHolder = scanHolder;
		this.fileHolder = fileHolder;
		this.lastResultHolder = lastResultHolder;
	}

	@Override
	public <T extends ViewModel> T create(Class<T> modelClass) {
		// Uses equals rather than isAssignableFrom, so a subclass of a listed model is rejected.
		if (ScanViewModel.class.equals(modelClass)) {
			return (T) new ScanViewModel(this.lastResultHolder);
		}
		if (ImageSelectionViewModel.class.equals(modelClass)) {
			return (T) new ImageSelectionViewModel(this.repository, this.cacheHolder, this.fileHolder);
		}
		if (ImageViewModel.class.equals(modelClass)) {
			return (T) new ImageViewModel(this.scanHolder, this.fileHolder);
		}
		if (ErrorViewModel.class.equals(modelClass)) {
			return (T) new ErrorViewModel();
		}
		if (SharedViewModel.class.equals(modelClass)) {
			return (T) new SharedViewModel();
		}
		throw new AssertionError("Requested unsupported view model class: " + modelClass.getName());
	}
}
