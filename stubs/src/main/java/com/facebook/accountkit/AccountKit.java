// Stand-in for Facebook Account Kit (no server here): the phone screen signs a number in; each number keeps one account id per process.
package com.facebook.accountkit;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class AccountKit {
    private static final Map<String, String> accountIds = new HashMap<>();
    private static final Random random = new Random();
    private static Account currentAccount;

    // Called by AccountKitActivity when a number is entered.
    public static AccessToken logIn(PhoneNumber phoneNumber) {
        String accountId = accountIds.get(phoneNumber.toString());
        if (accountId == null) {
            accountId = String.valueOf(100000000000000L + (random.nextLong() & Long.MAX_VALUE) % 900000000000000L);
            accountIds.put(phoneNumber.toString(), accountId);
        }
        currentAccount = new Account(accountId, phoneNumber);
        return new AccessToken(accountId, UUID.randomUUID().toString());
    }

    public static void getCurrentAccount(final AccountKitCallback<Account> callback) {
        final Account account = currentAccount;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (account != null) {
                    callback.onSuccess(account);
                } else {
                    callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED, "No account is logged in."));
                }
            }
        });
    }
}
