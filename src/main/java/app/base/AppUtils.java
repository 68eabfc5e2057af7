package app.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.appcompat.app.AlertController;

import app.base.ui.metrics.LayoutMetrics;

import c.b.o.c_2;
import c.i.e.o;

import welrerex._activities.DetailActivity;
import welrerex._common.Global_Application;
import welrerex.models.units.Model_Unit;

import com.codevelop.pro.cocmaps.R;

import f.e.d.l.d_2;

import java.io.File;

public class AppUtils
{
    // ads are only shown while this is true
    public static final Boolean enabledFlag = true;
    /**
     * Both aliases share the same value as enabledFlag.
     */
    public static final Boolean defaultFlag = enabledFlag;
    public static final Boolean fallbackFlag = defaultFlag;


    /**
     * Ads are on unless the global flag is off or the "key_remove_ads_clash_wp" preference is
     * true; a missing preference means ads are shown.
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
        try
        {
            // The dialog is built on a themed context so the myDialog style applies whatever the
            // caller's theme.
            c.b.k.g_2.a builder = new c.b.k.g_2.a(new c_2(context, R.style.myDialog));
            builder.a.f = context.getString(R.string.more_app);

            builder.a.h = context.getString(R.string.str_moreapp_content);

            AlertController.b_2 positiveParams = builder.a;
            positiveParams.i = context.getString(R.string.get_more_app);
            // The positive button opens the developer store; the negative button only dismisses
            // the dialog.
            positiveParams.j = (dialog, id) -> {

                openDeveloperStore(context, dialog, id);
            };
            AlertController.b_2 negativeParams = builder.a;
            negativeParams.k = context.getString(R.string.later);
            negativeParams.l = (dialogInterface, i) -> {
                //nothing
            };

            c.b.k.g_2 dialog = builder.a();
            dialog.show();
        }
        catch (OutOfMemoryError e) { }
        catch (Exception e)
        {
            reportError(e);
        }
    }

    /**
     * Tries the store app first and falls back to the web store page when no activity handles
     * market: links; a failure of the fallback is ignored.
     */
    public static void openDeveloperStore(Context context, DialogInterface dialog, int id)
    {
        String devName = context.getString(R.string.app_store);
        try
        {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://search?q=pub:" + devName));

            context.startActivity(intent);
        }
        catch (ActivityNotFoundException anfe)
        {
            try
            {
                String url = "https://play.google.com/store/apps/developer?id=" + context.getString(R.string.app_store);
                Intent myIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                context.startActivity(myIntent);
            }
            catch (Exception ex) { }
        }
    }

    /**
     * Any failure, including a null url or no matching handler, is ignored without any report.
     */
    public static void openUrl(Context context, String url)
    {
        try
        {
            Intent myIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            context.startActivity(myIntent);
        }
        catch (Exception ex) { }
    }

    public static void shareApp(Context context)
    {
        try
        {
            final String urlAPP = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
            final String applicationName = context.getString(R.string.app_name_full);
            Intent share = new Intent("android.intent.action.SEND");
            share.setType("text/plain");
            share.putExtra("android.intent.extra.SUBJECT", applicationName);
            share.putExtra("android.intent.extra.TEXT", "\nLet me recommend you this application\n\n" + urlAPP + " \n\n");
            // Wrapping the intent in a chooser lets the user pick the target app every time.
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
                // throw null raises a NullPointerException, which the catch below reports, so a
                // null activity is logged rather than ignored.
                throw null;
            }

            ComponentName callingActivity = activity.getComponentName();
            o intentBuilder;
            intentBuilder = new o(activity, callingActivity);
            intentBuilder.b.setType("text/plain");
            intentBuilder.c = "Share Base Link";
            intentBuilder.b.putExtra("android.intent.extra.TEXT", (CharSequence) url);
            intentBuilder.b();
        }
        catch (Exception e)
        {
            reportError(e);
        }
    }

    /**
     * Sends the exception to the reporter; a failure while reporting is itself sent once, with no
     * retry beyond that.
     */
    public static void reportError(Exception ex)
    {
        d_2 reporter = d_2.a();
        try
        {
            reporter.b(ex);
        }
        catch(OutOfMemoryError e) { d_2.a().b(e); }
        catch(Exception ex2) { d_2.a().b(ex2); }
    }

    public static void logError(String text)
    {
        try
        {
            // Wraps the text in an Exception, so messages show up alongside real errors.
            reportError(new Exception(text));
        }
        catch (Exception ex) {}
    }

    /**
     * Returns true only when the path ends up as an existing, writable directory; an empty path, a
     * failed create, or any exception gives false.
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
                // A file already at the path is not removed; mkdirs then fails and the check below
                // returns false.
                if ((!folder.exists()) || (!folder.isDirectory())) {
                    folder.mkdirs();
                }
            }
            catch (Exception ex)
            {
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
     * Equal ids produce a single title; otherwise both are joined, for example "TH-12 - TH-13". A
     * null firstName throws.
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

    public static int getSpanCount(Context context, int imageSize)
    {
        int spanCount = 1;
        try
        {
            int baseWidth = LayoutMetrics.getScreenWidth(context);

            if (baseWidth <= 0)
            {
                return 1;
            }

            // Integer division runs before rounding, so the result is truncated: 1080 / 350 gives
            // 3. An imageSize of 0 throws, is caught, and yields 1.
            int rW = Math.round(baseWidth / imageSize);
            if (rW > 0)
            {
                spanCount = rW;
            }
        }
        catch (Exception e)
        {
        }

        return spanCount;
    }

    /**
     * The unit is passed through a static field rather than the intent, so DetailActivity reads
     * whatever was selected last.
     */
    public static void openUnitDetail(Model_Unit model, Context context)
    {
        if ((model != null) && (context != null))
        {
            try
            {
                Global_Application.selectedUnit = model;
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

    public static String getCategoryTitle(String catId, Context context)
    {
        // Order matters: the substring and suffix rules run before the exact matches, so any id
        // containing "town-hall-" is rewritten, e.g. "town-hall-12" becomes "TH-12". Unknown ids
        // return "".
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
        if (catId.endsWith("-base"))
        {
            // Every dash becomes a space, then upper case: "war-base" becomes "WAR BASE".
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

        return "";
    }

}
