/*
 * Adapts a SparkMessageDigest to the standard MessageDigest interface so code that expects a JCA
 * digest can use it. Each update only appends bytes to an in-memory buffer. engineDigest then
 * feeds the whole buffer to smd in one call and clears it. When a certificate was supplied, it
 * passes the certificate's public key point to smd before returning smd.digest().
 */
package com.itextpdf.signatures;

import cn.com.syan.jcee.common.impl.SparkMessageDigest;
import cn.com.syan.jcee.common.impl.key.SM2BCPublicKey;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

public class InnerMessageDigest extends MessageDigest {
    X509Certificate x509Certificate = null;
    private byte[] data = new byte[0];
    /**
     * Reused scratch array, so single-byte updates go through the array path without allocating a
     * new array each time.
     */
    private byte[] oneByte = new byte[1];
    private SparkMessageDigest smd;

    public InnerMessageDigest(String digestAlgorithm) {
        this(digestAlgorithm, null);
    }

    public InnerMessageDigest(String digestAlgorithm, X509Certificate x509Certificate) {
        super(digestAlgorithm);
        this.x509Certificate = x509Certificate;
        try {
            this.smd = SparkMessageDigest.getInstance("1.2.156.10197.1.401");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void engineUpdate(byte input) {
        oneByte[0] = input;
        engineUpdate(oneByte, 0, 1);
    }

    // Input is buffered here and hashed in one pass by engineDigest.
    @Override
    protected void engineUpdate(byte[] input, int offset, int len) {
        // Grows the buffer by copying it on every call. For example, a 3-byte buffer plus len 2
        // becomes a 5-byte array, with input[offset] and input[offset+1] at indexes 3 and 4.
        int originLength = data.length;
        data = Arrays.copyOf(data,originLength + len);
        System.arraycopy(input,offset,data,originLength,len);
    }

    @Override
    protected byte[] engineDigest() {
        smd.update(data);
        data = new byte[0];
        if (null != x509Certificate) {
            try {
                SM2BCPublicKey publicKey = new SM2BCPublicKey(x509Certificate.getPublicKey().getEncoded());
                smd.initPublicKey(publicKey.getQ());
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while reading the certificate key prints its trace and returns
                // null instead of a digest; by then the buffer has already been cleared.
                return null;
            }
        }
        return smd.digest();
    }

    @Override
    protected void engineReset() {
        data = new byte[0];
    }
}
