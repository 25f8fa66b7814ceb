/*
 * Dispatches incoming binder transactions to a flag provider service. Each transaction code reads
 * its arguments from the data parcel in a fixed order, calls the matching method on this object
 * cast to FlagProviderService, and then writes a no-exception marker followed by any result. Code
 * 1 hands the service a remote object, and codes 2 to 5 look up boolean, int, long and string
 * flags. The constructor registers this binder under the given descriptor, and onTransact checks
 * every user call against that descriptor.
 */
package app.flags;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import flags.FlagProviderService;

import remote.RemoteObject;

public class FlagsStub extends Binder implements IInterface {

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Codes above the last user transaction, which are the system codes, go to the Binder base
    // class unchanged.
    if (code > Binder.LAST_CALL_TRANSACTION) { return super.onTransact(code, data, reply, flags); }
    // Rejects the call unless the caller wrote the same descriptor that the constructor attached.
    data.enforceInterface(getInterfaceDescriptor());

    switch (code) {
      case 1:
        FlagProviderService sfw = (FlagProviderService) this;
        RemoteObject service = RemoteObject.Stub.asInterface(data.readStrongBinder());
        sfw.init(service);
        reply.writeNoException();
        break;

      case 2:
        String flagName = data.readString();
        // reading the field runs the static initializer of Constants
        int interfaceVersion = Constants.INTERFACE_VERSION;
        // Booleans travel as ints: any nonzero value reads as true, and the result goes back as 1
        // or 0.
        boolean defaultValue = data.readInt() != 0;
        int providerFlags = data.readInt();

        FlagProviderService bff = (FlagProviderService) this;
        boolean cachedFlag = bff.getBooleanFlagValue(flagName, defaultValue, providerFlags);

        reply.writeNoException();
        reply.writeInt(cachedFlag ? 1 : 0);
        break;

      case 3:
        // The int, long and string cases read name, default and provider flags in that order, so
        // callers must write them in the same order.
        String flagName2 = data.readString();
        int defaultValue2 = data.readInt();
        int providerFlags2 = data.readInt();

        FlagProviderService ffw = (FlagProviderService) this;
        int cachedFlag2 = ffw.getIntFlagValue(flagName2, defaultValue2, providerFlags2);

        reply.writeNoException();
        reply.writeInt(cachedFlag2);
        break;

      case 4:
        String flagName3 = data.readString();
        long defaultValue3 = data.readLong();
        int providerFlags3 = data.readInt();

        FlagProviderService ffw1 = (FlagProviderService) this;
        long cachedFlag3 = ffw1.getLongFlagValue(flagName3, defaultValue3, providerFlags3);

        reply.writeNoException();
        reply.writeLong(cachedFlag3);
        break;

      case 5:
        String flagName4 = data.readString();
        String defaultValue4 = data.readString();
        int providerFlags4 = data.readInt();

        FlagProviderService ffw2 = (FlagProviderService) this;
        String cachedFlag4 = ffw2.getStringFlagValue(flagName4, defaultValue4, providerFlags4);

        reply.writeNoException();
        reply.writeString(cachedFlag4);
        break;

      default:
        // Unknown codes within the user range return false, so the binder layer reports the
        // transaction as not handled.
        return false;
    }
    return true;
  }

  /**
   * attachInterface lets queryLocalInterface return this object for the descriptor, and it is also
   * the descriptor that getInterfaceDescriptor returns for the enforceInterface check.
   */
  public FlagsStub(String interfaceName) { this.attachInterface(this, interfaceName); }

  @Override
  public IBinder asBinder() { return this; }
}
