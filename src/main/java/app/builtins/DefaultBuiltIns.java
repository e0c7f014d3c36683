/*
 * Creates a single DefaultBuiltIns when the class loads, backed by a storage wrapper labelled
 * "DefaultBuiltIns". It calls initialize first and only then publishes the object as DEFAULT,
 * beside a shared ErrorHandler.
 */
package app.builtins;

import errors.ErrorHandler;

import storage.KotlinTypeWrapper;

public final class DefaultBuiltIns extends ModuleHolder {
    public static final ErrorHandler errorHandler = new ErrorHandler();
    public static final DefaultBuiltIns DEFAULT;

    static {
        DefaultBuiltIns defaultBuiltIns = new DefaultBuiltIns(new KotlinTypeWrapper("DefaultBuiltIns"));
        defaultBuiltIns.initialize();
        DEFAULT = defaultBuiltIns;
    }

    public DefaultBuiltIns(KotlinTypeWrapper storageManager) {
        super(storageManager);
    }
}
