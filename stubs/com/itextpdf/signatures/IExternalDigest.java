// Stand-in for iText 7 (AGPL).
package com.itextpdf.signatures;

import java.security.*;

public interface IExternalDigest {
    MessageDigest getMessageDigest(String hashAlgorithm) throws GeneralSecurityException;
}
