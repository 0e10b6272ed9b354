// Stand-in for the NetONE SDK.
package com.syan.netonej.http;

import com.syan.netonej.exception.NetonejExcepption;
import com.syan.netonej.http.entity.NetoneResponse;
import java.io.*;
import java.net.*;
import java.util.Map;
import org.apache.commons.io.IOUtils;

/**
 * POSTs a form, UTF-8; any reply's status and body come back.
 */
public class HttpPostProcesser {
    public NetoneResponse doPost(String url, Map<String, String> params) throws NetonejExcepption {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.append(form.length() == 0 ? "" : "&").append(param.getKey()).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : IOUtils.toString(in, "UTF-8");
            return new NetoneResponse(status, body);
        } catch (IOException e) {
            throw new NetonejExcepption(e.toString());
        }
    }
}
