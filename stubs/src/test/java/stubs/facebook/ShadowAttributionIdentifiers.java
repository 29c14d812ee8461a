// Stand-in for a device without Google Play services: the Facebook SDK's ad-id lookup finds no service to bind
// (under Robolectric the bind "succeeds" with no binder and the SDK then crashes).
package stubs.facebook;

import android.content.Context;

import com.facebook.internal.AttributionIdentifiers;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AttributionIdentifiers.class)
public class ShadowAttributionIdentifiers {
    @Implementation
    protected static AttributionIdentifiers getAndroidIdViaService(Context context) {
        // Never binds; always null, as when no service exists.
        return null;
    }
}
