package enums;

/**
 * Enums are kept as ints, value = ordinal + 1 (0 for none).
 */
public final class EnumHelper {

	private EnumHelper() {
	}

	public static int ordinal(int value) {
		return value - 1;
	}
}
