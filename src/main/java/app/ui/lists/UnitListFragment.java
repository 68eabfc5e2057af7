/*
 * Loads a list of Model_Unit items for a root, type, category and sort selection on a background
 * AsyncTask and shows them in a single-column RecyclerView, optionally wrapped in a native ad
 * adapter. onCreate reads the arguments and favourites; onCreateView then inflates either the
 * empty-favourites layout or the list layout, and initViews starts the first load only when the
 * network is up. LoadUnitsTask brackets its work with updateViewState calls, fills units, and its
 * onPostExecute either builds the adapters through setupList or shows the error layout.
 * loadPending gates those view updates, and refreshing marks a pull-to-refresh load. Taps are
 * mapped back to indexes in units and go through openUnit, which hands off to navigationHelper
 * when one exists.
 */
package app.ui.lists;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import welrerex.models.units.Model_Unit;

import com.codevelop.pro.cocmaps.R;
import com.google.android.material.tabs.TabLayout;

import app.adapters.UnitAdapter;
import app.ads.loader.AdHelper;
import app.ads.loader.AdUnitIds;
import app.ads.NativeAdAdapter;
import app.ads.PagedAdapterObserver;
import app.ads.ResourceAdLayout;
import app.base.AppUtils;
import app.prinonia.RecyclerItemClickListener;
import app.units.UnitApi;
import app.units2.AttributeParser;
import app.units2.FavoriteStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class UnitListFragment extends Fragment {

    /**
     * These three ids select what to load; onCreate reads them from the arguments, and
     * LoadUnitsTask passes them to UnitApi or AttributeParser.
     */
    public String rootId;
    public String typeId;
    public String catId;
    /**
     * The sort key is passed only to loadDesigns for the Type_Root_Maps and Type_Root_Wp roots;
     * setSortId changes it and reloads.
     */
    public String sortId = "new";
    public boolean adsEnabled = AppUtils.defaultFlag;
    /**
     * Each loadUnits sets this to true. While it is true, updateViewState and onPostExecute update
     * the views, and onPostExecute sets it back to false when it finishes.
     */
    public Boolean loadPending = Boolean.TRUE;
    public View rootView;
    /**
     * When true, UnitAdapter receives the flag and setupList attaches no item touch listener, so
     * taps are not routed to openUnit.
     */
    public boolean noAds = false;
    public boolean twoPane;
    /**
     * Holds the last unit tapped. It stays set after openUnit returns because UnitListNavigator
     * reads it later, when it opens the detail screen.
     */
    public Model_Unit selectedUnit;
    public boolean networkAvailable = true;
    /**
     * Marks a pull-to-refresh load: the progress bar stays hidden, and the last-updated snackbar
     * shows once the results arrive.
     */
    public boolean refreshing = false;
    public UnitAdapter unitAdapter;
    public GridLayoutManager layoutManager;
    public NativeAdAdapter adAdapter;
    public String lastUpdatedText = "";
    /**
     * Each loadUnits replaces this with an empty list, and LoadUnitsTask fills it. The index
     * openUnit receives is a position in this list.
     */
    public List<Model_Unit> units = new ArrayList<>();
    /**
     * Loaded in onCreate. onCreateView checks its size, and UnitAdapter receives it.
     */
    public List<Model_Unit> favourites = new ArrayList<>();
    /**
     * Runs RefreshTask; setupList replaces it on each successful load.
     */
    public Timer adTimer;
    public RecyclerItemClickListener itemTouchListener;
    public AdHelper navigationHelper;
    public Context context;
    public TabLayout tabLayout;
    public ViewPager pager;
    public Button reloadButton;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout errorLayout;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public LinearLayout noInternetLayout;

    public UnitListFragment() {
    }

    /**
     * The keys stored here must match the ones onCreate reads; twoPane is stored under mTwoPane.
     */
    public static UnitListFragment newInstance(String typeId, String catId, boolean twoPane, String rootId) {
        UnitListFragment fragment = new UnitListFragment();
        Bundle args = new Bundle();
        args.putString("rootId", rootId);
        args.putString("typeId", typeId);
        args.putString("catId", catId);
        args.putBoolean("mTwoPane", twoPane);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets refreshing before loading so that updateViewState treats this as a swipe refresh, not a
     * first load.
     */
    public void onRefresh() {
        try {
            this.refreshing = true;
            this.loadUnits();
        } catch (StackOverflowError ignored) {
        }
    }

    /**
     * Used by the no-internet retry button. While still offline nothing happens; after a
     * successful load, onPostExecute hides the no-internet layout.
     */
    public void retryLoad() {
        networkAvailable = AppUtils.isNetworkConnected(this.context);
        if (networkAvailable) {
            this.loadUnits();
        }
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
        this.loadPending = Boolean.TRUE;
        this.loadUnits();
    }

    public void loadUnits() {
        // The load is marked pending first so that updateViewState and onPostExecute act. Because
        // units is now an empty list, openUnit ignores taps until the results arrive.
        this.loadPending = Boolean.TRUE;
        this.units = new ArrayList<>();
        try {
            // THREAD_POOL_EXECUTOR lets loads run in parallel instead of queueing behind other
            // AsyncTasks. An OutOfMemoryError while starting is dropped, and other exceptions are
            // reported.
            new LoadUnitsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } catch (OutOfMemoryError ignore) {
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }

    public void openUnit(int pos) {
        try {
            // pos indexes units, so a negative or out-of-range value returns without opening
            // anything.
            if (this.units == null || this.units.size() <= 0 || pos < 0 || pos >= this.units.size())
                return;
            this.selectedUnit = this.units.get(pos);
            if (this.selectedUnit == null) return;
            // Copies the fragment's category and type onto the unit before it goes to the detail
            // screen or to the ad helper.
            this.selectedUnit.catId = this.catId;
            this.selectedUnit.typeId = this.typeId;
            // With an ad helper present, opening is left to it. UnitListNavigator opens the detail
            // when no ad is available.
            if (this.navigationHelper != null) {
                this.navigationHelper.showAd(false);
                return;
            }
            AppUtils.openUnitDetail(this.selectedUnit, this.context);
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }

    public void setupList() {
        // A span count of one makes the grid a single column.
        this.layoutManager = new GridLayoutManager(this.context, 1);
        recyclerView.setLayoutManager(this.layoutManager);
        // The adapter takes the units list that LoadUnitsTask filled before onPostExecute called
        // this method.
        this.unitAdapter = new UnitAdapter(this.units, this.favourites, this.rootId, this.context, false, this.noAds);
        // Ads need both adsEnabled and AppUtils.shouldShowAds. In that case the native ad adapter
        // wraps UnitAdapter and becomes the RecyclerView's adapter.
        if (this.adsEnabled && AppUtils.shouldShowAds(this.context)) {
            this.adAdapter = new NativeAdAdapter(this.context, this.context.getString(R.string.ad_id_na_list),
                    AdUnitIds.TEST_DEVICE_IDS, null);
            this.adAdapter.wrappedAdapter = this.unitAdapter;
            this.unitAdapter.registerAdapterDataObserver(
                    new PagedAdapterObserver(this.adAdapter, this.adAdapter.settings, this.adAdapter.adManager));
            this.adAdapter.notifyDataSetChanged();
            this.adAdapter.adLayout = new ResourceAdLayout(R.layout.ad_unified_list);
            // These placement settings also decide, in the click listener below, which rows are
            // ads and which are units.
            this.adAdapter.settings.itemCount = 20;
            this.adAdapter.settings.pageSize = 2;
            this.adAdapter.settings.headerCount = 2;
            recyclerView.setAdapter(this.adAdapter);
            try {
                // the timer of an earlier load stops, so only one clears the ads
                if (this.adTimer != null) this.adTimer.cancel();
                this.adTimer = new Timer();
                // The first run comes after 60000 ms and then repeats every 60000 ms, so the ads
                // are cleared once a minute.
                this.adTimer.schedule(new RefreshTask(this), 60000, 60000);
            } catch (Exception ignore) {
            }
        } else {
            // Without ads, list positions are the same as positions in units.
            recyclerView.setAdapter(this.unitAdapter);
        }
        RecyclerItemClickListener onTouchListener =
                new RecyclerItemClickListener(this.context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // With ads on, position counts ad rows too. An ad row gives -1 and is
                        // ignored; any other row is mapped back to its index in units from the ad
                        // settings, the number of fetched ads and the wrapped item count.
                        if (adsEnabled && AppUtils.enabledFlag) {
                            int pos;
                            NativeAdAdapter adapter = adAdapter;
                            if (adapter.settings.isAdPosition(position, adapter.adManager.getFetchedCount()))
                                pos = -1;
                            else
                                pos = adapter.settings.getOriginalPosition(position, adapter.adManager.getFetchedCount(), adapter.wrappedAdapter.getItemCount());
                            if (pos < 0) return;
                            openUnit(pos);
                        } else openUnit(position);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                });
        if (this.noAds) return;
        // the listener of an earlier load goes, so one tap opens the item once
        if (this.itemTouchListener != null) recyclerView.removeOnItemTouchListener(this.itemTouchListener);
        this.itemTouchListener = onTouchListener;
        recyclerView.addOnItemTouchListener(onTouchListener);
    }

    public void initViews(View root) {
        this.twoPane = false;
        // Read once here; updateViewState shows it after a swipe refresh.
        lastUpdatedText = getString(R.string.last_stats_updated);
        reloadButton = root.findViewById(R.id.btn_error_reload);
        // The reload button on the error layout starts a normal load, so the progress bar shows
        // while it runs.
        reloadButton.setOnClickListener(v -> loadUnits());
        swipeRefresh = root.findViewById(R.id.swipeRefreshLayout);

        // Refresh items
        swipeRefresh.setOnRefreshListener(() -> this.onRefresh());
        errorLayout = root.findViewById(R.id.errorContent);
        recyclerView = root.findViewById(R.id.gridList);
        progressBar = root.findViewById(R.id.progressBar);
        noInternetLayout = root.findViewById(R.id.noInternetView);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        layoutManager = new GridLayoutManager(this.context, 1);
        recyclerView.setLayoutManager(layoutManager);
        // Connectivity decides the first step. Offline, the no-internet layout shows with settings
        // links and a retry button; online, the first load starts.
        this.networkAvailable = AppUtils.isNetworkConnected(this.context);
        if (!networkAvailable) {
            AppUtils.showRedSnackbar(swipeRefresh, getString(R.string.not_network_error), true);
            try {
                if (this.noInternetLayout != null) {
                    if (networkAvailable)
                        this.noInternetLayout.setVisibility(View.GONE);
                    else {
                        this.noInternetLayout.setVisibility(View.VISIBLE);
                        this.swipeRefresh.setVisibility(View.GONE);
                        this.errorLayout.setVisibility(View.GONE);
                    }
                    TextView wifiSettings = root.findViewById(R.id.txt_wifi);
                    // The underline marks the settings texts as tappable.
                    wifiSettings.setPaintFlags(wifiSettings.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    wifiSettings.setOnClickListener(v -> openWifiSettings());
                    TextView cellSettings = root.findViewById(R.id.txt_cell_data);
                    cellSettings.setPaintFlags(wifiSettings.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    cellSettings.setOnClickListener(v -> openCellDataSettings());
                    // The retry button checks the network again through retryLoad.
                    root.findViewById(R.id.btnRegtyNEt).setOnClickListener(v -> retryLoad());
                }
            } catch (Exception | StackOverflowError ignored) {
            }
        } else {
            loadPending = Boolean.TRUE;
            loadUnits();
        }
    }

    /**
     * If no activity handles this settings intent, startActivity throws, and the error is only
     * logged.
     */
    public void openCellDataSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS));
        } catch (Exception ex) {
            AppUtils.logError("ACTION_NETWORK_OPERATOR_SETTINGS: " + ex.toString());
        }
    }

    /**
     * Same as the mobile network case: a failure to open Wi-Fi settings is logged and does not
     * crash the fragment.
     */
    public void openWifiSettings() {
        try {
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (Exception ex) {
            AppUtils.logError("ACTION_WIFI_SETTINGS: " + ex.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Any absent key falls back to an empty string.
            rootId = getArguments().getString("rootId", "");
            typeId = getArguments().getString("typeId", "");
            catId = getArguments().getString("catId", "");
            twoPane = getArguments().getBoolean("mTwoPane");
            // Both views are looked up in the host activity's layout; scrollToTop moves pager.
            tabLayout = getActivity().findViewById(R.id.tabs);
            pager = getActivity().findViewById(R.id.pager);
            context = getContext();
            // navigationHelper exists only when ads should show. Otherwise openUnit goes straight to
            // the detail screen.
            if (AppUtils.shouldShowAds(context)) navigationHelper = new UnitListNavigator(this, context);
            // Loaded before onCreateView, which picks the empty layout when this list has no
            // entries.
            favourites = FavoriteStore.loadFavorites(context);
        } catch (OutOfMemoryError ignore) {
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // the ad timer holds this fragment, so it stops with it
        if (this.adTimer != null) this.adTimer.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // The favourites type shows the empty layout while there are no favourites. In that
            // case initViews is skipped, so no load starts.
            if (typeId.equals("Type_CoC_Favorite") && favourites.size() == 0) {
                rootView = inflater.inflate(R.layout.fragment_empty_favourites, container, false);
                // Tapping the empty view moves the pager back to its first page.
                rootView.findViewById(R.id.emptyView).setOnClickListener(v -> scrollToTop());
            } else {
                rootView = inflater.inflate(R.layout.fragment_list, container, false);
                initViews(rootView);
            }
            return rootView;
        } catch (OutOfMemoryError ignore) {
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
        // This line is reached only after an error, and the fragment then has no view.
        return null;
    }

    /**
     * Acts only while a load is pending. resultsReady false means loading has begun, and true
     * means results are ready.
     */
    public void updateViewState(Boolean resultsReady) {
        try {
            if (loadPending) {
                // Results ready: the swipe indicator stops, the list shows and the progress bar
                // hides. A swipe refresh also gets the last-updated snackbar, only once, because
                // refreshing is cleared here.
                if (resultsReady) {
                    swipeRefresh.setRefreshing(false);
                    recyclerView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    if (refreshing) {
                        refreshing = false;
                        try {
                            AppUtils.showYellowSnackbar(swipeRefresh, lastUpdatedText, false);
                        } catch (OutOfMemoryError ignore) {
                        }
                    }
                } else {
                    // Loading has begun: a swipe refresh keeps the old list visible with only the
                    // swipe indicator, while any other load swaps the list for the progress bar.
                    if (refreshing)
                        progressBar.setVisibility(View.GONE);
                    else {
                        recyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }

    public void scrollToTop() {
        // Does nothing when the host activity had no pager.
        if (pager != null) pager.setCurrentItem(0, true);
    }

    /**
     * Runs one load. onPreExecute and onPostExecute run on the UI thread and update the views
     * around doInBackground, which fetches on a worker thread.
     */
    public class LoadUnitsTask extends AsyncTask<String, String, String> {
        @Override
        public void onPreExecute() {
            UnitListFragment.this.updateViewState(Boolean.FALSE);
        }

        @Override
        public String doInBackground(String... args) {
            try {
                List<Model_Unit> unitList = null;
                Log.e("kian", "rootId: " + rootId +
                        "----typeId: " + typeId +
                        "-----catId: " + catId +
                        "-----sortId: " + sortId);

                // rootId picks the source. A rootId that matches none of these checks leaves
                // unitList null, so units stays empty and the error layout shows.
                if (rootId.equals("Type_Root_Maps") || rootId.equals("Type_Root_Wp"))
                    unitList = UnitApi.loadDesigns(context, rootId, catId, typeId, sortId);

                // For Type_Root_Units with a non-empty cache, the cached list is filtered by
                // typeId and catId. With an empty or absent cache, UnitApi.loadUnits fetches the
                // list instead.
                if (rootId.equals("Type_Root_Units")) {
                    List<Model_Unit> all = AppUtils.getCachedUnits(context);
                    if (all != null && all.size() > 0)
                        unitList = AttributeParser.filterUnits(context, typeId, catId, all);
                    else
                        unitList = UnitApi.loadUnits(context, rootId, catId, typeId);
                }

                // Guides follow the same cache-first rule, but the fallback fetch passes only
                // typeId.
                if (rootId.equals("Type_Root_Guide")) {
                    List<Model_Unit> all = AppUtils.getCachedGuides(context);
                    if (all != null && all.size() > 0)
                        unitList = AttributeParser.filterUnits(context, typeId, catId, all);
                    else
                        unitList = UnitApi.loadGuides(context, typeId);
                }
                // A null result leaves units as the empty list that loadUnits created.
                if (unitList != null) {
                    units.clear();
                    units.addAll(unitList);
                }
            } catch (OutOfMemoryError ignore) {
            } catch (Exception ex) {
                AppUtils.reportError(ex);
            }
            // The result is unused; onPostExecute reads units directly.
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // This call must come before loadPending is cleared below, because updateViewState
            // does nothing once it is false.
            UnitListFragment.this.updateViewState(Boolean.TRUE);
            if (loadPending) {
                try {
                    // No units, whether from an empty result or a caught error, shows the error
                    // layout with its reload button in place of the list.
                    boolean hasUnits = units != null && units.size() > 0;
                    noInternetLayout.setVisibility(View.GONE);
                    if (hasUnits) {
                        swipeRefresh.setVisibility(View.VISIBLE);
                        errorLayout.setVisibility(View.GONE);
                        // The adapters are rebuilt on every load that returns units.
                        setupList();
                    } else {
                        swipeRefresh.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                    }
                } catch (OutOfMemoryError ignore) {
                } catch (Exception ex) {
                    AppUtils.reportError(ex);
                }
                // Cleared even after an error, so view updates resume only with the next
                // loadUnits.
                loadPending = Boolean.FALSE;
            }
        }
    }

}
