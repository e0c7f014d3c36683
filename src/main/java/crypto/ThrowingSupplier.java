/*
 * Supplies an object and lets any GeneralSecurityException propagate to the caller.
 */
package crypto;

import java.security.GeneralSecurityException;

public interface ThrowingSupplier {
    Object get() throws GeneralSecurityException;
}
