// Stand-in under stubs/ for the store's billing service, which is not rebuilt here (see README).
package com.renlenix.duae.qunoot.inapp;

/**
 * Stand-in for the billing service's result: a response code, 0 for success, and a message.
 */
public class IabResult {

    static final int OK = 0, NOT_PAID = 1;

    private final int response;
    private final String message;

    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response " + response + ")";
    }
}
