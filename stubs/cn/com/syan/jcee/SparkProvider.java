// Stand-in for the Spark JCE.
package cn.com.syan.jcee;

import cn.com.syan.jcee.common.impl.key.SM2BCPublicKey;
import java.security.*;
import java.security.spec.*;
import org.bouncycastle.jcajce.provider.asymmetric.ec.KeyFactorySpi;

/**
 * Inserted first, it makes X.509 certificates hand back SM2BCPublicKey from getPublicKey().
 */
public class SparkProvider extends Provider {

    public SparkProvider() {
        super("Spark", 1.0, "Spark JCE stand-in");
        put("KeyFactory.EC", PublicKeyFactory.class.getName());
        put("AlgorithmParameters.EC", "org.bouncycastle.jcajce.provider.asymmetric.ec.AlgorithmParametersSpi");
    }

    /**
     * Bouncy Castle's EC key factory, but X.509 encoded public keys become SM2BCPublicKey.
     */
    public static class PublicKeyFactory extends KeyFactorySpi.EC {
        @Override
        protected PublicKey engineGeneratePublic(KeySpec keySpec) throws InvalidKeySpecException {
            if (keySpec instanceof X509EncodedKeySpec) {
                return new SM2BCPublicKey(((X509EncodedKeySpec) keySpec).getEncoded());
            }
            return super.engineGeneratePublic(keySpec);
        }
    }
}
