package permission;

/**
 * A runtime permission to ask for and the request code its result comes back with.
 */
public final class PermissionRequest {

	public final int requestCode;
	public final String permission;

	public PermissionRequest(int requestCode, String permission) {
		this.requestCode = requestCode;
		this.permission = permission;
	}
}
