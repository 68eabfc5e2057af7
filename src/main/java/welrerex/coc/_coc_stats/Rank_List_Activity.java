/*
 * Shows a paged ranking of players or clans. The intent's "rootId" extra picks which one, and the
 * tabs, location spinner and season spinner pick the category, location and season sent to
 * StatsApi.fetchRanking. Every change goes through loadStats, which resets the list and cursor,
 * bumps loadGeneration and starts a StatsLoadTask; reaching the end of the list starts another
 * task for the page after pagingAfter. Each task fetches off the main thread, updates newItems,
 * items and pagingAfter under a lock on the activity, and drops its result if loadGeneration has
 * moved on. The loading flag tells onPostExecute whether to build a new adapter or append a page
 * to the current one.
 */
package welrerex.coc._coc_stats;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.ToolbarActivity;
import app.prinonia.EndlessScrollListener;
import app.rank.RankTabs;
import app.stats.SeasonSpinnerListener;
import app.stats.adapters.SpinnerAdapter;
import app.stats2.StatsApi;
import app.base.AppUtils;

import welrerex.coc._coc_stats.adapters.Stats_Adapter;
import welrerex.libs.spinner_search.SSpinner;
import welrerex.models.stats.SpinnerModel;
import welrerex.models.stats.StatModel;
import welrerex.models.stats.rank.Api_Stats_Res_US;
import welrerex.models.stats.us.Location;

import com.codevelop.pro.cocmaps.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class Rank_List_Activity extends ToolbarActivity {

    public TabLayout tabLayout;
    public GridLayoutManager gridLayoutManager;

    public RecyclerView statsGrid;

    public Stats_Adapter adapter;

    /**
     * Cursor for the next page: null asks for the first page, and an empty value (also set when a
     * fetch returns no response) makes onLoadMore stop.
     */
    public String pagingAfter;
    public ProgressBar progressBar;
    public LinearLayout noInternetLayout;
    public LinearLayout errorLayout;
    public SwipeRefreshLayout swipeRefresh;
    public TextView titleText;
    public SSpinner locationSpinner;
    public SSpinner seasonSpinner, townhallSpinner;
    public SpinnerAdapter locationAdapter;
    public SpinnerAdapter seasonAdapter;
    public Button reloadButton;

    /**
     * True from loadStats until that load's first page is shown; while true, showLoading acts and
     * onPostExecute builds a new adapter, and while false, onPostExecute appends a page instead.
     */
    public Boolean loading = true;
    public boolean hasNetwork = true;
    /**
     * Set by a swipe refresh so showLoading keeps the progress bar hidden and shows the
     * last-updated snackbar once the load ends.
     */
    public boolean refreshing = false;

    /**
     * Rows handed to the adapter; a trailing null is the placeholder row for a page being
     * requested.
     */
    public List<StatModel> items = new ArrayList<>();
    /**
     * The most recently fetched page: null from loadStats until a first page arrives, and a fresh
     * empty list while a further page is requested.
     */
    public List<StatModel> newItems = new ArrayList<>();
    // Counts the loads started by loadStats; a task started for an earlier one drops its result.
    public int loadGeneration = 0;

    public String lastUpdated = "";
    public String type = "Type_Stats_Players";
    public String categoryId = "Cat_Stats_Players_Trophies";
    /**
     * Location id sent with each fetch; the location spinner replaces it when a different entry is
     * picked.
     */
    public String locationId = "global";
    public String seasonId = "";
    /**
     * Rows requested per fetch.
     */
    public int pageSize = 100;

    /**
     * When the layout cannot be set, super.onCreate is still called before finish, because Android
     * requires every activity to call it; an OutOfMemoryError is ignored and any other exception
     * is reported, and both end by finishing the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            if (!AppUtils.setLayoutSafely(this, R.layout.rank_activity_list)) {
                super.onCreate(savedInstanceState);
                finish();
                return;
            }
            super.onCreate(savedInstanceState);

            // initTabs sets the type and category that the first load started from initViews
            // reads.
            initTabs();
            initViews();

            if (AppUtils.shouldShowAds(this)) {
                AppUtils.setupBannerAd(getString(R.string.ad_banner_id), (ViewGroup) findViewById(R.id.mainCon));
            }
            // Returning here skips the finish below, so it runs only after an error.
            return;
        } catch (OutOfMemoryError err) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        finish();
    }

    /**
     * Finds the views and wires the reload, refresh and endless scroll handlers, then either shows
     * the offline screen or starts the first load.
     */
    public void initViews() {
        titleText = (TextView) findViewById(R.id.txt_stats_tile);
        lastUpdated = getString(R.string.last_stats_updated);
        locationSpinner = (SSpinner) findViewById(R.id.spinner_stats_locations);
        seasonSpinner = (SSpinner) findViewById(R.id.spinner_stats_season);
        townhallSpinner = (SSpinner) findViewById(R.id.spinner_stats_townhall);
        reloadButton = (Button) findViewById(R.id.btn_error_reload);
        // The error screen's button retries the same query through loadStats.
        reloadButton.setOnClickListener(view -> loadStats());
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(() -> onRefresh());
        errorLayout = (LinearLayout) findViewById(R.id.errorContent);

        statsGrid = (RecyclerView) findViewById(R.id.grid_stats);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        noInternetLayout = (LinearLayout) findViewById(R.id.noInternetView);
        loading = true;

        statsGrid.setItemAnimator(new DefaultItemAnimator());
        // A single column, so the grid behaves as a plain list.
        gridLayoutManager = new GridLayoutManager(this, 1);
        statsGrid.setLayoutManager(gridLayoutManager);
        statsGrid.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            // Called by EndlessScrollListener; it requests a page only when no first load is
            // pending, an adapter exists, a cursor is set and no page is already pending.
            @Override
            public void onLoadMore(int page, int totalItemsCount, final RecyclerView view) {
                if (loading || adapter == null) return;
                // With no cursor the last page is shown; asking again would fetch the first.
                if (TextUtils.isEmpty(pagingAfter)) return;

                try {

                    if (items == null || items.isEmpty()) {
                        // adapter is not loaded at all.
                        return;
                    }

                    // a trailing null item means the next page is already requested
                    if (items.get(items.size() - 1) == null) {
                        return;
                    }

                    // The null row marks the pending page, and onPostExecute removes it before
                    // appending the fetched rows.
                    items.add(null);
                    // The page starts empty, so a failed request appends nothing.
                    newItems = new ArrayList<>();

                    adapter.notifyItemInserted(items.size() - 1);

                    // Made now, so a load started within the delay drops this page.
                    final StatsLoadTask pageTask = new StatsLoadTask();
                    // The request starts after a one-second delay on a handler for the current
                    // thread, while the task's fetch still runs on the shared thread pool.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            pageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                    }, 1000);

                } catch (OutOfMemoryError err) {
                    System.gc();
                } catch (Exception e) {
                    AppUtils.reportError(e);
                }
            }
        });

        // Connectivity is checked only here; without a network, the offline screen replaces the
        // list and no load starts until retryConnection finds one.
        hasNetwork = AppUtils.isNetworkConnected(this);
        if (!hasNetwork) {
            // network not available
            AppUtils.showRedSnackbar(swipeRefresh, getString(R.string.not_network_error), true);

            try {
                if (noInternetLayout != null) {
                    if (hasNetwork) {
                        noInternetLayout.setVisibility(View.GONE);
                    } else {
                        noInternetLayout.setVisibility(View.VISIBLE);
                        swipeRefresh.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);
                    }

                    // The offline screen's two links are underlined and open the system Wi-Fi or
                    // mobile network settings.
                    TextView wifiText = findViewById(R.id.txt_wifi);
                    wifiText.setPaintFlags(wifiText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    wifiText.setOnClickListener(v -> {
                        openWifiSettings();
                    });

                    TextView cellDataText = findViewById(R.id.txt_cell_data);
                    cellDataText.setPaintFlags(wifiText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    cellDataText.setOnClickListener(v -> {
                        openNetworkSettings();
                    });

                    findViewById(R.id.btnRegtyNEt).setOnClickListener(v -> retryConnection());
                }
            } catch (Exception e) {
            } catch (StackOverflowError error) {
            }
            return;
        }

        loadStats();
    }

    /**
     * Reads the ranking type from the "rootId" extra and starts on the trophies category for that
     * type: players for Type_Stats_Players, clans for anything else. It then fills the tabs and
     * selects the first one.
     */
    public void initTabs() {
        try {
            type = getIntent().getStringExtra("rootId");
            categoryId = type.equals("Type_Stats_Players") ? "Cat_Stats_Players_Trophies" : "Cat_Stats_Clans_Trophies";
            tabLayout = (TabLayout) findViewById(R.id.tabs);

            super.setTitleText(RankTabs.getTabName(type));
            RankTabs.populateTabs(type, tabLayout);

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
                // Each tab's tag holds its category id, which goes straight into the next fetch.
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        categoryId = tab.getTag().toString();
                        loadStats();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    // The first tab is already selected when it is added, so selecting it below
                    // arrives here.
                    onTabSelected(tab);
                }
            };
            tabLayout.addOnTabSelectedListener(listener);
            tabLayout.getTabAt(0).select();
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * Builds the spinner only once, guarded by locationAdapter, from AppUtils.loadLocations minus
     * entries with no country code and the one named International; later calls only set the title
     * again.
     */
    public void setupLocationSpinner() {
        locationSpinner.setTitle(getString(R.string.Location));
        if (locationAdapter == null) {
            List<Location> allLocations = AppUtils.loadLocations(this);
            List<Location> locations = new ArrayList<>();
            for (Location location : allLocations) {
                if (!TextUtils.isEmpty(location.countryCode) && !location.name.equals("International")) {
                    locations.add(location);
                }
            }

            List<SpinnerModel> spinnerModels = new ArrayList<>();
            for (Location location : locations) {
                // Each entry carries the location id, which becomes locationId when it is picked.
                spinnerModels.add(new SpinnerModel(location.id, location.name, location.countryCode, location.getPic()));
            }

            locationAdapter = new SpinnerAdapter(this, spinnerModels);
            locationSpinner.setAdapter(locationAdapter);
            locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    SpinnerModel model = (SpinnerModel) locationSpinner.getSelectedItem();
                    if (model != null) {
                        Log.e("coc_kit", "___________loc-name:" + model.name + "___catid:" + categoryId + "_______cat-name:" + RankTabs.getTabName(categoryId));
                        // Only a different id starts a load, so the spinner reporting the current
                        // selection again does not reset the list.
                        if (!locationId.equals(model.id)) {
                            locationId = model.id;
                            loadStats();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }
    }

    /**
     * Resets the list, cursor and loading flag, shows the spinners that fit the current type and
     * category, sets the title and starts the first-page task; every tab, spinner, refresh and
     * retry goes through here.
     */
    public void loadStats() {
        // Tasks still running for the earlier state drop their results from here on.
        synchronized (this) {
            loadGeneration++;
        }
        // With newItems null, a failed first fetch leaves no rows, so onPostExecute shows the
        // error screen.
        newItems = null;
        loading = true;
        // The next task finds this list empty and makes its fetched page the list itself.
        this.items = new ArrayList<>();

        // The title starts with Players for the players type and with Clans for the clans type.
        String title = getString(type.equals("Type_Stats_Players") ? R.string.Players : R.string.Clans) + " " + RankTabs.getTabName(categoryId) + " " + getString(R.string.Ranking);
        // Clearing the cursor makes the next fetch ask for the first page.
        pagingAfter = null;

        // Player trophies and versus trophies use the location spinner, legend trophies use the
        // season spinner, and other player categories leave the spinners as they are; any clan
        // type uses the location spinner.
        if (type.equals("Type_Stats_Players")) {
            if (categoryId.equals("Cat_Stats_Players_Trophies") || categoryId.equals("Cat_Stats_Players_Versus_Trophies")) {
                setupLocationSpinner();
                AppUtils.showViews(locationSpinner);
                AppUtils.hideViews(seasonSpinner, townhallSpinner);
            }
            if (categoryId.equals("Cat_Stats_Players_Legend_Trophies")) {
                seasonSpinner.setTitle(getString(R.string.Seasons));
                if (seasonAdapter == null) {
                    List<Location> months = AppUtils.buildMonthLocations();
                    List<SpinnerModel> spinnerModels = new ArrayList<>();
                    for (Location month : months) {
                        int imageRes = R.drawable.ic_stats_trophy;
                        // A month with an empty id gets the legend trophy icon and the rest the
                        // plain trophy icon; the month id also fills the slot where a location
                        // passes its country code.
                        if (TextUtils.isEmpty(month.id)) {
                            imageRes = R.drawable.ic_stats_legend_trophy;
                        }
                        spinnerModels.add(new SpinnerModel(month.id, month.name, month.id, imageRes));
                    }

                    seasonAdapter = new SpinnerAdapter(this, spinnerModels);
                    seasonSpinner.setAdapter(seasonAdapter);
                    seasonSpinner.setOnItemSelectedListener(new SeasonSpinnerListener(this));
                }
                AppUtils.showViews(seasonSpinner);
                AppUtils.hideViews(locationSpinner, townhallSpinner);
            }
        } else {
            setupLocationSpinner();
            AppUtils.showViews(locationSpinner);
            AppUtils.hideViews(seasonSpinner, townhallSpinner);
        }
        titleText.setText(title);

        try {
            // The task is created here, so it takes the generation just set.
            new StatsLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (OutOfMemoryError err) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * A swipe refresh reloads from the first page with refreshing set, so the swipe indicator
     * stands in for the progress bar.
     */
    public void onRefresh() {
        try {
            refreshing = true;
            loadStats();
        } catch (StackOverflowError error) {
        }
    }

    /**
     * Reloads only when a network is now available; the offline screen is hidden by that load's
     * onPostExecute, not here.
     */
    public void retryConnection() {
        hasNetwork = AppUtils.isNetworkConnected(this);
        if (hasNetwork) {
            loadStats();
        }
    }

    /**
     * A device without a screen for this intent throws ActivityNotFoundException, which is logged
     * instead of ending the activity.
     */
    public void openNetworkSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS));
        } catch (Exception e) {
            AppUtils.logError("ACTION_NETWORK_OPERATOR_SETTINGS: " + e.toString());
        }
    }

    public void openWifiSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (Exception e) {
            AppUtils.logError("ACTION_WIFI_SETTINGS: " + e.toString());
        }
    }

    /**
     * Acts only while a first page is pending. For example, onPreExecute calls showLoading(false),
     * which hides the grid and shows the progress bar, or with refreshing set only hides the bar.
     * onPostExecute calls showLoading(true), which stops the swipe indicator, shows the grid and,
     * after a refresh, clears refreshing and shows the last-updated snackbar. Page loads find
     * loading false, so nothing changes.
     */
    public void showLoading(Boolean show) {
        try {
            if (loading) {
                if (show) {
                    swipeRefresh.setRefreshing(false);
                    statsGrid.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    if (refreshing) {
                        refreshing = false;
                        AppUtils.showYellowSnackbar(swipeRefresh, lastUpdated, false);
                    }
                    return;
                }
                if (refreshing) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                statsGrid.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

        } catch (OutOfMemoryError err) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * Fetches one page for the current query; its result is dropped unless generation still equals
     * loadGeneration.
     */
    public class StatsLoadTask extends AsyncTask<String, String, String> {
        /**
         * Read when the task is constructed, so a page task made in onLoadMore belongs to the load
         * current at that moment.
         */
        public final int generation = loadGeneration;

        @Override
        public void onPreExecute() {
            showLoading(false);
        }

        @Override
        public String doInBackground(String... strings) {
            try {
                // The fetch runs outside the lock, so loadStats never waits for the network; only
                // the state update below is guarded.
                Api_Stats_Res_US statsRes = StatsApi.fetchRanking(categoryId, locationId, null, seasonId, pagingAfter, pageSize);
                synchronized (Rank_List_Activity.this) {
                    if (generation != loadGeneration) return null;
                    // A failed request leaves newItems as it was: empty for a page, null for a load.
                    if (statsRes != null && statsRes.items != null) {
                        newItems = statsRes.items;
                    }
                    // For example, a null response sets the cursor to an empty value, which stops
                    // further pages until the next loadStats.
                    pagingAfter = statsRes != null ? statsRes.get_paging_after() : "";

                    // On a first page, items is the empty list from loadStats and becomes the
                    // fetched page; on later pages, items already has rows and the page waits in
                    // newItems for onPostExecute.
                    if (items == null || items.isEmpty()) {
                        items = newItems;
                    }
                }
            } catch (OutOfMemoryError err) {
            } catch (Exception e) {
                AppUtils.reportError(e);
            }
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // This runs on the main thread, where loadGeneration is changed, so a stale task stops
            // before touching any view.
            if (generation != loadGeneration) return;

            showLoading(true);

            if (loading) {
                try {
                    // An empty or missing first page shows the error screen with its reload button
                    // instead of the list.
                    boolean hasItems = newItems != null && newItems.size() > 0;
                    noInternetLayout.setVisibility(View.GONE);
                    if (hasItems) {
                        swipeRefresh.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        // Each load gets a new adapter built from items and the current category
                        // and type.
                        adapter = new Stats_Adapter(Rank_List_Activity.this, items, categoryId, type);
                        statsGrid.setAdapter(adapter);
                    } else {
                        swipeRefresh.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                } catch (OutOfMemoryError err) {
                } catch (Exception e) {
                    AppUtils.reportError(e);
                }

                // From here on, further tasks for this load take the page branch.
                loading = false;
            } else {
                if (adapter != null && items != null && newItems != null) {
                    try {
                        // Remove loading item
                        int lastIndex = items.size() - 1;
                        // A placeholder at index 0 is never removed here, because lastIndex must be
                        // greater than zero.
                        if (lastIndex > 0) {
                            // For example, with 100 rows plus the placeholder, lastIndex is 100,
                            // so the null is removed and a page of 100 brings the list to 200
                            // rows; a failed page leaves newItems empty, so only the placeholder
                            // goes.
                            if (items.get(lastIndex) == null) {
                                items.remove(lastIndex);
                                adapter.notifyItemRemoved(lastIndex);
                            }
                        }

                        if (newItems.size() > 0) {
                            items.addAll(newItems);
                            newItems.clear();
                        }

                        // The appended rows were not announced one by one, so a full refresh
                        // follows the single removal notice.
                        adapter.notifyDataSetChanged();
                    } catch (OutOfMemoryError err) {
                    } catch (Exception e) {
                        AppUtils.reportError(e);
                    }
                }
            }
        }
    }
}
