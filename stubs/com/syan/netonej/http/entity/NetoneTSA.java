// Stand-in for the NetONE SDK.
package com.syan.netonej.http.entity;

public class NetoneTSA extends NetoneResponse {
    public NetoneTSA(NetoneResponse response) {
        super(response.getStatusCode(), response.getRetString());
    }

    /** The Base64 of the RFC 3161 TimeStampResponse. */
    public String getTimestampbase64() {
        return getRetString().trim();
    }
}
