// Stand-in for the NetONE SDK.
package com.syan.netonej.http.entity;

public class NetonePCS extends NetoneResponse {
    public NetonePCS(NetoneResponse response) {
        super(response.getStatusCode(), response.getRetString());
    }

    public String getStatusCodeMessage() {
        return getStatusCode() + " " + getRetString();
    }

    public String getRetBase64String() {
        return getRetString().trim();
    }
}
