package permission;

/**
 * Whether the permission of a PermissionRequest was granted, with that request's code.
 */
public final class PermissionResult {

	public final boolean granted;
	public final int requestCode;

	public PermissionResult(boolean granted, int requestCode) {
		this.granted = granted;
		this.requestCode = requestCode;
	}
}
