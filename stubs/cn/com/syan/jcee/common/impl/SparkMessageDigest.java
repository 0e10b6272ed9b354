// Stand-in for the Spark JCE.
package cn.com.syan.jcee.common.impl;

import java.io.ByteArrayOutputStream;
import java.security.NoSuchAlgorithmException;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.math.ec.ECPoint;

/**
 * SM3; after initPublicKey(Q), of the signer's identity hash Z (GB/T 32918) and then the data.
 */
public class SparkMessageDigest {
    /** The default SM2 user ID. */
    public static final byte[] DEFAULT_ID = "1234567812345678".getBytes();
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private ECPoint q;

    public static SparkMessageDigest getInstance(String algorithm) throws NoSuchAlgorithmException {
        if (!"1.2.156.10197.1.401".equals(algorithm)) {
            throw new NoSuchAlgorithmException(algorithm);
        }
        return new SparkMessageDigest();
    }

    public void update(byte[] input) {
        data.write(input, 0, input.length);
    }

    public void initPublicKey(ECPoint q) {
        this.q = q.normalize();
    }

    /** Resets the data when done. */
    public byte[] digest() {
        byte[] input = data.toByteArray();
        data.reset();
        if (q != null) {
            X9ECParameters sm2 = GMNamedCurves.getByName("sm2p256v1");
            ECPoint g = sm2.getG();
            byte[] z = sm3(new byte[]{0, (byte) (DEFAULT_ID.length * 8)}, DEFAULT_ID,
                    sm2.getCurve().getA().getEncoded(), sm2.getCurve().getB().getEncoded(),
                    g.getAffineXCoord().getEncoded(), g.getAffineYCoord().getEncoded(),
                    q.getAffineXCoord().getEncoded(), q.getAffineYCoord().getEncoded());
            return sm3(z, input);
        }
        return sm3(input);
    }

    private static byte[] sm3(byte[]... parts) {
        SM3Digest sm3 = new SM3Digest();
        for (byte[] part : parts) {
            sm3.update(part, 0, part.length);
        }
        byte[] out = new byte[32];
        sm3.doFinal(out, 0);
        return out;
    }
}
