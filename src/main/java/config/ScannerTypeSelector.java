package config;

/**
 * Chooses the scanner that ScanIntentContract starts; the built-in one (EnumHelper.ordinal(1)).
 */
public class ScannerTypeSelector {
}
