/*
 * Wraps a ProviderCallback in a ThrowingSupplier whose implementation depends on runtime
 * conditions, and exposes one shared instance.
 */
package crypto;

import adapter.MultiAdapter;
import app.crypto.provider.ProviderAdapter;
import app.logging.LogFlags;
import app.map.MapHolder;
import app.platform.PlatformAdapter;
import app.version.ClassLiteralCache;

public final class SecureProvider {

    public final ThrowingSupplier provider;

    public SecureProvider(ProviderCallback callback) {
        // The conditions are checked in order. If LogFlags.initialized is set, MapHolder is used.
        // Otherwise, if java.vendor is "The Android Project", MultiAdapter is used. In every other
        // case, ClassLiteralCache is used.
        if (LogFlags.initialized.get())
            this.provider = new MapHolder(10, callback);
        else if ("The Android Project".equals(System.getProperty("java.vendor")))
            this.provider = new MultiAdapter(12, callback);
        else
            this.provider = new ClassLiteralCache(11, callback);
    }

    public static final SecureProvider instance;

    static {
        new SecureProvider(new PlatformAdapter(9));
        new SecureProvider(new PlatformAdapter(11));
        new SecureProvider(new PlatformAdapter(12));
        // Only this instance, built over ProviderAdapter(11), is kept in a field.
        instance = new SecureProvider(new ProviderAdapter(11));
        new SecureProvider(new ProviderAdapter(9));
        new SecureProvider(new ProviderAdapter(10));
        new SecureProvider(new PlatformAdapter(10));
    }
}
