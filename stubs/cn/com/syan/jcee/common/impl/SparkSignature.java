// Stand-in for the Spark JCE.
package cn.com.syan.jcee.common.impl;

import cn.com.syan.jcee.common.impl.key.SM2BCPublicKey;
import java.security.*;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * SM2 with SM3 and the default user ID, DER (r, s), through Bouncy Castle's "SM3withSM2".
 */
public class SparkSignature {
    private final Signature signature;

    private SparkSignature(Signature signature) {
        this.signature = signature;
    }

    public static SparkSignature getInstance(String algorithm) throws NoSuchAlgorithmException {
        if (!"ECDSASM2withSM3".equals(algorithm)) {
            throw new NoSuchAlgorithmException(algorithm);
        }
        return new SparkSignature(Signature.getInstance("SM3withSM2", new BouncyCastleProvider()));
    }

    public void initSign(PrivateKey privateKey) throws GeneralSecurityException {
        signature.initSign(privateKey);
    }

    public void update(byte[] data) throws GeneralSecurityException {
        signature.update(data);
    }

    /**
     * Bouncy Castle takes Z from the private key, whose public key this must be.
     */
    public byte[] sign(SM2BCPublicKey publicKey) throws GeneralSecurityException {
        return signature.sign();
    }
}
