/*
 * Static helpers shared by the app's screens: gating of ads and interstitials, dialogs and intents
 * that open the store, links, videos and share sheets, error reporting to Firebase Crashlytics,
 * titles and picture urls derived from category ids, storage folders, the side-by-side unit
 * comparison, ranking locations and seasons, home-tile navigation, preferences, and cached lists
 * read from the notes database. Most methods catch their own exceptions, pass them to reportError
 * and return a neutral value such as false, null, "" or an empty list. The state they share is the
 * lazily loaded locations list, plus a counter and the current unit kept on Global_Application.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;

import app.format.LayoutMetrics;
import app.format.storage.StorageUtil;
import app.notes.db.Note;
import app.notes.db.NotesDatabase;
import app.rank.LocationListToken;
import app.unit.compare.UnitCompareLists;
import app.units2.UnitArrayListTypeToken;
import app.util.AppData;

import welrerex._activities.DetailActivity;
import welrerex._activities.HomeActivity;
import welrerex._activities.MainActivity;
import welrerex._activities.compare.CompareUnitActivity;
import welrerex._common.Global_Application;
import welrerex._manager.models.HomeClickModel;
import welrerex.coc._coc_stats.Rank_List_Activity;
import welrerex.coc._coc_stats.Stats_Search_Activity;
import welrerex.models.stats.TrendingRs;
import welrerex.models.stats.us.Legend_Stat_Sub;
import welrerex.models.stats.us.Location;
import welrerex.models.units.HomeModel;
import welrerex.models.units.Model_Unit;
import welrerex.models.units.SimpleModel;

import com.codevelop.pro.cocmaps.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AppUtils
{
    // ads are only shown while this is true
    public static final Boolean enabledFlag = true;
    /**
     * Both are plain aliases of enabledFlag, so all three always hold the same value.
     */
    public static final Boolean defaultFlag = enabledFlag;
    public static final Boolean fallbackFlag = defaultFlag;


    /**
     * Ads are shown unless the user turned on the remove-ads preference. A preference that is
     * missing reads as false, so ads are on by default.
     */
    public static boolean shouldShowAds(Context context)
    {
        if (!enabledFlag)
        {
            return false;
        }

        boolean disabled = false;
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);

        if (sharedPrefs != null)
        {
            disabled = sharedPrefs.getBoolean("key_remove_ads_clash_wp", false);
        }

        return !disabled;
    }

    // true on every third call
    public static Boolean shouldShowInterstitial()
    {
        if (!enabledFlag)
        {
            return false;
        }

        // The counter lives on Global_Application, so calls from every screen share one cycle.
        // Starting from 0 it goes 1 (false), 2 (false), then 3, which returns true and resets it
        // to 0.
        Global_Application.interstitialCounter++;
        if (Global_Application.interstitialCounter < 3)
        {
            return false;
        }
        else
        {
            Global_Application.interstitialCounter = 0;
            return true;
        }
    }

    public static void showMoreAppsDialog(final Context context)
    {
        // An OutOfMemoryError while the dialog is built is swallowed without a report; any other
        // failure is reported.
        try
        {
            // The builder is themed through a ContextThemeWrapper with R.style.myDialog, so the
            // look of the dialog does not depend on the caller's theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.myDialog));
            builder.setTitle(context.getString(R.string.more_app));

            builder.setMessage(context.getString(R.string.str_moreapp_content));

            builder.setPositiveButton(context.getString(R.string.get_more_app), (dialog, id) -> {

                openDeveloperStore(context, dialog, id);
            });
            // The negative button has no action of its own, because AlertDialog buttons already
            // dismiss the dialog.
            builder.setNegativeButton(context.getString(R.string.later), (dialogInterface, i) -> {
                //nothing
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
        catch (OutOfMemoryError e) { }
        catch (Exception e)
        {
            reportError(e);
        }
    }

    /**
     * First searches the store app for the publisher named by R.string.app_store. If no app
     * handles market: links, startActivity throws ActivityNotFoundException and the same publisher
     * page opens in the browser instead. If that fallback fails too, the failure is ignored.
     */
    public static void openDeveloperStore(Context context, DialogInterface dialog, int id)
    {
        String devName = context.getString(R.string.app_store);
        try
        {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + devName));

            context.startActivity(intent);
        }
        catch (ActivityNotFoundException anfe)
        {
            try
            {
                String url = "https://play.google.com/store/apps/developer?id=" + context.getString(R.string.app_store);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(myIntent);
            }
            catch (Exception ex) { }
        }
    }

    /**
     * Any failure, such as a url that no installed app can open, is dropped silently and is not
     * reported.
     */
    public static void openUrl(Context context, String url)
    {
        try
        {
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(myIntent);
        }
        catch (Exception ex) { }
    }

    public static void shareApp(Context context)
    {
        try
        {
            // The store link is built from the running package name, so it always points to the
            // package this app is installed under.
            final String appUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            final String applicationName = context.getString(R.string.app_name_full);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, applicationName);
            share.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + appUrl + " \n\n");
            // createChooser makes the system picker appear each time, even when the user has a
            // default app for sharing text.
            context.startActivity(Intent.createChooser(share, "Share with:"));
        }
        catch (Exception e)
        {
            reportError(e);
        }
    }

    public static void shareLink(Activity activity, String url)
    {
        try
        {
            if (activity == null) {
                // throw null raises a NullPointerException, so a null activity lands in the catch
                // below and is reported.
                throw null;
            }

            // ShareCompat builds the send intent from the activity, and the chooser shows the
            // given title.
            ShareCompat.IntentBuilder intentBuilder = ShareCompat.IntentBuilder.from(activity);
            intentBuilder.setType("text/plain");
            intentBuilder.setChooserTitle("Share Base Link");
            intentBuilder.setText(url);
            intentBuilder.startChooser();
        }
        catch (Exception e)
        {
            reportError(e);
        }
    }

    /**
     * Records ex as a non-fatal event in Crashlytics. If recording fails inside the try, that
     * error is recorded in its place instead of being passed to the caller.
     */
    public static void reportError(Exception ex)
    {
        FirebaseCrashlytics reporter = FirebaseCrashlytics.getInstance();
        try
        {
            reporter.recordException(ex);
        }
        catch(OutOfMemoryError e) { FirebaseCrashlytics.getInstance().recordException(e); }
        catch(Exception ex2) { FirebaseCrashlytics.getInstance().recordException(ex2); }
    }

    public static void logError(String text)
    {
        try
        {
            // The text is wrapped in a new Exception, so Crashlytics stores it with a stack trace
            // that starts in this method.
            reportError(new Exception(text));
        }
        catch (Exception ex) {}
    }

    /**
     * Returns true only when path ends up as an existing, writable directory. An empty or null
     * path returns false at once.
     */
    public static boolean ensureDirectory(String path)
    {
        try
        {
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            File folder = new File(path);

            try
            {
                // The result of mkdirs is not used. The check below decides the answer, so a
                // folder that exists by then still counts as a success even if mkdirs returned
                // false.
                if ((!folder.exists()) || (!folder.isDirectory())) {
                    folder.mkdirs();
                }
            }
            catch (Exception ex)
            {
                // The error is logged with its message, and execution goes on to the check below.
                logError("root.mkdirs" + ex.toString());
            }

            // let's check if folder exist
            File folderCheck = new File(path);
            if ((folderCheck.exists()) && (folderCheck.isDirectory())) {
                return folderCheck.canWrite();
            }
            return false;
        }
        catch (OutOfMemoryError ex) { }
        catch (Exception ex)
        {
            String text = ex.toString();

            if (text.contains("ENOSPC"))
            {
            }
        }
        return false;
    }

    /**
     * Both names pass through getCategoryTitle. Equal names give a single title; ("town-hall-12",
     * "war-base") gives "TH-12 - WAR BASE". firstName must not be null.
     */
    public static String formatTitle(String firstName, String secondName, Context context)
    {
        if (firstName.equals(secondName))
        {
            return getCategoryTitle(firstName, context);
        }
        else
        {
            return getCategoryTitle(firstName, context) + " - " + getCategoryTitle(secondName, context);
        }
    }

    /**
     * Number of grid columns for items that are imageSize pixels wide; the result is never below
     * 1.
     */
    public static int getSpanCount(Context context, int imageSize)
    {
        int spanCount = 1;
        try
        {
            int baseWidth = getScreenWidth(context);

            if (baseWidth <= 0)
            {
                return 1;
            }

            // baseWidth / imageSize is integer division, so the quotient is already whole before
            // Math.round: 1080 / 300 gives 3. An imageSize of 0 throws an ArithmeticException,
            // which is caught below, and the result is 1.
            int columns = Math.round(baseWidth / imageSize);
            if (columns > 0)
            {
                spanCount = columns;
            }
        }
        catch (Exception e)
        {
        }

        return spanCount;
    }

    public static void openUnitDetail(Model_Unit model, Context context)
    {
        // If either argument is null, nothing happens and nothing is reported.
        if ((model != null) && (context != null))
        {
            try
            {
                // The unit is handed over through the static Global_Application.currentUnit, not
                // through the intent, so it must be set before startActivity.
                Global_Application.currentUnit = model;
                Intent intent = new Intent(context, DetailActivity.class);
                context.startActivity(intent);
            }
            catch (OutOfMemoryError e) { }
            catch (Exception e)
            {
                reportError(e);
            }
        }
    }

    public static boolean isAvailable()
    {
        return true;
    }

    public static boolean isAllowed()
    {
        return true;
    }

    public static final String getDownloadKey()
    {
        return "clasher_us_down";
    }

    /**
     * Maps a category or type id to its display title. The pattern checks come first and their
     * order matters. Ids that contain "town-hall-" or "builder-hall-" are shortened, with every
     * occurrence replaced. Ids that end in "-base", except "funny-base", become upper case with
     * spaces, so "war-base" gives "WAR BASE". All other ids must match exactly, and most of them
     * map to string resources. A null catId throws.
     */
    public static String getCategoryTitle(String catId, Context context)
    {
        if (catId.contains("town-hall-"))
        {
            return catId.replace("town-hall-","TH-");
        }
        else
        if (catId.contains("builder-hall-"))
        {
            return catId.replace("builder-hall-","BH-");
        }
        else
        if (catId.endsWith("-base") && !catId.equals("funny-base"))
        {
            return catId.replace("-"," ").toUpperCase();
        }
        else
        if (catId.equals("Cat_Tool_Gem_Calc_Buy"))
        {
            return "Buy Gems Calc";
        }
        else
        if (catId.equals("Cat_Tool_Gem_Calc_HV"))
        {
            return "H.Village Calc";
        }
        else
        if (catId.equals("Cat_Tool_Gem_Calc_BB"))
        {
            return "B.Base Calc";
        }
        else
        if (catId.equals("Cat_Tool_Xp_Calc"))
        {
            return "Experience Calc";
        }
        else
        if (catId.equals("Cat_Tool_Gem_Calc"))
        {
            return "Gem Calc";
        }
        else
        if (catId.equals("Type_Root_Units"))
        {
            return "Units";
        }
        else
        if (catId.equals("Type_Root_Wp"))
        {
            // Only the branches from here on read the context, so a null context fails only for
            // these ids.
            return context.getString(R.string.Type_Root_Wp);
        }
        else
        if (catId.equals("Type_Root_Maps_bb"))
        {
            return context.getString(R.string.Type_Root_Maps_bb);
        }
        else
        if (catId.equals("Type_Root_Maps_th"))
        {
            return context.getString(R.string.Type_Root_Maps_th);
        }
        else
        if (catId.equals("funny-base"))
        {
            return context.getString(R.string.Type_Root_Maps_fun);
        }
        else
        if (catId.equals("clash-of-clans-wallpapers"))
        {
            return context.getString(R.string.Cat_WP_Clash);
        }
        else
        if (catId.equals("clash-royale-wallpapers"))
        {
            return context.getString(R.string.Cat_WP_Royale);
        }
        else
        if (catId.equals("siege_machines"))
        {
            return context.getString(R.string.Type_CoC_Siege_Machines);
        }
        else
        if (catId.equals("resources"))
        {
            return context.getString(R.string.Type_CoC_Resources);
        }
        else
        if (catId.equals("army"))
        {
            return context.getString(R.string.Type_CoC_Army);
        }
        else
        if (catId.equals("troops"))
        {
            return context.getString(R.string.Type_CoC_Troops);
        }
        else
        if (catId.equals("heroes"))
        {
            return context.getString(R.string.Type_CoC_Hero);
        }
        else
        if (catId.equals("spells"))
        {
            return context.getString(R.string.Type_CoC_Spells);
        }
        else
        if (catId.equals("defense"))
        {
            return context.getString(R.string.Type_CoC_Defense);
        }
        else
        if (catId.equals("traps"))
        {
            return context.getString(R.string.Type_CoC_Trap);
        }
        else
        if (catId.equals("Books"))
        {
            return context.getString(R.string.Cat_Magic_Books);
        }
        else
        if (catId.equals("Hammers"))
        {
            return context.getString(R.string.Cat_Magic_Hammers);
        }
        else
        if (catId.equals("Potions"))
        {
            return context.getString(R.string.Cat_Magic_Potions);
        }
        else
        if (catId.equals("Rings"))
        {
            return context.getString(R.string.Cat_Magic_Rings);
        }
        else
        if (catId.equals("Runes"))
        {
            return context.getString(R.string.Cat_Magic_Runes);
        }
        else
        if (catId.equals("units_th"))
        {
            return context.getString(R.string.Type_Units_TH);
        }
        else
        if (catId.equals("units_bh"))
        {
            return context.getString(R.string.Type_Units_BH);
        }
        else
        if (catId.equals("units_temporary"))
        {
            return context.getString(R.string.Type_Units_Tmp);
        }
        else
        if (catId.equals("units_magic_item"))
        {
            return context.getString(R.string.Type_Units_Magic);
        }
        else
        if (catId.equals("Type_Stats_Clans"))
        {
            return context.getString(R.string.Type_Stats_Clans);
        }
        else
        if (catId.equals("Type_Stats_Players"))
        {
            return context.getString(R.string.Type_Stats_Players);

        }
        else
        if (catId.equals("Cat_Stats_Players_Trophies"))
        {
            return context.getString(R.string.Cat_Stats_Players_Trophies);
        }
        else
        if (catId.equals("Cat_Stats_Players_Versus_Trophies"))
        {
            return context.getString(R.string.Cat_Stats_Players_Versus_Trophies);
        }
        else
        if (catId.equals("Cat_Stats_Clans_Trophies"))
        {
            return context.getString(R.string.Cat_Stats_Clans_Trophies);
        }
        else
        if (catId.equals("Cat_Stats_Clans_Versus_Trophies"))
        {
            return context.getString(R.string.Cat_Stats_Clans_Versus_Trophies);
        }
        else
        if (catId.equals("Type_Root_Guide"))
        {
            return context.getString(R.string.Type_Root_Guide);
        }
        else
        if (catId.equals("Cat_Guide_Video_TH"))
        {
            return context.getString(R.string.Cat_Guide_Video_TH);
        }
        else
        if (catId.equals("Cat_Guide_Video_BB"))
        {
            return context.getString(R.string.Cat_Guide_Video_BB);
        }
        else
        if (catId.equals("get-free-gems"))
        {
            return context.getString(R.string.Cat_Guide_FreeGems);
        }
        else
        if (catId.equals("beginners-guides"))
        {
            return context.getString(R.string.Cat_Guide_NewBie);
        }
        else
        if (catId.equals("amy-compositions"))
        {
            return context.getString(R.string.Cat_Guide_Amy_Compositions);
        }
        else
        if (catId.equals("gameplay"))
        {
            return context.getString(R.string.Cat_Guide_Gameplay);
        }
        else
        if (catId.equals("clan-war"))
        {
            return context.getString(R.string.Cat_Guide_Clan_War);
        }
        else
        if (catId.equals("base-layouts-design"))
        {
            return context.getString(R.string.Cat_Guide_Base_Design);
        }
        else
        if (catId.equals("tactics-attack-strategies"))
        {
            return context.getString(R.string.Cat_Guide_Tactics);
        }

        // An id with no match, such as "Type_Root_Maps" or "Cat_Tool_Compare", gets an empty
        // title.
        return "";
    }

    /**
     * Sets the activity's layout; called before super.onCreate. Returns false when the layout
     * cannot be inflated (for example out of memory), so the caller can finish the activity.
     */
    public static boolean setLayoutSafely(Activity activity, int layoutId)
    {
        // An OutOfMemoryError returns false without a report. Any other failure is reported and
        // also returns false.
        try
        {
            activity.setContentView(layoutId);
            return true;
        }
        catch (OutOfMemoryError e) { }
        catch (Exception e)
        {
            reportError(e);
        }
        return false;
    }

    public static void showToast(Context context, String text)
    {
        try
        {
            // Every toast uses LENGTH_LONG.
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
        catch (Exception e)
        {
            reportError(e);
        }
    }

    // null views are skipped
    public static void showViews(View... views)
    {
        for (View view : views)
        {
            if (view != null)
            {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * GONE also removes the views from the layout, unlike INVISIBLE. Null entries are skipped, as
     * in showViews.
     */
    public static void hideViews(View... views)
    {
        for (View view : views)
        {
            if (view != null)
            {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static boolean isNetworkConnected(Context context)
    {
        try
        {
            // No active network and a failing lookup both give false.
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        }
        catch (Exception e)
        {
            reportError(e);
        }
        return false;
    }

    /**
     * Shows the text in a snackbar on the given view; isLong keeps it on screen longer.
     */
    public static void showMessage(View view, String text, boolean isLong)
    {
        try
        {
            Snackbar.make(view, text, isLong ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT).show();
        }
        catch (Exception e)
        {
            reportError(e);
        }
    }

    // for errors, such as no network
    public static void showRedSnackbar(View view, String text, boolean isLong)
    {
        // The red comes from R.color.colorRed, read through the view's own context, and the text
        // is white.
        showColoredSnackbar(view, text, isLong, ContextCompat.getColor(view.getContext(), R.color.colorRed), Color.WHITE);
    }

    // for notices, such as the last update time
    public static void showYellowSnackbar(View view, String text, boolean isLong)
    {
        // The background is a fixed yellow, rgb(255, 214, 0), with black text, rather than a
        // colour resource.
        showColoredSnackbar(view, text, isLong, Color.rgb(255, 214, 0), Color.BLACK);
    }

    public static void showColoredSnackbar(View view, String text, boolean isLong, int backgroundColor, int textColor)
    {
        try
        {
            Snackbar snackbar = Snackbar.make(view, text, isLong ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT);
            View snackView = snackbar.getView();
            snackView.setBackgroundColor(backgroundColor);
            // The text view is found by the material library's snackbar_text id. If it is absent,
            // only the background colour changes.
            TextView textView = snackView.findViewById(com.google.android.material.R.id.snackbar_text);
            if (textView != null)
            {
                textView.setTextColor(textColor);
            }
            snackbar.show();
        }
        catch (Exception e)
        {
            reportError(e);
        }
    }

    /**
     * Opens a video link in the YouTube app when it is installed, otherwise in the browser.
     */
    public static void openYoutube(Context context, String url)
    {
        try
        {
            // The id comes from the "v" query parameter, so a url ending in "watch?v=abc" opens
            // "vnd.youtube:abc". A url without that parameter skips straight to the browser.
            String videoId = Uri.parse(url).getQueryParameter("v");
            if (!TextUtils.isEmpty(videoId))
            {
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                context.startActivity(appIntent);
                // Returning here keeps the browser from opening as well once the app has taken the
                // link.
                return;
            }
        }
        catch (ActivityNotFoundException ignored) { }
        catch (Exception e)
        {
            reportError(e);
        }
        // Reached when the url has no id, when no app handles vnd.youtube links, or when any other
        // step failed.
        openUrl(context, url);
    }

    /**
     * The folder, named after key, where downloaded images are saved: on the primary storage
     * first, then on the other storages StorageUtil finds, then in the app's own external files
     * folder. With create true a missing folder is made. Returns null when none is writable.
     */
    public static String resolveImageFolder(String key, Context context, boolean create)
    {
        try
        {
            // Candidate roots in order of preference. If the same root appears twice, it is only
            // checked twice.
            List<String> roots = new ArrayList<>();
            roots.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            String[] storageDirs = StorageUtil.getAllStorageDirs(context);
            if (storageDirs != null)
            {
                roots.addAll(Arrays.asList(storageDirs));
            }
            // getExternalFilesDir can return null when external storage is unavailable, so the app
            // folder is added only when it exists.
            File appDir = context.getExternalFilesDir(null);
            if (appDir != null)
            {
                roots.add(appDir.getAbsolutePath());
            }

            for (String root : roots)
            {
                // Empty entries, for example from StorageUtil, are skipped.
                if (TextUtils.isEmpty(root))
                {
                    continue;
                }
                String path = new File(root, key).getAbsolutePath();
                File folder = new File(path);
                // An existing writable folder wins at once. With create false, a missing folder on
                // one root just moves the search to the next root.
                if (folder.isDirectory() && folder.canWrite())
                {
                    return path;
                }
                // ensureDirectory runs mkdirs and accepts the folder only if it is then a writable
                // directory.
                if (create && ensureDirectory(path))
                {
                    return path;
                }
            }
        }
        catch (OutOfMemoryError e) { }
        catch (Exception e)
        {
            reportError(e);
        }
        return null;
    }

    public static final String IMAGE_BASE_URL = "https://www.unitimages.example/images/coc/";

    /** The image host; the setting -Dcocmaps.image.url points it elsewhere. */
    public static String imageBaseUrl() {
        // The property is read on every call, so a value set at runtime affects later urls.
        return System.getProperty("cocmaps.image.url", IMAGE_BASE_URL);
    }

    /**
     * Turns a picture name such as "th13.png" into its url on the image server; full urls are
     * kept and an empty name gives "".
     */
    public static String fixImageUrl(String picName)
    {
        if (TextUtils.isEmpty(picName))
        {
            return "";
        }
        // The "http" prefix also matches "https" urls.
        if (picName.startsWith("http"))
        {
            return picName;
        }
        // For example, "th13.png" becomes the base url followed by "th13.png". The constant base
        // already ends in "/", so no separator is added here.
        return imageBaseUrl() + picName;
    }

    /**
     * Picture name for a town hall id: "town-hall-12" gives "th12.png"; "funny-base" gives the
     * funny maps picture.
     */
    public static String getTownHallIcon(String typeId)
    {
        // replace drops every occurrence of "town-hall-". A null id, or one matching neither rule,
        // falls back to the launcher picture.
        if (typeId != null && typeId.startsWith("town-hall-"))
        {
            return "th" + typeId.replace("town-hall-", "") + ".png";
        }
        if ("funny-base".equals(typeId))
        {
            return "ic_maps_funny.png";
        }
        return "ic_launcher.png";
    }

    /**
     * Picture name for a map type: "town-hall-12" gives "th12.png", "builder-hall-9" gives
     * "bh9.png".
     */
    public static String getMapIcon(String typeId)
    {
        if (typeId != null && typeId.startsWith("builder-hall-"))
        {
            return "bh" + typeId.replace("builder-hall-", "") + ".png";
        }
        // Any id that is not a builder hall, null included, goes through the town hall rules.
        return getTownHallIcon(typeId);
    }

    public static String townHallIcon(String townHallId)
    {
        return fixImageUrl(getTownHallIcon(townHallId));
    }

    public static String builderHallIcon(String builderHallId)
    {
        // Because getMapIcon also accepts town hall ids, a town hall id here gives the town hall
        // picture.
        return fixImageUrl(getMapIcon(builderHallId));
    }

    /**
     * Picture url of a unit by its name, with the file naming of the level pictures: "Hog Rider"
     * gives ".../units/Hog_Rider.png".
     */
    public static String stickerUrl(String name)
    {
        if (name == null)
        {
            return "";
        }
        // Spaces become underscores first; then dots, hyphens and apostrophes are dropped.
        // "Sky-Lord's Tower" gives "SkyLords_Tower".
        String picName = name.trim().replace(" ", "_")
                .replace(".", "")
                .replace("-", "")
                .replace("'", "");
        return imageBaseUrl() + "units/" + picName + ".png";
    }

    /**
     * Banner title in html: the category and root names, then the sort order on a second line,
     * for example "<b>TH-13 - WAR BASE</b><br/><small>Sort: Newest</small>". Internal ids
     * ("Type_..." and "Cat_...") are left out.
     */
    public static String buildTitle(String catId, String rootId, String sort)
    {
        String catTitle = titleForId(catId);
        String rootTitle = titleForId(rootId);
        String title = catTitle;
        // The root title is added only when it differs from the category title. When the category
        // gives "", the root title stands alone: ("Type_Root_Maps", "war-base") gives "WAR BASE".
        if (!TextUtils.isEmpty(rootTitle) && !rootTitle.equals(catTitle))
        {
            title = TextUtils.isEmpty(title) ? rootTitle : title + " - " + rootTitle;
        }

        // Any sort value other than "down", "like" or "view", null included, reads as Newest.
        String sortTitle = "Newest";
        if ("down".equals(sort))
        {
            sortTitle = "Most Downloaded";
        }
        else if ("like".equals(sort))
        {
            sortTitle = "Most Liked";
        }
        else if ("view".equals(sort))
        {
            sortTitle = "Most Viewed";
        }
        return "<b>" + title + "</b><br/><small>Sort: " + sortTitle + "</small>";
    }

    // the context-free part of getCategoryTitle, used where no context is at hand
    public static String titleForId(String id)
    {
        // Null, empty and internal ids are dropped here, so buildTitle can leave them out.
        if (TextUtils.isEmpty(id) || id.startsWith("Type_") || id.startsWith("Cat_"))
        {
            return "";
        }
        if (id.contains("town-hall-"))
        {
            return id.replace("town-hall-", "TH-");
        }
        if (id.contains("builder-hall-"))
        {
            return id.replace("builder-hall-", "BH-");
        }
        // Unlike getCategoryTitle, every other id is simply spaced and upper-cased here, so
        // "funny-base" gives "FUNNY BASE" and "troops" gives "TROOPS".
        return id.replace("-", " ").toUpperCase();
    }

    /**
     * Adds a banner ad of the given unit id at the end of the container.
     */
    public static void setupBannerAd(String adUnitId, ViewGroup container)
    {
        try
        {
            if (container == null)
            {
                return;
            }
            // The AdView is built from the container's context, with the fixed BANNER size.
            AdView adView = new AdView(container.getContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(adUnitId);
            // The view is attached to the container before loadAd is called.
            container.addView(adView);
            adView.loadAd(new AdRequest.Builder().build());
        }
        catch (OutOfMemoryError e) { }
        catch (Exception e)
        {
            reportError(e);
        }
    }

    /**
     * Pairs the two attribute lists row by row by name, so both sides line up: rows of A keep
     * their order, rows only in B follow; a side without the row gets an empty placeholder (type
     * 3). For numbers, each side's compareValue is how much it exceeds the other (0 if not).
     */
    public static UnitCompareLists buildCompareList(List<SimpleModel> listA, List<SimpleModel> listB)
    {
        // With A = [HP 100, DPS 20] and B = [DPS 25, Speed 16], first becomes [HP 100, DPS 20,
        // Speed placeholder] and second becomes [HP placeholder, DPS 25, Speed 16]. If DPS is
        // numeric on both sides, its compareValue is 0 on the left and 5 on the right.
        UnitCompareLists pair = new UnitCompareLists();
        pair.first = new ArrayList<>();
        pair.second = new ArrayList<>();

        // Working copy of B. Matched rows are removed from it, so each B row is paired at most
        // once and the leftovers can be appended at the end. listB itself is not changed.
        List<SimpleModel> restB = new ArrayList<>();
        if (listB != null)
        {
            restB.addAll(listB);
        }

        if (listA != null)
        {
            for (SimpleModel a : listA)
            {
                SimpleModel b = null;
                for (SimpleModel candidate : restB)
                {
                    // The first remaining B row with the same name is taken, so duplicate names
                    // pair up in order. An A row with a null name never matches and is paired with
                    // a placeholder.
                    if (candidate.name != null && candidate.name.equals(a.name))
                    {
                        b = candidate;
                        break;
                    }
                }
                if (b != null)
                {
                    restB.remove(b);
                }
                addComparedPair(pair, a, b);
            }
        }
        for (SimpleModel b : restB)
        {
            addComparedPair(pair, null, b);
        }
        return pair;
    }

    public static void addComparedPair(UnitCompareLists pair, SimpleModel a, SimpleModel b)
    {
        // Both rows are fresh copies, so the result never shares row objects with listA or listB.
        SimpleModel rowA = copyCompareRow(a, b);
        SimpleModel rowB = copyCompareRow(b, a);
        // Differences are computed only when both rows exist and both are flagged numeric.
        // Otherwise both compareValue fields keep the 0 set by copyCompareRow.
        if (a != null && b != null && Boolean.TRUE.equals(a.isNumber) && Boolean.TRUE.equals(b.isNumber))
        {
            float valueA = LayoutMetrics.toFloat(a.value);
            float valueB = LayoutMetrics.toFloat(b.value);
            // Only the larger side gets a positive value; equal values give 0 on both sides.
            rowA.compareValue = valueA > valueB ? valueA - valueB : 0;
            rowB.compareValue = valueB > valueA ? valueB - valueA : 0;
        }
        pair.first.add(rowA);
        pair.second.add(rowB);
    }

    // a copy of row, or an empty placeholder named like the other side's row
    public static SimpleModel copyCompareRow(SimpleModel row, SimpleModel other)
    {
        SimpleModel copy = new SimpleModel();
        if (row == null)
        {
            // Building a placeholder needs a non-null other. buildCompareList always passes at
            // least one real row. Fields not set here keep SimpleModel's defaults.
            copy.name = other.name;
            copy.value = "";
            copy.typeAtrr = 3;
            return copy;
        }
        copy.name = row.name;
        copy.value = row.value;
        copy.pic = row.pic;
        copy.typeAtrr = row.typeAtrr;
        copy.isShow = row.isShow;
        copy.drawable = row.drawable;
        copy.isNumber = row.isNumber;
        // Reset here so that addComparedPair is the only place that sets a difference.
        copy.compareValue = 0;
        return copy;
    }

    /**
     * Icon and colour for a rank change: a smaller rank number than before is a rise.
     */
    public static TrendingRs trendingForChange(int rank, int previousRank, Resources resources)
    {
        // For example, rank 5 after rank 8 is a rise, shown with the green up icon. Rank 8 after 5
        // is a fall, shown in red. Equal ranks give the flat icon in gray.
        if (rank < previousRank)
        {
            return new TrendingRs(R.drawable.ic_trending_up_24dp, resources.getColor(R.color.colorGreen));
        }
        if (rank > previousRank)
        {
            return new TrendingRs(R.drawable.ic_trending_down_24dp, resources.getColor(R.color.colorRed));
        }
        return new TrendingRs(R.drawable.ic_trending_flat_24dp, resources.getColor(R.color.colorGray));
    }

    /**
     * Cache for loadLocations; it stays null until a read completes.
     */
    public static List<Location> locations;

    /**
     * The locations of the ranking (the regions, "International" and the countries), read once
     * from assets/locations.json; an unreadable file gives an empty list.
     */
    public static List<Location> loadLocations(Context context)
    {
        if (locations != null)
        {
            return locations;
        }
        List<Location> loaded = new ArrayList<>();
        try
        {
            InputStream in = context.getAssets().open("locations.json");
            InputStreamReader reader = new InputStreamReader(in, "UTF-8");
            // The LocationListToken type tells Gson the element type of the list.
            List<Location> parsed = new Gson().fromJson(reader, new LocationListToken().getType());
            reader.close();
            if (parsed != null)
            {
                loaded = parsed;
            }
            // The cache is set only after a parse completes. A failed read is retried on the next
            // call, and a file that parses to null caches an empty list.
            locations = loaded;
        }
        catch (OutOfMemoryError e) { }
        catch (Exception e)
        {
            reportError(e);
        }
        // On failure this returns an empty list without caching it.
        return loaded;
    }

    // null when no location has this id
    public static Location findLocationById(String id, Context context)
    {
        if (id == null)
        {
            return null;
        }
        // A linear scan of the cached list; the first location whose id matches is returned.
        for (Location location : loadLocations(context))
        {
            if (id.equals(location.id))
            {
                return location;
            }
        }
        return null;
    }

    /**
     * The legend seasons by month, newest first, starting with the running month; ids are
     * "yyyy-MM" as the API names seasons.
     */
    public static List<Location> getSeasons()
    {
        List<Location> seasons = new ArrayList<>();
        // Locale.US keeps the digits and the English month names the same on any device locale.
        SimpleDateFormat idFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
        SimpleDateFormat nameFormat = new SimpleDateFormat("MMMM yyyy", Locale.US);
        Calendar month = Calendar.getInstance();
        // Moving to day 1 first keeps each step on the first of a month. Calendar carries the
        // year, so stepping back from January gives December of the year before.
        month.set(Calendar.DAY_OF_MONTH, 1);
        // Twelve entries: the running month and the eleven months before it.
        for (int i = 0; i < 12; i++)
        {
            // Location serves here only as a pair of id and display name.
            Location season = new Location();
            season.id = idFormat.format(month.getTime());
            season.name = nameFormat.format(month.getTime());
            seasons.add(season);
            month.add(Calendar.MONTH, -1);
        }
        return seasons;
    }

    public static List<Location> buildMonthLocations()
    {
        return AppData.buildMonthLocations();
    }

    /**
     * Adds one row for a legend season to the container: its title and id, then rank and
     * trophies. A null season adds nothing.
     */
    public static void addLegendSeason(Legend_Stat_Sub season, Context context, String title, LinearLayout container)
    {
        if (season == null || container == null)
        {
            return;
        }
        try
        {
            TextView row = new TextView(context);
            // The id is shown in brackets only when it is present.
            String seasonId = TextUtils.isEmpty(season.id) ? "" : " (" + season.id + ")";
            // A rank of 0 or less is shown as "-". Trophies are always formatted with the "#,###"
            // pattern.
            String text = "<b>" + title + "</b>" + seasonId
                    + "<br/>Rank: " + (season.rank > 0 ? LayoutMetrics.formatWithPattern(season.rank, "#,###") : "-")
                    + " &nbsp; Trophies: " + LayoutMetrics.formatWithPattern(season.trophies, "#,###");
            row.setText(Html.fromHtml(text));
            // 4 dp converted to pixels; with a density of 2.0 the padding is 8 px on every side.
            int padding = Math.round(4 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            container.addView(row);
        }
        catch (Exception e)
        {
            reportError(e);
        }
    }

    // true when at least one part holds text
    public static boolean hasText(String[] parts)
    {
        if (parts == null)
        {
            return false;
        }
        for (String part : parts)
        {
            // A part counts only if it has something other than whitespace, so ["", "  "] gives
            // false and ["", " a"] gives true.
            if (!TextUtils.isEmpty(part) && part.trim().length() > 0)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Joins the paragraphs into one html text, a blank line between them; empty parts are
     * skipped.
     */
    public static String buildErrorHtml(String[] parts)
    {
        StringBuilder html = new StringBuilder();
        if (parts == null)
        {
            return "";
        }
        for (String part : parts)
        {
            // Blank parts are skipped before the separator is added, so ["a", " ", "b "] gives
            // "a<br/><br/>b" with no empty paragraph.
            if (TextUtils.isEmpty(part) || part.trim().length() == 0)
            {
                continue;
            }
            if (html.length() > 0)
            {
                html.append("<br/><br/>");
            }
            // Parts are appended as given, so any html tags inside them take effect.
            html.append(part.trim());
        }
        return html.toString();
    }

    // in pixels
    public static int getScreenWidth(Context context)
    {
        try
        {
            // Returns 0 on failure, which getSpanCount turns into a single column.
            return context.getResources().getDisplayMetrics().widthPixels;
        }
        catch (Exception e)
        {
            reportError(e);
        }
        return 0;
    }

    /**
     * Where a home tile leads. Root tiles open the matching home grid (MainActivity, extra
     * "htype"); categories open their list pages (HomeActivity, extra "rootId"); calculators open
     * DetailActivity with the tool as "typeId"; the stats tiles open the ranking or the search;
     * a tile with a url opens it. "GoAppMore", "GoAppRate" and unknown tiles give null.
     */
    public static HomeClickModel homeClickForModel(HomeModel model, Context context)
    {
        if (model == null || model.id == null)
        {
            return null;
        }
        String id = model.id;
        Intent intent = null;

        // The order of the checks matters: root ids come first, then the stats and tool ids, and
        // only then the url and HomeActivity fallbacks.
        if (id.equals("Type_Root_Units"))
        {
            // The "htype" extra names the grid that MainActivity shows.
            intent = new Intent(context, MainActivity.class).putExtra("htype", "units");
        }
        else if (id.equals("Type_Root_Maps"))
        {
            intent = new Intent(context, MainActivity.class).putExtra("htype", "maps");
        }
        else if (id.equals("Type_Root_Tool"))
        {
            intent = new Intent(context, MainActivity.class).putExtra("htype", "tools");
        }
        else if (id.equals("Type_Root_Guide"))
        {
            intent = new Intent(context, MainActivity.class).putExtra("htype", "videos");
        }
        else if (id.equals("Type_Root_Stats"))
        {
            intent = new Intent(context, MainActivity.class).putExtra("htype", "ranking");
        }
        else if (id.equals("Type_Root_Maps_th") || id.equals("Cat_Tool_Attack_Mapper") || id.equals("Cat_Tool_Base_Editor"))
        {
            // The mapper and the popup editor work on a base picked from the town hall maps.
            intent = new Intent(context, MainActivity.class).putExtra("htype", "maps_th");
        }
        else if (id.equals("Type_Stats_Clans") || id.equals("Type_Stats_Players"))
        {
            intent = new Intent(context, Rank_List_Activity.class).putExtra("rootId", id);
        }
        else if (id.equals("Type_Stats_Search"))
        {
            intent = new Intent(context, Stats_Search_Activity.class);
        }
        else if (id.equals("Cat_Tool_Compare"))
        {
            intent = new Intent(context, CompareUnitActivity.class).putExtra("typeId", id);
        }
        else if (id.startsWith("Cat_Tool_Gem_Calc") || id.equals("Cat_Tool_Xp_Calc"))
        {
            // "Cat_Tool_Gem_Calc" and every id that starts with it, such as
            // "Cat_Tool_Gem_Calc_Buy", "_HV" and "_BB", take this branch.
            intent = new Intent(context, DetailActivity.class).putExtra("typeId", id);
        }
        else if (id.equals("GoAppMore") || id.equals("GoAppRate"))
        {
            // HomeFragment.openModel handles these two ids itself, with dialogs.
            return null;
        }
        else if (!TextUtils.isEmpty(model.url))
        {
            // A tile with a url gets no intent, so openClickTarget opens the url instead.
            return new HomeClickModel(null, model.url);
        }
        else
        {
            // unit kinds, map roots, wallpapers and guide categories are list pages
            intent = new Intent(context, HomeActivity.class)
                    .putExtra("rootId", id)
                    .putExtra("tabIndex", 0);
        }
        // model.url is kept next to the intent, but openClickTarget uses the intent when there is
        // one.
        return new HomeClickModel(intent, model.url);
    }

    /**
     * A tile of the town hall grid: a town hall opens its map pages, "funny-base" the funny maps.
     */
    public static HomeClickModel buildMapClick(HomeModel model, Context context)
    {
        if (model == null || TextUtils.isEmpty(model.id))
        {
            return null;
        }
        // "town-hall-12" gives rootId "Type_Root_Maps_th" with town_hall_id "town-hall-12". Any
        // other id, such as "funny-base", becomes the rootId itself.
        Intent intent = new Intent(context, HomeActivity.class).putExtra("tabIndex", 0);
        if (model.id.startsWith("town-hall-"))
        {
            intent.putExtra("rootId", "Type_Root_Maps_th");
            intent.putExtra("town_hall_id", model.id);
        }
        else
        {
            intent.putExtra("rootId", model.id);
        }
        return new HomeClickModel(intent, null);
    }

    // null when the preference was never written
    public static String getStringPref(Context context, String key)
    {
        try
        {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        }
        catch (Exception e)
        {
            reportError(e);
        }
        return null;
    }

    public static void setStringPref(Context context, String key, String value)
    {
        try
        {
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
        }
        catch (Exception e)
        {
            reportError(e);
        }
    }

    public static void dismissDialog(Dialog dialog)
    {
        try
        {
            // isShowing is checked first, so a dialog that is already gone is not dismissed again.
            if (dialog != null && dialog.isShowing())
            {
                dialog.dismiss();
            }
        }
        catch (Exception e)
        {
            reportError(e);
        }
    }

    /**
     * The units list UnitApi.loadCachedUnits stored as json in the note "Type_Root_Units"; empty
     * when nothing was cached yet.
     */
    public static List<Model_Unit> getCachedUnits(Context context)
    {
        return readCachedList(context, "Type_Root_Units");
    }

    /**
     * The guides cached the same way under the note "Type_Root_Guide"; empty when nothing was
     * cached.
     */
    public static List<Model_Unit> getCachedGuides(Context context)
    {
        return readCachedList(context, "Type_Root_Guide");
    }

    /**
     * Shared reader for the cached lists: it finds the note by noteKey and parses its text as a
     * list of Model_Unit.
     */
    public static List<Model_Unit> readCachedList(Context context, String noteKey)
    {
        List<Model_Unit> list = new ArrayList<>();
        try
        {
            // The database is opened and closed on each call. It is closed before the json is
            // parsed, so parsing does not keep it open.
            NotesDatabase notesDatabase = new NotesDatabase(context);
            Note note = notesDatabase.findNoteByIds(noteKey);
            notesDatabase.close();
            if (note != null && !TextUtils.isEmpty(note.noteText))
            {
                // Bad json throws inside the try; the error is reported and the list stays empty.
                List<Model_Unit> cached = new Gson().fromJson(note.noteText, new UnitArrayListTypeToken().getType());
                if (cached != null)
                {
                    list = cached;
                }
            }
        }
        catch (OutOfMemoryError e) { }
        catch (Exception e)
        {
            reportError(e);
        }
        return list;
    }

}
