/*
 * Drives FlagProviderService directly through Binder.transact under Robolectric, building and
 * reading Parcels by hand. One test checks that flag lookups answer the caller's default until
 * code 1 hands over a Context, and afterwards return values stored in the "flags"
 * SharedPreferences. The others check that a parcel with a foreign interface token fails with
 * SecurityException, and that an unknown code makes transact return false.
 */
package app.flags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import flags.FlagProviderService;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import remote.RemoteObject;

@RunWith(RobolectricTestRunner.class)
public class FlagsStubTest {

    private final FlagProviderService stub = new FlagProviderService();

    /**
     * Writes the descriptor token, lets the caller add arguments and requires transact to report
     * the code as handled. It then rethrows any exception the stub wrote into the reply before
     * returning the reply for reading.
     */
    private Parcel transact(int code, Consumer<Parcel> args) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken(FlagProviderService.DESCRIPTOR);
        args.accept(data);
        assertTrue(stub.transact(code, data, reply, 0));
        reply.readException();
        return reply;
    }

    /**
     * A lookup call carries the flag name, then a typed default, then a final int 0.
     */
    private Parcel ask(int code, String name, Consumer<Parcel> writeDefault) throws Exception {
        return transact(code, p -> { p.writeString(name); writeDefault.accept(p); p.writeInt(0); });
    }

    @Test
    public void answersStoredFlagsOrTheDefault() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("flags", Context.MODE_PRIVATE).edit().putBoolean("on", true)
                .putInt("n", 7).putLong("big", 1L << 40).putString("s", "x").commit();
        // Before code 1 the stub has no Context, so the boolean lookup answers the default 0 even
        // though "on" is stored as true.
        assertEquals(0, ask(2, "on", p -> p.writeInt(0)).readInt()); // before init
        // Code 1 passes the application Context wrapped in a local RemoteObject.Stub; after that,
        // stored values win over defaults.
        transact(1, p -> p.writeStrongBinder(new RemoteObject.Stub(context).asBinder()));
        assertEquals(1, ask(2, "on", p -> p.writeInt(0)).readInt());
        assertEquals(7, ask(3, "n", p -> p.writeInt(-1)).readInt());
        assertEquals(1L << 40, ask(4, "big", p -> p.writeLong(-1)).readLong());
        assertEquals("x", ask(5, "s", p -> p.writeString("d")).readString());
        // A key missing from the preferences falls back to the passed default "d".
        assertEquals("d", ask(5, "absent", p -> p.writeString("d")).readString());
    }

    @Test
    public void refusesParcelForAnotherDescriptor() throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("other.Descriptor");
        data.writeString("on");
        stub.transact(2, data, reply, 0);
        assertThrows(SecurityException.class, reply::readException);
    }

    @Test
    public void unknownCodeAnswersFalse() throws Exception {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(FlagProviderService.DESCRIPTOR);
        assertFalse(stub.transact(6, data, Parcel.obtain(), 0));
    }
}
