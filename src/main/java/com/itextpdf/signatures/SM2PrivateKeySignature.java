package com.itextpdf.signatures;

import cn.com.syan.jcee.common.impl.SparkSignature;
import cn.com.syan.jcee.common.impl.key.SM2BCPublicKey;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

/**
 * SM2 implementation of the {@link IExternalSignature} interface,
 * using a {@link PrivateKey} provided at construction time.
 */
public class SM2PrivateKeySignature implements IExternalSignature {

    /** The private key object. */
    private PrivateKey privateKey;

    private SM2BCPublicKey publicKey;
    /** The hash algorithm used for signing. */
    private String hashAlgorithm = "SM3";

    /** The algorithm used to calculate the signature. */
    private String encryptionAlgorithm = "SM2";

    /**
     * Constructs an SM2 signature using a private key.
     * @param privateKey
     * the private key.
     * @param x509Certificate
     * the certificate holding the matching SM2 public key.
     */
    public SM2PrivateKeySignature(PrivateKey privateKey, X509Certificate x509Certificate) {
        // The certificate's public key must be an SM2BCPublicKey, or the cast throws
        // ClassCastException. It is kept because sign() passes it to SparkSignature.
        this.publicKey = (SM2BCPublicKey)x509Certificate.getPublicKey();
        this.privateKey = privateKey;
    }

    /**
     * @see com.itextpdf.signatures.IExternalSignature#getHashAlgorithm()
     */
    public String getHashAlgorithm() {
        return this.hashAlgorithm;
    }

    /**
     * @see com.itextpdf.signatures.IExternalSignature#getEncryptionAlgorithm()
     */
    public String getEncryptionAlgorithm() {
        return this.encryptionAlgorithm;
    }

    /**
     * @see com.itextpdf.signatures.IExternalSignature#sign(byte[])
     */
    public byte[] sign(byte[] bytes) throws GeneralSecurityException {
        // Each call creates a new SparkSignature, so calls share no state. The hash and encryption
        // names above only report SM3 and SM2; they do not select this algorithm.
        SparkSignature sparkSignature = SparkSignature.getInstance("ECDSASM2withSM3");
        sparkSignature.initSign(privateKey);
        sparkSignature.update(bytes);

        return sparkSignature.sign(publicKey);
    }
}
