// Stand-in for the NetONE SDK.
package com.syan.netonej.exception;

public class NetonejExcepption extends Exception {
    public NetonejExcepption(String message) {
        super(message);
    }
}
