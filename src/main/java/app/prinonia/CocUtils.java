/*
 * Converts between resource amounts, gems, timer seconds and money with piecewise-linear tables,
 * formats durations and numbers as text, and starts the overlay, image-download and mapper
 * screens. The public static arrays feed only resourceToGems and secondsToGems; gemCostForAmount,
 * gemsToSeconds and gemsToDurationText build their own local tables. The numeric methods catch
 * their own failures and return -1, or "N/A" for text. showFloatViewWithPermission either asks for
 * overlay permission or goes on to showFloatView, which is guarded by the static
 * FloatViewManager.isShowing flag.
 */
package app.prinonia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.base.AppUtils;
import welrerex._activities.DetailActivity;
import welrerex._activities.ImageDownloadActivity;
import welrerex._activities.base_editor.FloatViewManager;
import welrerex.coc._coc_mapper.Mapper_Activity;

import java.util.ArrayList;
import java.util.List;

public class CocUtils {
    /**
     * Resource breakpoints paired index by index with values, or with altValues when townAlt is
     * set; resourceToGems interpolates between neighbours.
     */
    public static final double[] thresholds = new double[]{100, 1000, 10000, 100000, 1000000, 10000000};
    public static final double[] altValues = new double[]{1, 10, 50, 250, 1200, 6000};
    public static final double[] values = new double[]{1, 5, 25, 125, 600, 3000};
    /**
     * Seconds in a minute, hour, day and week; index j lines up with levelBreaks[j] in
     * secondsToGems.
     */
    public static final double[] timeSteps = new double[]{60, 3600, 86400, 86400 * 7};
    public static final double[] altLevelBreaks = new double[]{1, 50, 500, 2000};
    public static final double[] levelBreaks = new double[]{1, 20, 260, 1000};

    /**
     * Seconds are rounded by %.0f rather than floored, and the default locale's grouping is used.
     * Zero parts are then dropped: 3661 becomes "0d 1h 1m 1s" and then "1h 1m 1s", 90000 becomes
     * "1d 1h", and 0 becomes "0s". On an exception, "N/A" passes through the replacements
     * unchanged.
     */
    public static String formatDuration(double totalSeconds) {
        String result = "N/A";
        try {
            double mod = totalSeconds;
            double days = Math.floor(mod / (24 * 3600));
            mod = totalSeconds % (24 * 3600);
            double hours = Math.floor(mod / 3600);
            mod = mod % 3600;
            double minutes = Math.floor(mod / 60);
            mod = mod % 60;
            double seconds = mod;

            String day = String.format("%1$,.0f", days);

            String hour = String.format("%1$,.0f", hours);
            String min = String.format("%1$,.0f", minutes);
            String sec = String.format("%1$,.0f", seconds);
            result = String.format("%sd %sh %sm %ss", day, hour, min, sec);
        } catch (Exception ignored) {

        }
        // The longest patterns go first so that a shorter pattern cannot remove only part of a
        // longer zero run.
        // Only a leading "0d" is stripped, never the end of "10d", "20d"...
        if (result.startsWith("0d ")) {
        result = result.replace("0d 0h 0m ", "");
        result = result.replace("0d 0h ", "");
        result = result.replace("0d ", "");
        }
        // Each pattern needs a leading space, so "10s" or "20h" is never cut.
        result = result.replace(" 0h 0m 0s", "");
        result = result.replace(" 0m 0s", "");
        result = result.replace(" 0s", "");
        return result;
    }

    /**
     * Opens the fixed URL only when the package manager returns a launch intent for the hard-coded
     * package. Out-of-memory errors are dropped and other failures are reported.
     */
    public static void openClanLinkIfInstalled(Context context) {
        boolean cocInstalled = false;
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.supercell.clashofclans");
            cocInstalled = intent != null;
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }

        if (cocInstalled) {
            AppUtils.openUrl(context, "https://link.clashofclans.com/");
        }
    }

    /**
     * A null uri does nothing. The flag is set before show is posted to the UI thread, so a call
     * that arrives before the post runs still sees it taken. The link check runs whether or not a
     * view was shown.
     */
    public static void showFloatView(Uri uri, Context context) {
        if (uri != null) {
            try {
                FloatViewManager floatView = new FloatViewManager(context, uri);
                try {
                    if(FloatViewManager.isShowing == false)
                    {
                        FloatViewManager.isShowing = true;
                        floatView.activity.runOnUiThread(() ->
                        {
                            floatView.show();
                        });

                    }
                }
                catch (Exception e)
                {
                    AppUtils.reportError(e);
                }
                openClanLinkIfInstalled(context);
            } catch (OutOfMemoryError ignored) {
            } catch (Exception e) {
                AppUtils.reportError(e);
            }
        }
    }

    public static void showFloatViewWithPermission(Uri uri, Context context) {
        // The cast comes before the try, so a context that is not an Activity throws to the
        // caller. Without overlay permission on API 23+, this opens the settings screen with
        // request code 251 and shows nothing.
        Activity activity = (Activity) context;

        try {
            boolean isDetailActivity = context instanceof DetailActivity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(context)) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));

                    if (isDetailActivity) {
                        ((AppCompatActivity) context).startActivityForResult(intent, 251);
                    } else {
                        activity.startActivityForResult(intent, 251);
                    }
                } else {
                    showFloatView(uri, context);
                }
            } else {
                showFloatView(uri, context);
            }
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * For 55, the 10–100 band gives 5 + 45 / (90 / 20) = 15. Amounts past 10000 use the last band
     * extended to 200000, so 200000 gives round(600 + 190000 / 37.5) = 5667. Larger amounts split
     * into 200000 blocks plus the remainder, so 450000 gives 1667 + 2 × 5667 = 13001.
     */
    public static double gemCostForAmount(double amount) {
        try {
            double[] thresholds = new double[]{1, 10, 100, 1000, 10000, 100000};
            double[] values = new double[]{1, 5, 25, 125, 600, 3000};
            if (amount <= 0) {
                return 0;
            }
            if (amount <= thresholds[0]) {
                return values[0];
            }
            for (int i = 1; i < thresholds.length - 1; i++) {
                if (amount <= thresholds[i]) {
                    return Math.round(values[i - 1] + (amount - thresholds[i - 1]) / ((thresholds[i] - thresholds[i - 1]) / (values[i] - values[i - 1])));
                }
            }
            if (amount <= 200000) {
                return Math.round(values[thresholds.length - 2] + (amount - thresholds[thresholds.length - 2]) / ((thresholds[thresholds.length - 1] - thresholds[thresholds.length - 2]) / (values[values.length - 1] - values[values.length - 2])));
            } else {
                return gemCostForAmount(amount % 200000) + Math.floor(amount / 200000) * gemCostForAmount(200000);
            }
        } catch (Exception | StackOverflowError e) {
        }

        return -1;
    }

    /**
     * Buys the largest pack i for which the amount exceeds twice pack i−1, then prices the rest
     * recursively. For 3000 gems, 3000 > 2400 picks the 2500 pack, and the 500 left takes the 500
     * pack, so the total is 19.99 + 4.99 = 24.98. A negative inner result counts as 0. Recursion
     * depth grows with the amount.
     */
    public static double dollarCostForGems(double amount) {
        try {
            double[] gemAmounts = new double[]{500, 1200, 2500, 6500, 14000};
            double[] dollarAmounts = new double[]{4.99, 9.99, 19.99, 49.99, 99.99};
            if (amount <= 0) {
                return 0;
            }
            for (int i = gemAmounts.length - 1; i > 0; i--) {
                if (amount > (gemAmounts[i - 1] * 2)) {
                    double cost = dollarCostForGems(amount - gemAmounts[i]);
                    if (cost < 0) {
                        cost = 0;
                    }
                    return cost + dollarAmounts[i];
                }
            }
            double cost = dollarCostForGems(amount - gemAmounts[0]);
            if (cost < 0) {
                cost = 0;
            }
            return cost + dollarAmounts[0];
        } catch (Exception | StackOverflowError e) {
        }

        return -1;
    }

    /**
     * Zero gives 0, and any other value up to the first break, negatives included, gives 246.
     * Otherwise gems + 1 picks the band and is interpolated, and then ceil minus 1 is applied. For
     * 10 gems: 60 + 10 × 3540 / 19 = 1923.16, ceil 1924, result 1923. Beyond the last break the
     * week band is extrapolated.
     */
    public static double gemsToSeconds(double gems, boolean townAlt) {
        try {
            double[] timeSteps = new double[]{60, 3600, 86400, 86400 * 7};

            double[] levelBreaks = new double[]{1, 20, 260, 1000};
            if (townAlt) {
                levelBreaks = new double[]{1, 50, 500, 2000};
            }

            double time = 0;

            if (gems == 0) {

            } else if (gems <= levelBreaks[0]) {
                time = 246;
            } else {
                if (gems + 1 <= levelBreaks[1]) {
                    time = timeSteps[0] + (gems + 1 - levelBreaks[0]) * ((timeSteps[1] - timeSteps[0]) / (levelBreaks[1] - levelBreaks[0]));
                } else if (gems + 1 <= levelBreaks[2]) {
                    time = timeSteps[1] + (gems + 1 - levelBreaks[1]) * ((timeSteps[2] - timeSteps[1]) / (levelBreaks[2] - levelBreaks[1]));
                } else {
                    time = timeSteps[2] + (gems + 1 - levelBreaks[2]) * ((timeSteps[3] - timeSteps[2]) / (levelBreaks[3] - levelBreaks[2]));
                }
                time = Math.ceil(time) - 1;
            }
            return time;
        } catch (Exception | StackOverflowError e) {
        }

        return -1;
    }

    /**
     * Same mapping as gemsToSeconds with the non-alt table, but the ceiling is taken inside each
     * band. So 10 gems gives 1923, shown as "32m 3s", and 0 gives "0s".
     */
    public static String gemsToDurationText(double gems) {
        try {
            double[] timeSteps = new double[]{60, 3600, 86400, 86400 * 7};

            double[] levelBreaks = new double[]{1, 20, 260, 1000};

            double time = 0;

            if (gems == 0) {

            } else if (gems <= levelBreaks[0]) {
                time = 246;
            } else {
                if (gems + 1 <= levelBreaks[1]) {
                    time = Math.ceil(timeSteps[0] + (gems + 1 - levelBreaks[0]) * ((timeSteps[1] - timeSteps[0]) / (levelBreaks[1] - levelBreaks[0])));
                } else if (gems + 1 <= levelBreaks[2]) {
                    time = Math.ceil(timeSteps[1] + (gems + 1 - levelBreaks[1]) * ((timeSteps[2] - timeSteps[1]) / (levelBreaks[2] - levelBreaks[1])));
                } else {
                    time = Math.ceil(timeSteps[2] + (gems + 1 - levelBreaks[2]) * ((timeSteps[3] - timeSteps[2]) / (levelBreaks[3] - levelBreaks[2])));
                }
                time = time - 1;
            }
            return formatDuration(time);
        } catch (Exception ignored) {
        }

        return "N/A";
    }

    /**
     * With townAlt, altValues replaces values and the cap drops to 3000000; the thresholds stay
     * the same. For 550, the 100–1000 band gives 1 + 450 / 225 = 3. Above the cap, the amount
     * splits into whole caps plus a remainder: 25000000 gives 1667 + 2 × 3000 = 7667.
     */
    public static double resourceToGems(double resource, boolean townAlt) {
        try {
            double[] thresholds = CocUtils.thresholds;
            double[] values = CocUtils.values;

            double maxResource = 10000000;
            if (townAlt) {
                values = altValues;

                maxResource = 3000000;
            }


            if (resource <= 0) {
                return 0;
            }
            if (resource <= thresholds[0]) {
                return values[0];
            }
            for (int i = 1; i < thresholds.length - 1; i++) {
                if (resource <= thresholds[i]) {
                    return Math.round(values[i - 1] + (resource - thresholds[i - 1]) / ((thresholds[i] - thresholds[i - 1]) / (values[i] - values[i - 1])));
                }
            }
            if (resource <= maxResource) {
                return Math.round(values[values.length - 2] + (resource - thresholds[thresholds.length - 2]) / ((thresholds[thresholds.length - 1] - thresholds[thresholds.length - 2]) / (values[values.length - 1] - values[values.length - 2])));
            } else {
                return resourceToGems(resource % maxResource, townAlt) + Math.floor(resource / maxResource) * resourceToGems(maxResource, townAlt);
            }
        } catch (Exception | StackOverflowError e) {
        }

        return -1;
    }

    public static double secondsToGems(double seconds, boolean townAlt) {
        try {
            double[] timeSteps = CocUtils.timeSteps;

            double[] levelBreaks = CocUtils.levelBreaks;

            if (townAlt) {
                levelBreaks = CocUtils.altLevelBreaks;
            }

            double gems = 0;

            // Written as !(seconds > 0), so NaN also gives 0.
            if (!(seconds > 0)) {

            } else if (seconds <= 246) {
                gems = levelBreaks[0];
            } else {
                // Defaults to 3, so times beyond a week extrapolate the last band.
                int segment = 3;
                for (int j = 1; j < timeSteps.length; j++) {
                    if (seconds <= timeSteps[j]) {
                        segment = j;
                        break;
                    }
                }
                // For 1923 seconds without townAlt: ceil(19 × 1864 / 3540) + 1 − 1 = 11. A round
                // trip from gemsToSeconds(10) therefore lands on 11.
                gems = Math.ceil((levelBreaks[segment] - levelBreaks[segment - 1]) * (seconds + 1 - timeSteps[segment - 1]) / (timeSteps[segment] - timeSteps[segment - 1])) + levelBreaks[segment - 1] - 1;
            }
            return gems;
        } catch (Exception | StackOverflowError e) {
        }

        return -1;
    }

    /**
     * Null, blank or unparsable text gives 0, so grouped text such as "1,000" reads as 0.
     */
    public static double parseDoubleOrZero(String number) {
        try {
            return Double.parseDouble(number);
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static double readNumber(EditText editText) {
        return parseDoubleOrZero(editText.getText().toString());
    }

    /**
     * Rounds to a whole number and adds the default locale's grouping separators.
     */
    public static String formatWithCommas(double number) {
        return String.format("%1$,.0f", number);
    }

    /**
     * Builds a new list on each call, with TYPE_APPLICATION_OVERLAY first only on API 26+,
     * followed by the older types in a fixed order.
     */
    public static final List<Integer> getOverlayWindowTypes() {
        List<Integer> types = new ArrayList<>();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            types.add(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
        types.add(WindowManager.LayoutParams.TYPE_PHONE);
        types.add(WindowManager.LayoutParams.TYPE_TOAST);
        types.add(WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY);
        types.add(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        types.add(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);

        return types;
    }

    public static void startImageDownload(Context context,String imagePath, String text)
    {
        // Nothing here is caught, so a failed start reaches the caller.
        Intent intent = new Intent(context, ImageDownloadActivity.class);
        intent.putExtra("img_path", imagePath);
        intent.putExtra("text", text);
        context.startActivity(intent);
    }

    public static void openMapperImage(String img, Context context)
    {
        try {
            // TextUtils.isEmpty also covers null, so a missing img starts nothing.
            if(!TextUtils.isEmpty(img))
            {
                Intent intent = new Intent(context,Mapper_Activity.class);
                intent.putExtra("img", img);
                context.startActivity(intent);
            }
        }
        catch (OutOfMemoryError ignored) { }
        catch (Exception e) { AppUtils.reportError(e); }
    }
}
