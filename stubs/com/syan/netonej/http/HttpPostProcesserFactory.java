// Stand-in for the NetONE SDK.
package com.syan.netonej.http;

public class HttpPostProcesserFactory {
    public static HttpPostProcesser createPostProcesser() {
        return new HttpPostProcesser();
    }
}
