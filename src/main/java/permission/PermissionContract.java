package permission;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * RequestPermission that carries a request code: a PermissionRequest goes in, a PermissionResult
 * with the same code comes out.
 */
public final class PermissionContract extends ActivityResultContract<PermissionRequest, PermissionResult> {

	private final ActivityResultContracts.RequestPermission delegate;
	private int requestCode;

	public PermissionContract(ActivityResultContracts.RequestPermission delegate) {
		this.delegate = delegate;
	}

	@Override
	public Intent createIntent(Context context, PermissionRequest input) {
		requestCode = input.requestCode;
		return delegate.createIntent(context, input.permission);
	}

	@Override
	public PermissionResult parseResult(int resultCode, Intent intent) {
		return new PermissionResult(Boolean.TRUE.equals(delegate.parseResult(resultCode, intent)), requestCode);
	}

	@Override
	public SynchronousResult<PermissionResult> getSynchronousResult(Context context, PermissionRequest input) {
		SynchronousResult<Boolean> granted = delegate.getSynchronousResult(context, input.permission);
		return granted == null ? null
				: new SynchronousResult<>(new PermissionResult(Boolean.TRUE.equals(granted.getValue()), input.requestCode));
	}
}
