// Stand-in for Google's User Messaging Platform (UMP) SDK, which the registry does not serve.
// An error of a consent update or form; the stand-in never reports one.
package com.google.android.ump;

public class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
