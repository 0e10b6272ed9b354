// Stand-in for the Spark JCE.
package cn.com.syan.jcee.common.impl.key;

import java.security.PublicKey;
import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.math.ec.ECPoint;

/**
 * An SM2 public key read from its X.509 SubjectPublicKeyInfo encoding.
 */
public class SM2BCPublicKey implements PublicKey {
    private final byte[] encoded;
    private final ECPoint q;

    public SM2BCPublicKey(byte[] encoded) {
        this.encoded = encoded.clone();
        byte[] point = SubjectPublicKeyInfo.getInstance(encoded).getPublicKeyData().getBytes();
        this.q = GMNamedCurves.getByName("sm2p256v1").getCurve().decodePoint(point);
    }

    /**
     * The point on sm2p256v1.
     */
    public ECPoint getQ() {
        return q;
    }

    public String getAlgorithm() {
        return "EC";
    }

    public String getFormat() {
        return "X.509";
    }

    public byte[] getEncoded() {
        return encoded.clone();
    }
}
