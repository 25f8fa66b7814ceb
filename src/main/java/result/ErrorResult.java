package result;

/**
 * Outcome of an operation. Code 0 is a success whose value is the data; any other code is an
 * error kind (value = ordinal + 1, see ScanActionHandler) whose value is the detail text.
 */
public class ErrorResult<T> {

	public final int code;
	public final Object value;

	public ErrorResult(int code, Object value) {
		this.code = code;
		this.value = value;
	}

	public static <T> ErrorResult<T> failure(int code, String detail) {
		return new ErrorResult<>(code, detail);
	}

	public boolean isError() {
		return code != 0;
	}

	public int getCode() {
		return code;
	}

	@SuppressWarnings("unchecked")
	public T getValue() {
		return (T) value;
	}
}
