// Stand-in for the Spark JCE.
package cn.com.syan.jcee.common.impl.ecc;

import cn.com.syan.jcee.common.impl.SparkMessageDigest;
import java.io.IOException;
import java.math.BigInteger;
import java.security.*;
import org.spongycastle.asn1.*;
import org.spongycastle.crypto.params.ParametersWithID;
import org.spongycastle.crypto.signers.SM2Signer;
import org.spongycastle.jcajce.provider.asymmetric.util.ECUtil;
import org.spongycastle.jce.interfaces.ECPrivateKey;
import org.spongycastle.jce.interfaces.ECPublicKey;

/**
 * SM2 with SM3 and the default user ID over spongycastle's SM2Signer; signatures are DER (r, s).
 * update appends; sign and verify start the next message.
 */
public class SM2Signature {
    private final SM2Signer signer = new SM2Signer();
    private byte[] data = new byte[0];

    public void initVerify(ECPublicKey publicKey) throws InvalidKeyException {
        signer.init(false, new ParametersWithID(ECUtil.generatePublicKeyParameter(publicKey),
                SparkMessageDigest.DEFAULT_ID));
    }

    public void initSign(ECPrivateKey privateKey) throws InvalidKeyException {
        signer.init(true, new ParametersWithID(ECUtil.generatePrivateKeyParameter(privateKey),
                SparkMessageDigest.DEFAULT_ID));
    }

    public void update(byte[] data) {
        this.data = org.spongycastle.util.Arrays.concatenate(this.data, data);
    }

    public byte[] sign() throws SignatureException {
        BigInteger[] rs = signer.generateSignature(data);
        data = new byte[0];
        try {
            return new DERSequence(new ASN1Encodable[]{new ASN1Integer(rs[0]), new ASN1Integer(rs[1])}).getEncoded();
        } catch (IOException e) {
            throw new SignatureException(e);
        }
    }

    public boolean verify(byte[] signature) throws InvalidKeyException {
        ASN1Sequence rs = ASN1Sequence.getInstance(signature);
        byte[] message = data;
        data = new byte[0];
        return signer.verifySignature(message, ASN1Integer.getInstance(rs.getObjectAt(0)).getValue(),
                ASN1Integer.getInstance(rs.getObjectAt(1)).getValue());
    }
}
