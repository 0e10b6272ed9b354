/*
 * Checks the signing classes on objects that Example.setUp builds once for the class: one SM2 key
 * pair, its certificate and a running server, which is stopped after the last test. Each signature
 * is checked both by the project's SM2Signature and by Bouncy Castle's SM3withSM2. Digest and
 * Signature objects are reused across calls, so a result that failed to reset them would break a
 * later assertion.
 */
package com.itextpdf.signatures;

import static org.junit.Assert.*;
import java.security.*;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.tsp.*;
import org.bouncycastle.util.encoders.Hex;
import org.junit.*;

public class SignaturesTest {
    private static final byte[] DATA = "PDF bytes".getBytes();
    private static final String SM3_ABC = "66c7f0f462eeedd9d1f2d46bdc10e4e24167c4875cf2f7a2297da02b8f4ba8e0";

    @BeforeClass
    public static void setUp() throws Exception {
        Example.setUp();
    }

    @AfterClass
    public static void tearDown() {
        Example.server.stop(0);
    }

    @Test
    public void sm3DigestIsRightOnEveryUseAndBindsTheCertificate() throws Exception {
        MessageDigest plain = new SM2ExternalDigest().getMessageDigest("SM3");
        MessageDigest bound = new SM2ExternalDigest(Example.certificate).getMessageDigest("SM3");
        // Taken once as the reference; the loop then demands the same bytes on each later call.
        byte[] first = bound.digest("abc".getBytes());
        for (int i = 0; i < 2; i++) {
            // Fed in two pieces to show that updates concatenate; matching again in the second
            // round shows that digest() resets.
            plain.update("a".getBytes());
            plain.update("bc".getBytes());
            assertEquals(SM3_ABC, Hex.toHexString(plain.digest()));
            assertArrayEquals(first, bound.digest("abc".getBytes()));
        }
        // Shows that the certificate enters the hash: the bound result differs from plain SM3 of
        // the same input.
        assertFalse(SM3_ABC.equals(Hex.toHexString(first)));
    }

    @Test
    public void sm2SignaturesVerifyUntilTheDataChangesAndObjectsServeTwice() throws Exception {
        byte[] signature = new SM2PrivateKeySignature(Example.keyPair.getPrivate(), Example.certificate).sign(DATA);
        byte[] changed = DATA.clone();
        changed[0]++;
        Signature verifier = Example.sm2Signature(false);
        // One verifier checks both arrays, so verify must drop the data it was fed; otherwise
        // round two would verify DATA followed by changed.
        for (byte[] data : new byte[][]{DATA, changed}) {
            verifier.update(data);
            assertEquals(data == DATA, verifier.verify(signature));
            assertEquals(data == DATA, bouncyCastleVerifies(data, signature));
        }
        Signature signer = Example.sm2Signature(true);
        for (String text : new String[]{"first", "second"}) {
            for (byte b : text.getBytes()) {
                // Byte-by-byte updates must add up to the same message as one array update, since
                // Bouncy Castle checks against the whole text.
                signer.update(b);
            }
            // A second sign on the same object must cover only the new text.
            byte[] own = signer.sign();
            assertTrue(bouncyCastleVerifies(text.getBytes(), own));
            verifier.update(text.getBytes());
            assertTrue(verifier.verify(own));
        }
    }

    @Test
    public void pcsSignsWithTheKeyAndRefusesAWrongPassword() throws Exception {
        // The address is given as bare host:port here, and as an http url with a path in the
        // wrong-password case.
        String hostAndPort = "127.0.0.1:" + Example.server.getAddress().getPort();
        assertTrue(bouncyCastleVerifies(DATA,
                new PCSClientPrivateKeySignature(hostAndPort, Example.ALIAS, Example.PASSWORD, "SM3", "SM2").sign(DATA)));
        try {
            // A wrong store password makes the server fail the request, and that failure must
            // surface as GeneralSecurityException.
            new PCSClientPrivateKeySignature(Example.url + "/pcs", Example.ALIAS, "wrong", "SM3", "SM2").sign(DATA);
            fail();
        } catch (GeneralSecurityException expected) {
        }
    }

    @Test
    public void tsaTokenCarriesTheImprintAndItsAlgorithm() throws Exception {
        NetOneTSAClient sm3 = new NetOneTSAClient(Example.url + "/tsa");
        byte[] imprint = sm3.getMessageDigest().digest(DATA);
        TimeStampTokenInfo info = token(sm3, imprint);
        assertArrayEquals(imprint, info.getMessageImprintDigest());
        assertEquals("1.2.156.10197.1.401", info.getMessageImprintAlgOID().getId());
        NetOneTSAClient sha256 = new NetOneTSAClient(Example.url + "/tsa", MessageDigest.getInstance("SHA-256"));
        assertEquals("2.16.840.1.101.3.4.2.1",
                token(sha256, sha256.getMessageDigest().digest(DATA)).getMessageImprintAlgOID().getId());
        try {
            // No handler exists for /none; the client's failure message must start with this
            // prefix.
            new NetOneTSAClient(Example.url + "/none").getTimeStampToken(imprint);
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage().startsWith("TSA 加盖时间戳失败"));
        }
    }

    private static TimeStampTokenInfo token(NetOneTSAClient client, byte[] imprint) throws Exception {
        return new TimeStampToken(new CMSSignedData(client.getTimeStampToken(imprint))).getTimeStampInfo();
    }

    private static boolean bouncyCastleVerifies(byte[] data, byte[] signature) throws Exception {
        Signature verifier = Signature.getInstance("SM3withSM2", "BC");
        verifier.initVerify(Example.certificate.getPublicKey());
        verifier.update(data);
        return verifier.verify(signature);
    }
}
