// Stand-in for Facebook Account Kit's access token, made by AccountKit.logIn.
package com.facebook.accountkit;

public final class AccessToken {
    final String accountId;
    final String token;

    AccessToken(String accountId, String token) {
        this.accountId = accountId;
        this.token = token;
    }

    public String getAccountId() {
        return accountId;
    }
}
