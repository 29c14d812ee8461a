// Stand-in for Facebook's Graph server: GraphRequest.executeAsync answers "me" for the signed-in FacebookIdentity
// (other users' tokens and other paths get Graph's errors), through the request's callback on the main thread.
package stubs.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;

@Implements(GraphRequest.class)
public class ShadowGraphRequest {
    @RealObject
    private GraphRequest request;

    @Implementation
    protected GraphRequestAsyncTask executeAsync() {
        final GraphResponse response = answer();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (request.getCallback() != null) {
                    request.getCallback().onCompleted(response);
                }
            }
        });
        // Returns null, unlike the SDK's executeAsync, which returns the GraphRequestAsyncTask it
        // started. The answer is also built at once on the calling thread, so only the callback
        // waits for the main looper.
        return null;
    }

    private GraphResponse answer() {
        FacebookIdentity identity = FacebookIdentity.current;
        AccessToken token = request.getAccessToken();
        try {
            if (!"me".equals(request.getGraphPath())) {
                return error(new FacebookRequestError(100, "GraphMethodException", "Unsupported get request."));
            }
            if (identity == null || token == null || !identity.id.equals(token.getUserId())) {
                return error(new FacebookRequestError(190, "OAuthException", "Error validating access token."));
            }
            JSONObject me = identity.me(request.getParameters().getString("fields"));
            Constructor<GraphResponse> constructor = GraphResponse.class.getDeclaredConstructor(
                    GraphRequest.class, HttpURLConnection.class, String.class, JSONObject.class);
            constructor.setAccessible(true);
            return constructor.newInstance(request, null, me.toString(), me);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private GraphResponse error(FacebookRequestError error) throws Exception {
        Constructor<GraphResponse> constructor = GraphResponse.class.getDeclaredConstructor(
                GraphRequest.class, HttpURLConnection.class, FacebookRequestError.class);
        constructor.setAccessible(true);
        return constructor.newInstance(request, null, error);
    }
}
