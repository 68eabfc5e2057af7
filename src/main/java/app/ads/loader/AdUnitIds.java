package app.ads.loader;

import com.google.android.gms.ads.AdRequest;

/**
 * Ids handed to the ads SDK along with the ad unit ids.
 */
public class AdUnitIds {
    /**
     * Devices that get test ads only: the emulator.
     */
    public static final String[] TEST_DEVICE_IDS = {AdRequest.DEVICE_ID_EMULATOR};
}
