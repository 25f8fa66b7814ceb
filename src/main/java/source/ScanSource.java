package source;

/**
 * Where scanned codes and photos are sent; androidx.fragment.app.k0_2 implements it.
 */
public interface ScanSource {
}
