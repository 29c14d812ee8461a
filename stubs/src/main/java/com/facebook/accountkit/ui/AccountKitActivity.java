// Stand-in for Facebook Account Kit's sign-in screen: a plain phone-number screen; Next signs the number in and
// returns RESULT_OK with an AccountKitLoginResult, Back returns RESULT_CANCELED.
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;

import java.util.UUID;

public class AccountKitActivity extends Activity {
    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitActivity.AccountKitConfiguration";

    public enum ResponseType {
        CODE,
        TOKEN
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AccountKitConfiguration configuration =
                (AccountKitConfiguration) getIntent().getSerializableExtra(ACCOUNT_KIT_ACTIVITY_CONFIGURATION);
        final EditText number = new EditText(this);
        number.setInputType(InputType.TYPE_CLASS_PHONE);
        number.setHint(configuration.defaultCountryCode + " phone number");
        Button next = new Button(this);
        next.setText("Next");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String digits = number.getText().toString().replaceAll("[^0-9]", "");
                if (digits.isEmpty()) {
                    return;
                }
                PhoneNumber phoneNumber = new PhoneNumber(configuration.defaultCountryCode.replace("+", ""), digits);
                // Next signs the number in at once, with no SMS confirmation code, unlike Account
                // Kit, whose screen checks a code first; with CODE the authorization code is a
                // random UUID made on the device.
                com.facebook.accountkit.AccessToken token = AccountKit.logIn(phoneNumber);
                AccountKitLoginResult result = configuration.responseType == ResponseType.TOKEN
                        ? new AccountKitLoginResult(token, null)
                        : new AccountKitLoginResult(null, UUID.randomUUID().toString().replace("-", ""));
                setResult(RESULT_OK, new Intent().putExtra(AccountKitLoginResult.RESULT_KEY, result));
                finish();
            }
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(number);
        layout.addView(next);
        setContentView(layout);
    }
}
