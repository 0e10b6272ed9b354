package com.itextpdf.signatures;

import com.itextpdf.util.IpAndPortExtrator;
import com.syan.netonej.exception.NetonejExcepption;
import com.syan.netonej.http.client.PCSClient;
import com.syan.netonej.http.entity.NetonePCS;

import java.security.GeneralSecurityException;

import org.apache.commons.codec.binary.Base64;

/**
 * Implementation of the {@link IExternalSignature} interface that
 * delegates signing to a remote PCS service.
 */
public class PCSClientPrivateKeySignature implements IExternalSignature {

    /** The hash algorithm used for signing. */
    private String hashAlgorithm = "SHA256";

    /** The algorithm used to calculate the signature. */
    private String encryptionAlgorithm = "RSA";

    private PCSClient pcsClient = null;

    private String keyID;
    private String password;

    /**
     * Constructs a signature that uses a key held by a PCS service.
     * @param pcsUrl
     * the address of the PCS service.
     * @param keyID
     * the id of the key on the PCS service.
     * @param password
     * the password of the key.
     * @param hashAlgorithm
     * the hash algorithm (e.g. "SHA-1", "SHA-256,...").
     * @param encryptionAlgorithm
     * the encryption algorithm.
     */
    public PCSClientPrivateKeySignature(String pcsUrl, String keyID, String password,
                                   String hashAlgorithm, String encryptionAlgorithm) {
        this.hashAlgorithm = hashAlgorithm;
        this.encryptionAlgorithm = encryptionAlgorithm;

        // The pcsUrl is split into two parts: element 0 is passed to PCSClient first and element 1
        // second.
        String[] ipAndPort = IpAndPortExtrator.extractIpAndPort(pcsUrl);
        pcsClient = new PCSClient(ipAndPort[0],ipAndPort[1]);
        this.keyID = keyID;
        this.password = password;
    }

    /**
     * @see com.itextpdf.signatures.IExternalSignature#getHashAlgorithm()
     */
    public String getHashAlgorithm() {
        return this.hashAlgorithm;
    }

    /**
     * @see com.itextpdf.signatures.IExternalSignature#getEncryptionAlgorithm()
     */
    public String getEncryptionAlgorithm() {
        return this.encryptionAlgorithm;
    }

    /**
     * @see com.itextpdf.signatures.IExternalSignature#sign(byte[])
     */
    public byte[] sign(byte[] bytes) throws GeneralSecurityException {
        try{
            String netOneHashAlgorithm;
            // hashAlgorithm must not be null. SM3 in any letter case maps to "ecdsa-sm2-with-sm3",
            // and every other name is passed through unchanged.
            if ("SM3".equals(hashAlgorithm.toUpperCase())){
                netOneHashAlgorithm = "ecdsa-sm2-with-sm3";
            }else{
                netOneHashAlgorithm = hashAlgorithm;
            }
            // The data goes out Base64-encoded. The returned Base64 text is decoded into the raw
            // signature bytes.
            NetonePCS response = pcsClient.createPKCS1Signature(keyID,password, "kid", Base64.encodeBase64String(bytes),"0",netOneHashAlgorithm);
            // A status other than 200 becomes a NetonejExcepption. The catch below wraps it in the
            // GeneralSecurityException that sign declares.
            if (response.getStatusCode() != 200){
                throw new NetonejExcepption("PCS签名错误:"+response.getStatusCodeMessage());
            }
            String b64Result = response.getRetBase64String();
            byte[] signature = Base64.decodeBase64(b64Result);
            System.out.println("========hash algo:"+hashAlgorithm);
            System.out.println("========data:"+Base64.encodeBase64String(bytes));
            System.out.println("========signature:"+b64Result);
            return signature;
        }catch(NetonejExcepption netonejExcepption){
            throw new GeneralSecurityException("PCS签名错误："+netonejExcepption.getMessage(),netonejExcepption);
        }
    }
}
