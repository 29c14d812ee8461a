// Stand-in for Facebook Account Kit's error: what AccountKit.getCurrentAccount reports when no account is logged in.
package com.facebook.accountkit;

public final class AccountKitError {
    /**
     * Holds only LOGIN_INVALIDATED, unlike Account Kit, which has many more error types.
     */
    public enum Type {
        LOGIN_INVALIDATED("Login invalidated");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Type errorType;
    private final String userFacingMessage;

    AccountKitError(Type errorType, String userFacingMessage) {
        this.errorType = errorType;
        this.userFacingMessage = userFacingMessage;
    }

    public Type getErrorType() {
        return errorType;
    }

    public String getUserFacingMessage() {
        return userFacingMessage;
    }
}
