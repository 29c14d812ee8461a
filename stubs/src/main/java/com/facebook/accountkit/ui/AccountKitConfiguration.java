// Stand-in for Facebook Account Kit's screen configuration: the phone screen uses the default country code and the response type.
package com.facebook.accountkit.ui;

import java.io.Serializable;

public final class AccountKitConfiguration implements Serializable {
    final AccountKitActivity.ResponseType responseType;
    final String defaultCountryCode;

    AccountKitConfiguration(AccountKitActivity.ResponseType responseType, String defaultCountryCode) {
        this.responseType = responseType;
        this.defaultCountryCode = defaultCountryCode;
    }

    public static class AccountKitConfigurationBuilder {
        private final AccountKitActivity.ResponseType responseType;
        private String defaultCountryCode = "";

        /**
         * The login type is dropped here, whereas Account Kit uses it to choose between phone and
         * email login.
         */
        public AccountKitConfigurationBuilder(LoginType loginType, AccountKitActivity.ResponseType responseType) {
            this.responseType = responseType;
        }

        public AccountKitConfigurationBuilder setDefaultCountryCode(String defaultCountryCode) {
            this.defaultCountryCode = defaultCountryCode;
            return this;
        }

        // SMS, voice call, Facebook notification and phone-state choices have nothing to act on here.
        public AccountKitConfigurationBuilder setReceiveSMS(boolean receiveSMS) {
            return this;
        }

        public AccountKitConfigurationBuilder setVoiceCallbackNotificationsEnabled(boolean enabled) {
            return this;
        }

        public AccountKitConfigurationBuilder setFacebookNotificationsEnabled(boolean enabled) {
            return this;
        }

        public AccountKitConfigurationBuilder setReadPhoneStateEnabled(boolean enabled) {
            return this;
        }

        public AccountKitConfiguration build() {
            return new AccountKitConfiguration(responseType, defaultCountryCode);
        }
    }
}
