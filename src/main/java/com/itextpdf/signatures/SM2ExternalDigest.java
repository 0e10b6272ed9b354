/*
 * Hands out a new InnerMessageDigest for each requested algorithm name and passes on the optional
 * certificate so the digest can bind its public key. With the no-argument constructor the
 * certificate stays null.
 */
package com.itextpdf.signatures;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;

public class SM2ExternalDigest implements IExternalDigest {

    X509Certificate x509Certificate = null;

    public SM2ExternalDigest() {
        this(null);
    }

    public SM2ExternalDigest(X509Certificate x509Certificate) {
        this.x509Certificate = x509Certificate;
    }

    @Override
    public MessageDigest getMessageDigest(String digestAlgorithm)
            throws GeneralSecurityException {
        return new InnerMessageDigest(digestAlgorithm,this.x509Certificate);
    }

}
