/*
 * Callback that receives a JCA Provider and returns an object built with it; it may fail on a
 * missing algorithm or padding.
 */
package crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

public interface ProviderCallback {
    Object withProvider(Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
