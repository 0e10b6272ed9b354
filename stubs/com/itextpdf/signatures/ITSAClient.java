// Stand-in for iText 7 (AGPL).
package com.itextpdf.signatures;

import java.security.*;

public interface ITSAClient {
    int getTokenSizeEstimate();

    MessageDigest getMessageDigest() throws GeneralSecurityException;

    byte[] getTimeStampToken(byte[] imprint) throws Exception;
}
