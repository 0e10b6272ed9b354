// Stand-in for the NetONE server.
package netone;

import com.sun.net.httpserver.*;
import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.nio.file.*;
import java.security.*;
import java.security.spec.ECGenParameterSpec;
import java.util.*;
import org.apache.commons.io.IOUtils;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.*;
import org.bouncycastle.cert.*;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.operator.DefaultDigestAlgorithmIdentifierFinder;
import org.bouncycastle.operator.jcajce.*;
import org.bouncycastle.tsp.*;
import org.bouncycastle.util.encoders.*;
import org.bouncycastle.util.encoders.Base64;

/**
 * POST /tsa (digest, algo) and /pcs (keyId, password, data, algo) on 127.0.0.1. A time stamp's
 * refusal comes inside its 200 response; other errors are 400 and the reason.
 */
public class NetOneServer {
    static {
        Security.addProvider(new BouncyCastleProvider());
    }

    private interface Service {
        String answer(Map<String, String> params) throws Exception;
    }

    /** Arguments: port, PKCS#12 path, its password. */
    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args[1], args[2].toCharArray());
    }

    /** Port 0 takes a free one. */
    public static HttpServer start(int port, String p12Path, char[] p12Password) throws Exception {
        byte[] p12 = Files.readAllBytes(Paths.get(p12Path));
        loadKeyStore(p12, p12Password);
        KeyPair tsaKeys = sm2KeyPair();
        TimeStampResponseGenerator tsa = new TimeStampResponseGenerator(new TimeStampTokenGenerator(
                new JcaSimpleSignerInfoGeneratorBuilder().build("SM3withSM2", tsaKeys.getPrivate(),
                        certificate(tsaKeys, "CN=TSA", true)),
                new JcaDigestCalculatorProviderBuilder().build().get(new AlgorithmIdentifier(OIWObjectIdentifiers.idSHA1)),
                new ASN1ObjectIdentifier("1.2.156.1")), TSPAlgorithms.ALLOWED);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/tsa", exchange -> serve(exchange, params -> {
            AlgorithmIdentifier algo = new DefaultDigestAlgorithmIdentifierFinder().find(params.get("algo").toUpperCase());
            byte[] digest = Hex.decode(params.get("digest"));
            TimeStampResponse response = tsa.generate(new TimeStampRequestGenerator().generate(algo, digest),
                    BigInteger.valueOf(System.nanoTime()), new Date());
            return Base64.toBase64String(response.getEncoded());
        }));
        server.createContext("/pcs", exchange -> serve(exchange, params -> {
            String keyId = params.get("keyId");
            // A PKCS#12 key's password is the store's: a wrong one fails the load.
            PrivateKey key = (PrivateKey) loadKeyStore(p12, params.get("password").toCharArray()).getKey(keyId, null);
            String algo = params.get("algo");
            Signature signature = Signature.getInstance("ecdsa-sm2-with-sm3".equalsIgnoreCase(algo) ? "SM3withSM2"
                    : algo.replace("-", "").toUpperCase() + "with"
                    + (key.getAlgorithm().startsWith("EC") ? "ECDSA" : key.getAlgorithm()), "BC");
            signature.initSign(key);
            signature.update(Base64.decode(params.get("data")));
            return Base64.toBase64String(signature.sign());
        }));
        server.start();
        return server;
    }

    private static KeyStore loadKeyStore(byte[] p12, char[] password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
        keyStore.load(new ByteArrayInputStream(p12), password);
        return keyStore;
    }

    private static void serve(HttpExchange exchange, Service service) throws IOException {
        int status = 200;
        String body;
        try {
            Map<String, String> params = new HashMap<String, String>();
            for (String pair : IOUtils.toString(exchange.getRequestBody(), "UTF-8").split("&")) {
                String[] nameValue = pair.split("=", 2);
                params.put(nameValue[0], URLDecoder.decode(nameValue[nameValue.length - 1], "UTF-8"));
            }
            body = service.answer(params);
        } catch (Exception e) {
            status = 400;
            body = String.valueOf(e.getMessage());
        }
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * A key pair on the SM2 curve sm2p256v1.
     */
    public static KeyPair sm2KeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "BC");
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        return generator.generateKeyPair();
    }

    /**
     * A self-signed SM3withSM2 certificate, with critical extendedKeyUsage timeStamping when asked.
     */
    public static X509CertificateHolder certificate(KeyPair keys, String subject, boolean timeStamping)
            throws Exception {
        long now = System.currentTimeMillis();
        X500Name name = new X500Name(subject);
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now),
                new Date(now - 60000L), new Date(now + 86400000L * 365), name, keys.getPublic());
        if (timeStamping) {
            builder.addExtension(Extension.extendedKeyUsage, true, new ExtendedKeyUsage(KeyPurposeId.id_kp_timeStamping));
        }
        return builder.build(new JcaContentSignerBuilder("SM3withSM2").build(keys.getPrivate()));
    }
}
