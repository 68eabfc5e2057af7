/*
 * Builds the home screen: onCreate inflates the layout, then setupBottomNav ties the bottom
 * navigation to the navigation host and starts a cache refresh. Back runs requestRating in place
 * of the default back handling, and the other lifecycle overrides only call the superclass.
 */
package welrerex;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import welrerex._activities.MainActivity;

import com.codevelop.pro.cocmaps.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.base.AppUtils;
import app.base.ToolbarActivity;
import app.units2.CacheRefreshTask;

/**
 * Home screen hosting the bottom navigation; any failure while building it is reported and hands
 * off to MainActivity.
 */
public class MainHomeActivity extends ToolbarActivity {

public void setupBottomNav() {

    BottomNavigationView bottomNav = findViewById(R.id.nav_view);
    // The lookup needs nav_host_fragment to be in the inflated layout, so this method must run
    // after setContentView.
    NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);

    // From here, tapping an item navigates to its destination, and the selected item follows the
    // current destination.
    NavigationUI.setupWithNavController(bottomNav, navController);

    try {
        // A failure to start the refresh is reported here, so it never reaches onCreate's catch
        // and never redirects to MainActivity.
        new CacheRefreshTask(this).execute();
    } catch (Exception e) {
        AppUtils.reportError(e);
    }
}

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // super.onCreate runs outside the try, so the base activity is created even when the
        // layout or navigation setup fails.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.aa_activity_main);
            setupBottomNav();

        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; it is
            // wrapped in an Exception before reporting.
            startActivity(new Intent(this, MainActivity.class).putExtra("oo", 1));
            AppUtils.reportError(new Exception(e));
        } catch (Exception e) {
            // On a setup exception the user is sent to MainActivity with extra "oo" set to 1;
            // this activity is not finished here.
            startActivity(new Intent(this, MainActivity.class).putExtra("oo", 1));
            AppUtils.reportError(e);

        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Exceptions from the rating request are reported, while an OutOfMemoryError is
            // dropped without a report.
            requestRating();
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

}
