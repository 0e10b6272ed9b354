// Stand-in for iText 7 (AGPL).
package com.itextpdf.signatures;

import java.security.GeneralSecurityException;

public interface IExternalSignature {
    String getHashAlgorithm();

    String getEncryptionAlgorithm();

    byte[] sign(byte[] message) throws GeneralSecurityException;
}
