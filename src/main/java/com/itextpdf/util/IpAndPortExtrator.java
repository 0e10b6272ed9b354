package com.itextpdf.util;

/**
 * Splits a service address into its host and port.
 */
public class IpAndPortExtrator {

    /**
     * {host, port} from "http://host:port" (a path may follow) or "host:port".
     */
    public static String[] extractIpAndPort(String url) {
        String hostAndPort = url.replaceFirst("^[a-zA-Z]+://", "").replaceFirst("/.*$", "");
        int colon = hostAndPort.lastIndexOf(':');
        return new String[]{hostAndPort.substring(0, colon), hostAndPort.substring(colon + 1)};
    }
}
