/*
 * Sets the static ServiceLocator.provider to a new AppServiceProvider in Application.onCreate,
 * which runs before any activity, so screens that read the provider find it already set.
 */
package sk.belvifen.mkscan.architecture;

import android.app.Application;

import locator.ServiceLocator;

import provider.AppServiceProvider;

/**
 * Installs the service provider on application start.
 */
public class MkScanApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        ServiceLocator.provider = new AppServiceProvider();
    }
}
