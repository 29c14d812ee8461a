// Stand-in for Facebook Account Kit's login result, handed back by AccountKitActivity: a token, or a code for ResponseType.CODE.
package com.facebook.accountkit;

import android.os.Parcel;
import android.os.Parcelable;

public final class AccountKitLoginResult implements Parcelable {
    public static final String RESULT_KEY = "account_kit_log_in_result";

    private final AccessToken accessToken;
    private final String authorizationCode;

    public AccountKitLoginResult(AccessToken accessToken, String authorizationCode) {
        this.accessToken = accessToken;
        this.authorizationCode = authorizationCode;
    }

    // The phone screen never fails; leaving it is RESULT_CANCELED.
    public AccountKitError getError() {
        return null;
    }

    /**
     * Cancellation is inferred here from both token and code being null; the stub keeps no
     * separate cancelled flag.
     */
    public boolean wasCancelled() {
        return accessToken == null && authorizationCode == null;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accessToken == null ? null : accessToken.accountId);
        dest.writeString(accessToken == null ? null : accessToken.token);
        dest.writeString(authorizationCode);
    }

    public static final Creator<AccountKitLoginResult> CREATOR = new Creator<AccountKitLoginResult>() {
        @Override
        public AccountKitLoginResult createFromParcel(Parcel in) {
            String accountId = in.readString();
            String token = in.readString();
            return new AccountKitLoginResult(accountId == null ? null : new AccessToken(accountId, token), in.readString());
        }

        @Override
        public AccountKitLoginResult[] newArray(int size) {
            return new AccountKitLoginResult[size];
        }
    };
}
