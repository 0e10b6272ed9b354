/*
 * Runs each signing piece once against a local NetOneServer: an SM3 digest bound to the
 * certificate, a local SM2 signature that SM2Signature verifies, a PCS signature made by the
 * server, and a TSA token over the local signature. It then searches page 1 for the keyword and
 * writes a PNG of the name. setUp must run first, because the signing steps read the static key
 * pair, certificate and url it fills in, and SignaturesTest reuses the same statics.
 */
package com.itextpdf.signatures;

import cn.com.syan.jcee.SparkProvider;
import com.itextpdf.kernel.pdf.*;
import com.itextpdf.util.*;
import com.sun.net.httpserver.HttpServer;
import netone.NetOneServer;
import java.io.*;
import java.nio.file.*;
import java.security.*;
import java.security.cert.*;
import java.security.cert.Certificate;
import java.security.spec.*;
import java.util.Arrays;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.tsp.*;
import org.bouncycastle.util.encoders.Hex;

/**
 * Calls each job once, in place of iText's PdfSigner. Arguments: PDF path, keyword, name, PNG path.
 */
public class Example {
    static final String ALIAS = "signer";
    static final String PASSWORD = "123456";
    static KeyPair keyPair;
    static X509Certificate certificate;
    static HttpServer server;
    static String url;

    /**
     * For the tests too: an SM2 key pair, its certificate, and the NetONE stand-in with a PKCS#12 of both.
     */
    static void setUp() throws Exception {
        // Position 1 puts SparkProvider ahead of every installed provider, so a lookup that names
        // no provider, such as an EC key factory, finds it first.
        Security.insertProviderAt(new SparkProvider(), 1);
        keyPair = NetOneServer.sm2KeyPair();
        certificate = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
                new ByteArrayInputStream(NetOneServer.certificate(keyPair, "CN=Signer", false).getEncoded()));
        KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
        keyStore.load(null, null);
        // The server opens this PKCS#12 with the password it is sent and reads the key with no
        // password of its own, so the entry and the store share PASSWORD.
        keyStore.setKeyEntry(ALIAS, keyPair.getPrivate(), PASSWORD.toCharArray(), new Certificate[]{certificate});
        File p12 = File.createTempFile("signer", ".p12");
        // start reads the file's bytes at once, so the file only needs to exist until then; it is
        // removed when the JVM exits.
        p12.deleteOnExit();
        try (OutputStream out = new FileOutputStream(p12)) {
            keyStore.store(out, PASSWORD.toCharArray());
        }
        server = NetOneServer.start(0, p12.getPath(), PASSWORD.toCharArray());
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The project's SM2Signature with the key pair as spongycastle keys. */
    static Signature sm2Signature(boolean forSigning) throws Exception {
        // The Bouncy Castle keys are re-encoded (PKCS#8 private, X.509 public) and rebuilt by a
        // spongycastle EC key factory before SM2Signature is given them.
        KeyFactory spongy = KeyFactory.getInstance("EC", new org.spongycastle.jce.provider.BouncyCastleProvider());
        Signature signature = new SM2Signature("SM2");
        if (forSigning) {
            signature.initSign(spongy.generatePrivate(new PKCS8EncodedKeySpec(keyPair.getPrivate().getEncoded())));
        } else {
            signature.initVerify(spongy.generatePublic(new X509EncodedKeySpec(certificate.getPublicKey().getEncoded())));
        }
        return signature;
    }

    public static void main(String[] args) throws Exception {
        setUp();
        byte[] pdf = Files.readAllBytes(Paths.get(args[0]));
        byte[] digest = new SM2ExternalDigest(certificate).getMessageDigest("SM3").digest(pdf);
        System.out.println("SM3 digest with the certificate: " + Hex.toHexString(digest));
        byte[] signature = new SM2PrivateKeySignature(keyPair.getPrivate(), certificate).sign(pdf);
        System.out.println("SM2PrivateKeySignature: " + Hex.toHexString(signature));
        Signature verifier = sm2Signature(false);
        verifier.update(pdf);
        System.out.println("SM2Signature verifies it: " + verifier.verify(signature));
        byte[] pcs = new PCSClientPrivateKeySignature(url, ALIAS, PASSWORD, "SM3", "SM2").sign(pdf);
        System.out.println("PCS signature: " + Hex.toHexString(pcs));
        NetOneTSAClient tsa = new NetOneTSAClient(url + "/tsa");
        TimeStampTokenInfo token = new TimeStampToken(new CMSSignedData(
                tsa.getTimeStampToken(tsa.getMessageDigest().digest(signature)))).getTimeStampInfo();
        System.out.println("TSA token: " + token.getGenTime() + ", imprint "
                + Hex.toHexString(token.getMessageImprintDigest()));
        PdfDocument document = new PdfDocument(new PdfReader(args[0]));
        // args[1] goes to getLocation unchanged (UtilTest passes it a regular expression), and a
        // miss prints as null.
        System.out.println("Keyword at: " + Arrays.toString(TextLocationUtil.getLocation(document.getPage(1), args[1])));
        document.close();
        Files.write(Paths.get(args[3]), Text2ImageCreator.createImage(args[2]));
        System.out.println("PNG written: " + args[3]);
        server.stop(0);
    }
}
