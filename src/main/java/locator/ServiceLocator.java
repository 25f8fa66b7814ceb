package locator;

import provider.AppServiceProvider;

/**
 * Holds the service provider that the application installs when it starts.
 */
public class ServiceLocator {

	public static AppServiceProvider provider;
}
