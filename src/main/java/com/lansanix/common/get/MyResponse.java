package com.lansanix.common.get;

/**
 * Receives a reply of HsGets on the main thread: the body as a byte[] on success, the error text
 * otherwise.
 */
public interface MyResponse {
    /**
     * Check the type: only a byte[] means a body arrived.
     */
    void response(Object result);
}
