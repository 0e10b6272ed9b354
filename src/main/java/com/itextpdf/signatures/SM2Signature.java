/*
 * Bytes passed to update are collected in a local buffer. They are handed to the wrapped signer in
 * one call when sign or verify runs, and the buffer is then emptied so the next operation starts
 * fresh. An init call must come before sign or verify. Init does not clear the buffer, so bytes
 * from an earlier unfinished operation would be included.
 */
package com.itextpdf.signatures;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Arrays;

import org.spongycastle.jce.interfaces.ECPrivateKey;
import org.spongycastle.jce.interfaces.ECPublicKey;

/**
 * A JCA Signature whose key, sign and verify steps delegate to the SM2Signature of cn.com.syan.jcee.
 * Keys must be spongycastle EC keys.
 */
public class SM2Signature extends Signature {
    private cn.com.syan.jcee.common.impl.ecc.SM2Signature sm2Signature;
    private byte[] data = new byte[0];
    private byte[] oneByte = new byte[1];

    /**
     * The constructor is protected, so instances come from subclasses or code in the same package.
     */
    protected SM2Signature(String algorithm) {
        super(algorithm);
        this.sm2Signature = new cn.com.syan.jcee.common.impl.ecc.SM2Signature();
    }

    @Override
    protected void engineInitVerify(PublicKey publicKey) throws InvalidKeyException {
        // The cast throws ClassCastException, not InvalidKeyException, when the key is not a
        // spongycastle ECPublicKey; the same holds for private keys in engineInitSign.
        this.sm2Signature.initVerify((ECPublicKey) publicKey);
    }

    @Override
    protected void engineInitSign(PrivateKey privateKey) throws InvalidKeyException {
        this.sm2Signature.initSign((ECPrivateKey) privateKey);
    }

    @Override
    protected void engineUpdate(byte b) throws SignatureException {
        oneByte[0] = b;
        engineUpdate(oneByte,0,1);
    }

    @Override
    protected void engineUpdate(byte[] b, int off, int len) throws SignatureException {
        // Appends by copying into a longer array. For example, a 4-byte buffer with len 3 becomes
        // 7 bytes, and b[off..off+2] lands at indexes 4 to 6.
        int originLength = data.length;
        data = Arrays.copyOf(data,originLength + len);
        System.arraycopy(b,off,data,originLength,len);
    }

    @Override
    protected byte[] engineSign() throws SignatureException {
        // All buffered input goes to the wrapped signer at once, so it sees the same bytes no
        // matter how the caller split its updates.
        this.sm2Signature.update(data);
        data = new byte[0];
        return this.sm2Signature.sign();
    }

    @Override
    protected boolean engineVerify(byte[] sigBytes) throws SignatureException {
        this.sm2Signature.update(data);
        data = new byte[0];
        try {
            return this.sm2Signature.verify(sigBytes);
        } catch (InvalidKeyException e) {
            throw new SignatureException(e.getMessage(),e);
        }
    }

    /**
     * Parameters are ignored here, and engineGetParameter always answers null.
     */
    @Override
    protected void engineSetParameter(String param, Object value) throws InvalidParameterException {

    }

    @Override
    protected Object engineGetParameter(String param) throws InvalidParameterException {
        return null;
    }
}
