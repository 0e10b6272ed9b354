// Stand-in for the NetONE SDK.
package com.syan.netonej.http.client;

import com.syan.netonej.exception.NetonejExcepption;
import com.syan.netonej.http.HttpPostProcesserFactory;
import com.syan.netonej.http.entity.NetonePCS;
import java.util.*;

/**
 * Asks the PCS service at host:port/pcs to sign with a key it holds.
 */
public class PCSClient {
    private final String url;

    public PCSClient(String ip, String port) {
        this.url = "http://" + ip + ":" + port + "/pcs";
    }

    public NetonePCS createPKCS1Signature(String keyId, String password, String idMagic, String base64Data,
                                          String dataType, String algo) throws NetonejExcepption {
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyId", keyId);
        params.put("password", password);
        params.put("idMagic", idMagic);
        params.put("data", base64Data);
        params.put("dataType", dataType);
        params.put("algo", algo);
        return new NetonePCS(HttpPostProcesserFactory.createPostProcesser().doPost(url, params));
    }
}
