/*
 * Base activity that gives its screens the app toolbar, a shared options menu (back, more apps,
 * share, rate) and the AppRate rating prompt. onCreate hides the soft keyboard, looks up the
 * toolbar in the layout that is already set, and lets AppRate decide whether to show its prompt.
 * Failures along the way are reported through AppUtils.reportError rather than crashing the
 * screen. setupToolbar fills titleView, and setTitleText later changes that view.
 */
package app.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import welrerex._activities.MainActivity;

import com.codevelop.pro.cocmaps.R;

import hotchemi.android.rate.AppRate;

public class ToolbarActivity extends AppCompatActivity
{

    public Toolbar toolbar;
    public TextView titleView;

    public void showRateDialog()
    {
        try
        {
            // monitor() records this launch before showRateDialogIfMeetsConditions checks the
            // counts. The prompt appears only after three launches, and the remind interval
            // applies after the user chooses later.
            AppRate rater = AppRate.with(this);
            rater.setInstallDays(0);
            rater.setLaunchTimes(3);
            rater.setRemindInterval(2);
            rater.setShowLaterButton(true);
            rater.setDebug(false);
            // Because the dialog is not cancelable, the user can only leave the prompt through one
            // of its buttons.
            rater.setCancelable(false);
            rater.setOnClickButtonListener(resultFromRater -> Log.d("rate", Integer.toString(resultFromRater)));

            rater.monitor();
            AppRate.showRateDialogIfMeetsConditions(this);
        }
        catch(Exception e)
        {
            AppUtils.reportError(e);
        }
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            try
            {
                // Its failure is reported on its own, so the toolbar is still set up afterwards.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            catch (Exception e)
            {
                AppUtils.reportError(e);
            }

            // setupToolbar runs after super.onCreate and finds R.id.toolbar only if the subclass
            // set its layout before calling this onCreate. Otherwise toolbar stays null and no bar
            // is set up.
            setupToolbar();
            showRateDialog();
        }
        catch (OutOfMemoryError e) {}
        catch (Exception e)
        {
            AppUtils.reportError(e);
        }
    }

    public void onSaveInstanceState(Bundle outState)
    {
        try
        {
            // A fixed key and value are put into every saved state before the superclass writes
            // its own.
            outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
            super.onSaveInstanceState(outState);
        }
        catch (OutOfMemoryError e) {}catch (Exception e)
        {
            AppUtils.reportError(e);
        }
    }

    /**
     * Shows the rating dialog at once, skipping the launch conditions that showRateDialog uses.
     */
    public void requestRating()
    {
        try
        {
            AppRate rater = AppRate.with(this);
            // The negative and neutral buttons close this activity; any other result only logs.
            rater.setOnClickButtonListener(result -> {
                Log.d(MainActivity.class.getName(), Integer.toString(result));
                if ((result == DialogInterface.BUTTON_NEGATIVE) || (result == DialogInterface.BUTTON_NEUTRAL))
                {
                    finish();
                }
            });
            rater.showRateDialog(this);
        }
        catch (Exception e)
        {
            AppUtils.reportError(e);
        }
    }

    public void setupToolbar()
    {
        try
        {
           toolbar = findViewById(R.id.toolbar);

            if (toolbar != null)
            {
                setSupportActionBar(toolbar);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }

                titleView = findViewById(R.id.toolbar_title);
                // The built-in title is cleared, so only the custom toolbar_title text shows, and
                // that text starts as the app name.
                setTitle("");
                if (titleView != null) {
                    titleView.setText(R.string.app_name);
                }
            }
        }
        catch (Exception e)
        {
            AppUtils.reportError(e);
        }
    }

    public void setTitleText(final String text)
    {
        try
        {
            // The change is posted to the UI thread, so background callers can set the title.
            // Without a toolbar title view nothing changes.
            runOnUiThread(() -> {
                if (titleView != null){
                    titleView.setText(text);
                }
            });
        }
        catch (Exception e)
        {
            AppUtils.reportError(e);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu)
    {
        try
        {
            getMenuInflater().inflate(R.menu.main, menu);
        }
        catch (OutOfMemoryError e) {}
        catch (Exception e)
        {
            AppUtils.reportError(e);
        }
        // Returns true even when inflation fails, so the menu is still shown, just without its
        // items.
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        try
        {
            switch (item.getItemId())
            {
                // The toolbar's up arrow simply finishes this activity rather than navigating to a
                // parent screen.
                case android.R.id.home:
                    finish();
                    return true;

                case R.id.action_more_app:
                    AppUtils.showMoreAppsDialog(this);
                    return true;

                case R.id.action_share_app:
                    AppUtils.shareApp(this);
                    return true;

                case R.id.action_rate_app:
                    // Unlike showRateDialog, this opens the dialog whatever the launch counts are.
                    AppRate.with(this).showRateDialog(this);
                    return true;
            }
            return super.onOptionsItemSelected(item);
        }
        catch (Exception e)
        {
            AppUtils.reportError(e);
            return false;
        }
    }

    public void onResume()
    {
        super.onResume();
    }

    public void onStop()
    {
        super.onStop();
    }

    public void onDestroy()
    {
        super.onDestroy();
    }

    public void onPause()
    {
        super.onPause();
    }

}
