package injection;

import android.content.Context;

import androidx.fragment.app.k0_2;
import androidx.preference.PreferenceManager;

import app.scan.ScanViewModelFactory;

import common.Helpers;

import core.PhotoRepository;

import locator.ServiceLocator;

import network.RequestRunner;

import prefs.AppPreferences;

/**
 * Builds the factory of the view models, the same for the fragment and the activity scoped ones.
 */
public final class Injection {

	private Injection() {
	}

	public static ScanViewModelFactory provideViewModelFactory(Context context) {
		final Context app = context.getApplicationContext();
		// One server client for the uploads (cacheHolder) and the connection test (scanHolder).
		final k0_2 source = new k0_2(app, new RequestRunner(new ServiceLocator(), 13), "test");
		final Helpers cacheHolder = new Helpers(app);
		cacheHolder.value = source;
		final Helpers scanHolder = new Helpers(app);
		scanHolder.value = source;
		return new ScanViewModelFactory(new PhotoRepository(app), cacheHolder, scanHolder, new Helpers(app),
				new AppPreferences(PreferenceManager.getDefaultSharedPreferences(app)));
	}
}
