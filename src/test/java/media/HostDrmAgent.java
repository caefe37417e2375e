/*
 * The host's DRM agent for Robolectric, whose DrmManagerClient has no agent and handles nothing.
 * This agent handles OMA DRM content files (.dcf) and reports them as combined delivery (type 1),
 * that is protected with rights, not forward-locked (type 0). robolectric.properties gives it to
 * every example and test.
 */
package media;

import android.drm.DrmInfo;
import android.drm.DrmInfoRequest;
import android.drm.DrmManagerClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DrmManagerClient.class)
public class HostDrmAgent {
    @Implementation
    protected boolean canHandle(String path, String mimeType) {
        return path != null && path.toLowerCase().endsWith(".dcf");
    }

    @Implementation
    protected DrmInfo acquireDrmInfo(DrmInfoRequest request) {
        String path = (String) request.get("drm_path");
        DrmInfo info = new DrmInfo(request.getInfoType(), String.valueOf(path).getBytes(), request.getMimeType());
        boolean handled = canHandle(path, request.getMimeType());
        info.put("status", handled ? "success" : "fail");
        if (handled) {
            info.put("type", "1");
        }
        return info;
    }
}
