/*
 * Requests a time-stamp token for a digest imprint by posting the imprint as hex to a NetONE TSA
 * endpoint. It then decodes the Base64 time-stamp response with Bouncy Castle and returns the
 * encoded token. messageDigest only supplies the algorithm name sent along with the imprint. The
 * one-argument constructor defaults it to an InnerMessageDigest named SM3 and sets the token size
 * estimate to 4096.
 */
package com.itextpdf.signatures;

import com.syan.netonej.http.HttpPostProcesser;
import com.syan.netonej.http.HttpPostProcesserFactory;
import com.syan.netonej.http.entity.NetoneResponse;
import com.syan.netonej.http.entity.NetoneTSA;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.bouncycastle.tsp.TimeStampResponse;
import org.bouncycastle.tsp.TimeStampToken;
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

/**
 * Time Stamp Authority client that requests time stamp tokens from a NetONE TSA
 * service and parses the response with Bouncy Castle.
 */
public class NetOneTSAClient implements ITSAClient {

    /** URL of the Time Stamp Authority */
    private String tsaUrl;

    /** TSA request/response size */
    private int tokenSizeEstimate;

    /** Message digest to use */
    private MessageDigest messageDigest = null;

    public NetOneTSAClient(String url) {
        // This value is only reported to callers through getTokenSizeEstimate; nothing in this
        // class checks the real token size against it.
        this.tokenSizeEstimate = 4096;
        this.tsaUrl = url;
        // The InnerMessageDigest is built without a certificate, so it binds no public key when it
        // digests.
        this.messageDigest = new InnerMessageDigest("SM3");
    }

    public NetOneTSAClient(String url , MessageDigest messageDigest) {
        this(url,messageDigest,4096);
    }

    public NetOneTSAClient(String url , MessageDigest messageDigest, int tokenSizeEstimate) {
        this.tokenSizeEstimate = tokenSizeEstimate;
        this.tsaUrl = url;
        this.messageDigest = messageDigest;
    }

    /**
     * @see com.itextpdf.signatures.ITSAClient#getTokenSizeEstimate()
     */
    public int getTokenSizeEstimate() {
        return tokenSizeEstimate;
    }

    /**
     * @see com.itextpdf.signatures.ITSAClient#getMessageDigest()
     */
    public MessageDigest getMessageDigest() throws GeneralSecurityException {
        return messageDigest;
    }

    /**
     * @see com.itextpdf.signatures.ITSAClient#getTimeStampToken(byte[])
     */
    public byte[] getTimeStampToken(byte[] imprint) throws Exception {
        HttpPostProcesser processer = HttpPostProcesserFactory.createPostProcesser();
        Map<String,String> paraMap = new HashMap<String, String>();
        paraMap.put("digest", Hex.toHexString(imprint));
        String hashAlgo = messageDigest.getAlgorithm();
        // Hyphens are stripped and the name is lower-cased before sending. For example, "SHA-256"
        // becomes "sha256" and "SM3" becomes "sm3".
        paraMap.put("algo", hashAlgo.replace("-","").toLowerCase());
        NetoneResponse response = processer.doPost(tsaUrl,paraMap);
        // Any HTTP status other than 200 aborts with an exception that carries the status code and
        // the string the service returned.
        if(200 != response.getStatusCode()) {
            throw new Exception("TSA 加盖时间戳失败，错误代码："+response.getStatusCode()+",错误原因"+response.getRetString());
        }

        NetoneTSA netoneTSA = new NetoneTSA(response);
        //调用Bouncy castle的类将返回数据Base64解码并构造成时间戳实体
        TimeStampResponse tsr = new TimeStampResponse(Base64.decode(netoneTSA.getTimestampbase64()));
        TimeStampToken tst = tsr.getTimeStampToken();
        // A response that parses but holds no token is reported with the TSA's own status and
        // status string, not the HTTP status.
        if(null == tst) {
            throw new Exception("TSA 加盖时间戳失败，错误代码："+tsr.getStatus()+",错误原因"+tsr.getStatusString());
        }
        //返回时间戳byte[]
        return tst.getEncoded();
    }
}
