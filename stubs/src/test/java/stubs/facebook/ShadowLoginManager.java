// Stand-in for Facebook's login (the LoginButton and LoginManager go through these): signs in the FacebookIdentity
// set at run time and hands the registered callback a LoginResult with a new AccessToken; no identity = cancelled.
package stubs.facebook;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.UUID;

@Implements(LoginManager.class)
public class ShadowLoginManager {
    private static final long TOKEN_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;
    private FacebookCallback<LoginResult> callback;

    @Implementation
    protected void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The callbackManager argument is ignored and the callback is kept here. The SDK's
        // LoginManager registers the callback with the CallbackManager and delivers results
        // through onActivityResult.
        this.callback = callback;
    }

    @Implementation
    protected void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(permissions);
    }

    @Implementation
    protected void logInWithReadPermissions(android.support.v4.app.Fragment fragment, Collection<String> permissions) {
        logIn(permissions);
    }

    @Implementation
    protected void logInWithReadPermissions(android.app.Fragment fragment, Collection<String> permissions) {
        logIn(permissions);
    }

    /**
     * No login activity or dialog is started. The result is posted straight to the main looper
     * with the identity and callback captured now.
     */
    private void logIn(final Collection<String> permissions) {
        final FacebookCallback<LoginResult> callback = this.callback;
        final FacebookIdentity identity = FacebookIdentity.current;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (identity == null) {
                    callback.onCancel();
                    return;
                }
                long now = System.currentTimeMillis();
                AccessToken token = new AccessToken(UUID.randomUUID().toString().replace("-", ""),
                        FacebookSdk.getApplicationId(), identity.id, permissions, Collections.<String>emptyList(),
                        AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(now + TOKEN_LIFETIME_MILLIS), new Date(now));
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token, new HashSet<>(permissions), new HashSet<String>()));
            }
        });
    }
}
