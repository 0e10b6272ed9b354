// Stand-in for the NetONE SDK.
package com.syan.netonej.http.entity;

public class NetoneResponse {
    private final int statusCode;
    private final String retString;

    public NetoneResponse(int statusCode, String retString) {
        this.statusCode = statusCode;
        this.retString = retString;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getRetString() {
        return retString;
    }
}
