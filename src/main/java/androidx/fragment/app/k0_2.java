package androidx.fragment.app;

import android.content.Context;

import network.RequestRunner;

import result.Result;

import source.ScanSource;

/**
 * Three values held together. As the camera intent holder, a is the Context, b the PackageManager
 * and c the capture Intent. As the ScanSource, a is the application Context, b the RequestRunner
 * and c the connection-test path.
 */
public final class k0_2 implements ScanSource {

    public final Context a;
    public final Object b;
    public final Object c;

    public k0_2(Context a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    /**
     * Sends payload (a byte[], a String or null) of the given content type and file name to path
     * on the server: success, or error kind 4, 5 or 6. extra is unused.
     */
    public Result<Void> d(Object payload, String contentType, String name, Object extra, String path) {
        return ((RequestRunner) b).send(a, path, payload, contentType, name);
    }
}
