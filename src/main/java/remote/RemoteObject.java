package remote;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Hands a Context across a Binder call inside one process. Only the local Stub exists: the
 * Context itself can't be marshalled, so a binder from another process is refused.
 */
public interface RemoteObject extends IInterface {

    /** The Context this object wraps. */
    Context unwrap();

    /** The local Binder that carries a Context. */
    class Stub extends Binder implements RemoteObject {

        public static final String DESCRIPTOR = "remote.RemoteObject";

        private final Context context;

        public Stub(Context context) {
            this.context = context;
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the RemoteObject behind the binder, or null for a null binder. A binder that is
         * not a local RemoteObject throws IllegalArgumentException.
         */
        public static RemoteObject asInterface(IBinder binder) {
            if (binder == null) { return null; }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteObject) { return (RemoteObject) local; }
            throw new IllegalArgumentException("Not a local RemoteObject: " + binder);
        }

        @Override
        public Context unwrap() { return context; }

        @Override
        public IBinder asBinder() { return this; }
    }
}
