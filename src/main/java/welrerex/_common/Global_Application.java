package welrerex._common;

import android.app.Application;

import welrerex.models.units.Model_Unit;

import java.util.List;

/**
 * The application class the manifest names; it holds the few values shared between screens.
 */
public class Global_Application extends Application
{
    // the unit DetailActivity shows, set by AppUtils.openUnitDetail or by a tool screen
    public static Model_Unit currentUnit;

    // counts AppUtils.shouldShowInterstitial calls between interstitials
    public static int interstitialCounter = 0;

    // the favourite units once FavoriteStore has read them; null until then
    public static List<Model_Unit> favoriteUnits;
}
