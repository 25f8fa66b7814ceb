package result;

/**
 * The same outcome as ErrorResult, under the names the tasks use.
 */
public class Result<T> extends ErrorResult<T> {

	public Result(int code, Object value) {
		super(code, value);
	}

	public static <T> Result<T> success(T data) {
		return new Result<>(0, data);
	}

	public static <T> Result<T> error(int code, String detail) {
		return new Result<>(code, detail);
	}

	/**
	 * The same error, re-typed for another kind of data.
	 */
	public <R> Result<R> toError() {
		return new Result<>(code, value);
	}

	public T getData() {
		return getValue();
	}
}
