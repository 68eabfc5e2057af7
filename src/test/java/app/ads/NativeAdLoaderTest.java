/*
 * Checks that when NativeAdLoader's fetchAd cannot send its request, it still clears its loading
 * flag and its in-flight count, so a later fetch is not blocked by state left over from the
 * failure.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {

    @Test
    public void aRequestThatCannotGoOutLeavesTheNextFetchFree() {
        NativeAdLoader loader = new NativeAdLoader();
        loader.contextRef = new WeakReference<>(RuntimeEnvironment.getApplication());
        loader.fetchAd();   // no loader was built, so the request throws
        // Both must be back at rest after the failed request: the flag cleared and the count at
        // zero.
        assertFalse(loader.loading.get());
        assertEquals(0, loader.inFlight);
    }
}
