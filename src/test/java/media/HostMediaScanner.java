/*
 * The host's media scanner for Robolectric. Robolectric's own shadow of MediaScannerConnection only
 * records the paths it is given; this shadow takes its place and shadows nothing, so the platform's
 * scanFile runs: on its background thread it has the media provider (MediaStoreProvider) scan each
 * file and calls the listener back with the file's URI. robolectric.properties gives it to every
 * example and test.
 */
package media;

import android.media.MediaScannerConnection;

import org.robolectric.annotation.Implements;

@Implements(MediaScannerConnection.class)
public class HostMediaScanner {
}
