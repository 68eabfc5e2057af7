/*
 * Shows the detail screen for one player or clan tag taken from the launching intent, loading its
 * data off the main thread and binding it into headers, tabbed grids and legend rows. onCreate
 * binds views, reads the extras and finishes if the tag is empty. initViews then sets up headers
 * and tabs and either calls loadData or, when offline, shows a panel whose retry button calls
 * loadData. RankFetchTask writes statsResponse, player, clan and imgUrl on a worker thread. Its
 * onPostExecute then shows the error panel or runs bindClanData and bindPlayerData, whose attrList
 * fills grid_stats. showTroops and showAchievements read selectedTab and selectedVillage, which
 * start on the first tab of each row.
 */
package welrerex.coc._coc_stats;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.AppUtils;
import app.base.ToolbarActivity;
import app.format.LayoutMetrics;
import app.ads.NativeAdLoader;
import app.adapters.AttributeAdapter;

import welrerex.coc._coc_stats.adapters.Clan_Member_Adapter;
import welrerex.coc._coc_stats.adapters.Player_Troop_Adapter;
import welrerex.models.stats.StatModel;
import welrerex.models.stats.rank.Api_Stats_Res_US;
import welrerex.models.stats.us.Achievement;
import welrerex.models.stats.us.Clan;
import welrerex.models.stats.us.Legend_Stat;
import welrerex.models.stats.us.Legend_Stat_Sub;
import welrerex.models.stats.us.Location;
import welrerex.models.stats.us.Player;
import welrerex.models.stats.us.PlayerItemLevel;
import welrerex.models.units.SimpleModel;

import com.bumptech.glide.Glide;
import com.codevelop.pro.cocmaps.R;
import com.google.android.material.tabs.TabLayout;

import app.stats.AchievementTabListener;
import app.stats.TroopTabListener;
import app.stats.adapters.AchievementAdapter;
import app.stats2.StatsApi;
import app.stats.titles.StatTitles;

import java.util.ArrayList;
import java.util.List;

public class Rank_Detail_Activity extends ToolbarActivity {
    public List<SimpleModel> attrList;
    public String catId = "";
    public Clan clan;
    /**
     * When true, readIntentExtras swaps the intent values for fixed sample values after reading
     * them.
     */
    public boolean demoMode = false;
    @BindView(R.id.btn_error_reload)
    public Button btn_error_reload;
    @BindView(R.id.btn_open_in_game)
    public Button btn_open_in_game;
    @BindView(R.id.con_achievements)
    public LinearLayout con_achievements;
    @BindView(R.id.con_content_clan)
    public LinearLayout con_content_clan;
    @BindView(R.id.con_content_player)
    public LinearLayout con_content_player;
    @BindView(R.id.con_legend_stats)
    public LinearLayout con_legend_stats;
    @BindView(R.id.con_legend_stats_sub)
    public LinearLayout con_legend_stats_sub;
    @BindView(R.id.con_stat_clan)
    public LinearLayout con_stat_clan;
    @BindView(R.id.con_troops)
    public LinearLayout con_troops;
    public String displayName = "";
    @BindView(R.id.errorContent)
    public LinearLayout errorContent;
    @BindView(R.id.grid_achievements)
    public RecyclerView grid_achievements;
    @BindView(R.id.grid_clan_members)
    public RecyclerView grid_clan_members;
    @BindView(R.id.grid_stats)
    public RecyclerView grid_stats;
    @BindView(R.id.grid_troops)
    public RecyclerView grid_troops;
    /**
     * Last connectivity result; initViews sets it once, and the offline retry button refreshes it
     * before deciding whether to call loadData.
     */
    public boolean hasNetwork = true;
    @BindView(R.id.icon_stat)
    public ImageView icon_rank;
    @BindView(R.id.icon_stat_clan)
    public ImageView icon_stat_clan;
    public String imgUrl = "";
    @BindView(R.id.noInternetView)
    public LinearLayout noInternetView;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    /**
     * One of "troops", "spells" or "heroes"; showTroops picks the player's list from it, and the
     * default matches tab 0 of tabs_troops.
     */
    public String selectedTab = "troops";
    /**
     * "units_th" makes showAchievements keep "home" achievements; any other value keeps
     * "builderBase" ones.
     */
    public String selectedVillage = "units_th";
    public Player player;
    /**
     * Kept after the fetch so onPostExecute can read its statusCode when neither player nor clan
     * came back.
     */
    public Api_Stats_Res_US statsResponse;
    /**
     * The latest fetch; loadData reads its status to decide whether another may start.
     */
    public RankFetchTask fetchTask;
    /**
     * After initViews this holds the tag without '#'; every label and link adds exactly one back.
     */
    public String tag = "";
    @BindView(R.id.swipeRefreshLayout)
    public NestedScrollView swipeRefreshLayout;
    @BindView(R.id.tabs_achievements)
    public TabLayout tabs_achievements;
    @BindView(R.id.tabs_troops)
    public TabLayout tabs_troops;
    @BindView(R.id.txt_clan_des)
    public TextView txt_clan_des;
    @BindView(R.id.txt_error_msg)
    public TextView txt_error_msg;
    @BindView(R.id.txt_legend_stat_title)
    public TextView txt_legend_stat_title;
    @BindView(R.id.txt_stat_name)
    public TextView txt_rank_name;
    @BindView(R.id.txt_stat_tag)
    public TextView txt_rank_tag;
    @BindView(R.id.txt_stat_name_clan)
    public TextView txt_stat_name_clan;
    @BindView(R.id.txt_stat_tag_clan)
    public TextView txt_stat_tag_clan;

    /**
     * Builds the parts of the screen that depend only on the intent values, then starts the first
     * load or shows the offline panel. It needs the views bound and catId non-null, which onCreate
     * ensures before calling it.
     */
    public void initViews() {
        // With nested scrolling off, the grids move with the outer NestedScrollView instead of
        // scrolling inside it.
        ViewCompat.setNestedScrollingEnabled(this.grid_stats, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.grid_troops.setNestedScrollingEnabled(false);
        } else if (this.grid_troops instanceof NestedScrollingChild) {
            this.grid_troops.setNestedScrollingEnabled(false);
        }
        this.grid_stats.setHasFixedSize(true);
        this.grid_troops.setHasFixedSize(true);
        super.setTitleText(StatTitles.titleFor(this.catId));
        // Only this exact catId counts as a clan; it picks the placeholder icon here and the
        // profile action in openInGame.
        boolean isClan = this.catId.equals("Cat_Stats_Clans_Detail");
        if (!TextUtils.isEmpty(this.imgUrl)) {
            Glide.with(this).load(this.imgUrl).into(this.icon_rank);
        }
        else {
            this.icon_rank.setImageResource(isClan ? R.drawable.ic_empty_clan : R.drawable.ic_empty_player);
        }
        this.txt_rank_name.setText(this.displayName);
        // Stripping first avoids a doubled prefix: an extra of "#ABC" is stored as "ABC" and shown
        // as "#ABC".
        this.tag = this.tag.replace("#", "");
        this.txt_rank_tag.setText("#" + this.tag);
        this.btn_open_in_game.setText("#" + this.tag);
        this.btn_open_in_game.setOnClickListener(v -> openInGame(isClan, v));
        // The clan row and description stay hidden until the bind methods decide from fetched
        // data.
        AppUtils.hideViews(this.con_stat_clan);
        AppUtils.hideViews(this.txt_clan_des);
        TabLayout tabLayout = this.tabs_troops;
        // Each tab carries its category key as its tag. The listener is added after all tabs
        // exist, and tab 0 is then selected to match the default selectedTab.
        String[] tabs = new String[]{"troops", "spells", "heroes"};
        int length = tabs.length;
        for (int i = 0; i < length; i++) {
            String cat = tabs[i];
            TabLayout.Tab newTab = tabLayout.newTab().setCustomView(R.layout.item_tab_small);
            newTab.setText(AppUtils.getCategoryTitle(cat, tabLayout.getContext()));
            newTab.setTag(cat);
            tabLayout.addTab(newTab);
        }
        tabLayout.addOnTabSelectedListener(new TroopTabListener(this));
        tabLayout.getTabAt(0).select();
        tabLayout = this.tabs_achievements;
        // Same pattern for the village row, whose keys feed selectedVillage.
        String[] villages = new String[]{"units_th", "units_bh"};
        length = villages.length;
        for (int i = 0; i < length; i++) {
            String cat = villages[i];
            TabLayout.Tab newTab = tabLayout.newTab();
            newTab.setCustomView(R.layout.item_tab_small);
            newTab.setText(AppUtils.getCategoryTitle(cat, tabLayout.getContext()));
            newTab.setTag(cat);
            tabLayout.addTab(newTab);
        }
        tabLayout.addOnTabSelectedListener(new AchievementTabListener(this));
        tabLayout.getTabAt(0).select();
        this.btn_error_reload.setOnClickListener(v -> loadData());
        // Two-column grid for the attribute list; its adapter is set only in onPostExecute.
        this.grid_stats.setLayoutManager(new GridLayoutManager(this, 2));
        // The online path returns right after starting the fetch, so everything below runs only
        // when offline.
        boolean isNetworkConnected = AppUtils.isNetworkConnected(this);
        this.hasNetwork = isNetworkConnected;
        if (isNetworkConnected) {
            loadData();
            return;
        }
        AppUtils.showMessage(this.swipeRefreshLayout, getString(R.string.not_network_error), true);
        // Any exception or StackOverflowError while building the offline panel is swallowed,
        // leaving just the message shown above.
        try {
            if (this.noInternetView != null) {
                if (this.hasNetwork) {
                    this.noInternetView.setVisibility(View.GONE);
                } else {
                    // Content and error panels are hidden so only the offline panel shows.
                    this.noInternetView.setVisibility(View.VISIBLE);
                    this.swipeRefreshLayout.setVisibility(View.GONE);
                    this.errorContent.setVisibility(View.GONE);
                }
                TextView wifiText = (TextView) findViewById(R.id.txt_wifi);
                // Underlined, so these texts look like links.
                wifiText.setPaintFlags(wifiText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                wifiText.setOnClickListener(view -> {
                    try {
                        // Each settings launch is wrapped, so a device without a matching settings
                        // screen only logs the failure.
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    } catch (Exception e) {
                        AppUtils.logError("ACTION_WIFI_SETTINGS: " + e.toString());
                    }
                });
                TextView cellDataText = (TextView) findViewById(R.id.txt_cell_data);
                cellDataText.setPaintFlags(wifiText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                cellDataText.setOnClickListener(view -> {
                    try {
                        startActivity(new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS));
                    } catch (Exception e) {
                        AppUtils.logError("ACTION_NETWORK_OPERATOR_SETTINGS: " + e.toString());
                    }
                });
                findViewById(R.id.btnRegtyNEt).setOnClickListener(view -> {
                    // The assignment refreshes hasNetwork; the load starts only if the device now
                    // reports a connection, otherwise the tap does nothing. onPostExecute later
                    // hides this panel.
                    if (this.hasNetwork = AppUtils.isNetworkConnected(this)) {
                        loadData();
                    }
                });
            }
        } catch (Exception | StackOverflowError ignored) {
        }
    }

    /**
     * Fills the clan section. onPostExecute calls it before bindPlayerData, and for a player
     * result bindPlayerData then replaces clan and attrList, so the player view is what remains.
     */
    public void bindClanData() {
        Clan clan = this.clan;
        if (clan != null) {
            // The fetch task sets imgUrl from clan.get_pic() whenever a clan came back, so this
            // check passes in that case and swaps in the clan picture.
            if (!TextUtils.isEmpty(this.imgUrl)) {
                Glide.with(this).clear(this.icon_rank);
                Glide.with(this).load(this.clan.get_pic()).into(this.icon_rank);
            }

            this.txt_rank_name.setText(this.clan.name);
            AppUtils.showViews(this.con_content_clan);
            AppUtils.hideViews(this.con_content_player);
            if (TextUtils.isEmpty(this.clan.description)) {
                AppUtils.hideViews(this.txt_clan_des);
            }
            else {
                this.txt_clan_des.setText(this.clan.description);
                AppUtils.showViews(this.txt_clan_des);
            }

            // A location row is appended only when the clan's location id resolves through
            // findLocationById; an unknown id adds nothing.
            this.attrList = this.clan.getAttrList();
            Location location = this.clan.location;
            if (clan.location != null) {
                Location clanLocation = AppUtils.findLocationById(location.id, this);
                if (clanLocation != null) {
                    SimpleModel locationModel = new SimpleModel();
                    locationModel.pic = clanLocation.getPic();
                    locationModel.name = "Location";
                    locationModel.value = clanLocation.name;
                    this.attrList.add(locationModel);
                }
            }

            // With a null member list the members grid keeps no adapter.
            if (this.clan.memberList != null) {
                this.grid_clan_members.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                this.grid_clan_members.setAdapter(new Clan_Member_Adapter(this, this.clan.memberList));
            }
        }
    }

    /**
     * Fills the player section and does nothing when player is null, so a clan-only result keeps
     * what bindClanData set. showTroops and showAchievements, called at the end, need the player's
     * lists to be non-null.
     */
    public void bindPlayerData() {
        Player player = this.player;
        if (player != null) {
            this.txt_rank_name.setText(player.name);
            AppUtils.showViews(this.con_content_player);
            AppUtils.hideViews(this.con_content_clan);
            // The player's clan replaces this.clan, so the clan row and its click handler, which
            // reads this.clan when tapped, refer to it.
            this.clan = this.player.clan;
            if (this.clan == null) {
                AppUtils.hideViews(this.con_stat_clan);
            }
            else {
                AppUtils.showViews(this.con_stat_clan);
                // Tapping opens another instance of this activity with the clan's extras and the
                // clan catId, so the clan loads through the same path.
                this.con_stat_clan.setOnClickListener(view -> {
                    Intent intent = new Intent(this, Rank_Detail_Activity.class);
                    intent.putExtra("tag", this.clan.tag);
                    intent.putExtra("name", this.clan.name);
                    intent.putExtra("imgUrl", this.clan.get_pic());
                    intent.putExtra("catId", "Cat_Stats_Clans_Detail");
                    startActivity(intent);
                });
                this.txt_stat_name_clan.setText(this.clan.name);
                this.txt_stat_tag_clan.setText(this.clan.tag);
                Glide.with(this).load(this.clan.get_pic()).into(this.icon_stat_clan);
            }

            // This list replaces any attrList bindClanData built; a league row is appended when
            // the player has a league.
            this.attrList = this.player.getAttrList();
            if (this.player.league != null) {
                SimpleModel leagueModel = new SimpleModel();
                leagueModel.pic = this.player.league.iconUrls.small;
                leagueModel.name = "League";
                leagueModel.value = this.player.league.name;
                this.attrList.add(leagueModel);
            }

            if (this.player.legendStatistics != null) {
                this.txt_legend_stat_title.setText("Legend Stats Trophies: " + LayoutMetrics.formatWithPattern(Integer.valueOf(this.player.legendStatistics.legendTrophies), "#,###"));
                AppUtils.showViews(this.con_legend_stats);
                LinearLayout con_legend_stats_sub = this.con_legend_stats_sub;
                Legend_Stat legendStatistics = this.player.legendStatistics;
                if (legendStatistics != null) {
                    Legend_Stat_Sub currentSeason = legendStatistics.currentSeason;
                    // A current season without an id falls back to the first known location
                    if (currentSeason != null && TextUtils.isEmpty(currentSeason.id)) {
                        // get(0) requires getSeasons() to return at least one entry.
                        legendStatistics.currentSeason.id = AppUtils.getSeasons().get(0).id;
                    }
                    // Season rows are added in previous, best, current order.
                    AppUtils.addLegendSeason(legendStatistics.previousSeason, this, "Previous Season", con_legend_stats_sub);
                    AppUtils.addLegendSeason(legendStatistics.bestSeason, this, "Best Season", con_legend_stats_sub);
                    AppUtils.addLegendSeason(legendStatistics.currentSeason, this, "Current Season", con_legend_stats_sub);
                    con_legend_stats_sub.requestLayout();
                }
            }
            else {
                AppUtils.hideViews(this.con_legend_stats);
            }

            showTroops();
            showAchievements();
        }
    }

    /**
     * Builds a profile link from isClan and the tag. For example, a clan with tag "ABC" gives
     * action=OpenClanProfile&tag=#ABC, and the '#' is stripped first so it is never doubled.
     */
    public void openInGame(boolean isClan, View v) {
        String url = "https://link.clashofclans.com/?action=" + (isClan ? "OpenClanProfile" : "OpenPlayerProfile") + "&tag=#" + this.tag.replace("#", "");
        Log.e("get_link_stat", "get_link_stat================> " + url);
        AppUtils.openUrl(this, url);
    }

    /**
     * Entry point for the first load, the error reload button and the offline retry; failures to
     * start are reported, and OutOfMemoryError is swallowed.
     */
    public void loadData() {
        try {
            // A reload tapped while a fetch still runs is ignored, so only one task at a time
            // writes player, clan and statsResponse.
            if (fetchTask != null && fetchTask.getStatus() != AsyncTask.Status.FINISHED) return;
            fetchTask = new RankFetchTask();
            // The thread pool lets this fetch run without queueing behind other AsyncTasks on the
            // default serial executor.
            fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * super.onCreate runs even on the failed-layout path because an Activity must call through to
     * it before finishing. An empty or missing tag also finishes before any view setup or fetch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            if (!AppUtils.setLayoutSafely(this, R.layout.rank_activity_detail)) {
                super.onCreate(savedInstanceState);
                finish();
                return;
            }

            super.onCreate(savedInstanceState);
            // Binding comes before readIntentExtras and initViews so that every @BindView field is
            // set when they run.
            ButterKnife.bind(this);
            readIntentExtras();
            if (TextUtils.isEmpty(this.tag)) {
                finish();
                return;
            }

            initViews();
            if (AppUtils.shouldShowAds(this)) {
                NativeAdLoader.load(this, getString(R.string.ad_id_na_1), R.id.adNative);
            }

        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * Gives text only for 404; for example, a clan catId with tag "ABC" gives "Can not find Clan
     * with tag: ABC". Any other status gives an empty string.
     */
    public String getErrorMessage(int status) {
        String statsType = this.catId.equals("Cat_Stats_Clans_Detail") ? "Clan" : "Player";
        String subject = statsType + " with tag: ";
        if (status != 404) {
            return "";
        }
        return "Can not find " + subject + this.tag;
    }

    /**
     * catId must arrive non-null, since equals is called on it when no name extra is given; tag
     * and imgUrl may be null because their later checks use TextUtils.isEmpty.
     */
    public void readIntentExtras() {
        this.tag = getIntent().getStringExtra("tag");
        this.catId = getIntent().getStringExtra("catId");
        this.displayName = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(this.displayName)) {
            this.displayName = this.catId.equals("Cat_Stats_Clans_Detail") ? "Clan" : "Player";
        }

        this.imgUrl = getIntent().getStringExtra("imgUrl");
        // Demo mode forces the clan catId, so the check below always picks the second fixed tag.
        if (this.demoMode) {
            this.tag = "PQ2Y8L0C";
            this.displayName = "Sample Player";
            this.catId = "Cat_Stats_Clans_Detail";
            StatModel model = new StatModel();
            model.characterId = "PEKKA";
            this.imgUrl = model.getPic();
            if (this.catId.equals("Cat_Stats_Clans_Detail")) {
                this.tag = "Y0RJUC8G";
            }
        }
    }

    /**
     * Filters player.achievements by village and replaces the grid's layout manager and adapter on
     * each call. Every achievement's village must be non-null, since equals is called on it.
     */
    public void showAchievements() {
        String village;
        ArrayList<Achievement> achievements = new ArrayList<>();
        if (this.selectedVillage.equals("units_th")) {
            village = "home";
        }
        else {
            village = "builderBase";
        }

        for (Achievement item : this.player.achievements) {
            if (item.village.equals(village)) {
                achievements.add(item);
            }
        }

        this.grid_achievements.setLayoutManager(new GridLayoutManager(this, 2));
        this.grid_achievements.setAdapter(new AchievementAdapter(this, achievements));
    }

    /**
     * items starts empty and the last matching check wins. An unrecognised selectedTab keeps the
     * empty list and hides the section, and the player's list for a known tab must be non-null.
     */
    public void showTroops() {
        List<PlayerItemLevel> items = new ArrayList<>();
        if (this.selectedTab.equals("spells")) {
            items = this.player.spells;
        }

        if (this.selectedTab.equals("heroes")) {
            items = this.player.heroes;
        }

        if (this.selectedTab.equals("troops")) {
            items = this.player.troops;
        }

        if (items.size() > 0) {
            AppUtils.showViews(this.con_troops);
            // Troops, spells and heroes show six per row.
            this.grid_troops.setLayoutManager(new GridLayoutManager(this, 6));
            this.grid_troops.setAdapter(new Player_Troop_Adapter(this, items));
            return;
        }

        AppUtils.hideViews(this.con_troops);
    }

    /**
     * true shows the content and hides the progress bar; false does the reverse. onPreExecute
     * passes false before the fetch and onPostExecute passes true after it.
     */
    public void setLoading(Boolean isLoading) {
        try {
            if (isLoading) {
                AppUtils.showViews(this.swipeRefreshLayout);
                AppUtils.hideViews(this.progressBar);
            }
            else {
                AppUtils.showViews(this.progressBar);
                AppUtils.hideViews(this.swipeRefreshLayout);
            }

        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * Returns nothing useful; results travel through the outer activity's fields, written on the
     * worker thread and read in onPostExecute on the main thread.
     */
    public class RankFetchTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... strings) {
            try {
                // A null response leaves player and clan as they were, so on a reload an earlier
                // result can still count as success.
                Rank_Detail_Activity.this.statsResponse = StatsApi.fetchDetail(Rank_Detail_Activity.this.tag, Rank_Detail_Activity.this.catId);
                if (Rank_Detail_Activity.this.statsResponse != null) {
                    Rank_Detail_Activity.this.player = Rank_Detail_Activity.this.statsResponse.player;
                    Rank_Detail_Activity.this.clan = Rank_Detail_Activity.this.statsResponse.clan;
                    if (Rank_Detail_Activity.this.clan != null) {
                        // imgUrl is switched to the clan picture so bindClanData loads it.
                        Rank_Detail_Activity.this.imgUrl = Rank_Detail_Activity.this.clan.get_pic();
                    }
                }
            } catch (OutOfMemoryError ignored) {
            } catch (Exception e) {
                AppUtils.reportError(e);
            }
            return null;
        }

        @Override
        public void onPostExecute(String response) {
            super.onPostExecute(response);
            // This runs before the try, so the progress bar is hidden even if binding throws.
            Rank_Detail_Activity.this.setLoading(true);
            try {
                boolean success = true;
                // Either a player or a clan is enough for success.
                if (Rank_Detail_Activity.this.player == null && Rank_Detail_Activity.this.clan == null) {
                    success = false;
                }
                Rank_Detail_Activity.this.noInternetView.setVisibility(View.GONE);
                if (success) {
                    AppUtils.showViews(Rank_Detail_Activity.this.swipeRefreshLayout);
                    AppUtils.hideViews(Rank_Detail_Activity.this.errorContent);
                    Rank_Detail_Activity.this.bindClanData();
                    Rank_Detail_Activity.this.bindPlayerData();
                    // When attrList is null, grid_stats keeps no adapter.
                    if (Rank_Detail_Activity.this.attrList != null) {
                        Rank_Detail_Activity.this.grid_stats.setAdapter(new AttributeAdapter(Rank_Detail_Activity.this, Rank_Detail_Activity.this.attrList, null));
                        return;
                    }
                    return;
                }
                AppUtils.showViews(Rank_Detail_Activity.this.errorContent);
                AppUtils.hideViews(Rank_Detail_Activity.this.swipeRefreshLayout);
                TextView errorText = Rank_Detail_Activity.this.txt_error_msg;
                // Only a 404 gets the tag-specific text; every other failure, including a null
                // response, shows the generic not_load_data string.
                if (Rank_Detail_Activity.this.statsResponse != null && Rank_Detail_Activity.this.statsResponse.statusCode == 404) {
                    errorText.setText(Rank_Detail_Activity.this.getErrorMessage(Rank_Detail_Activity.this.statsResponse.statusCode));
                    return;
                }
                errorText.setText(Rank_Detail_Activity.this.getString(R.string.not_load_data));
            } catch (OutOfMemoryError ignored) {
            } catch (Exception e) {
                AppUtils.reportError(e);
            }
        }

        @Override
        public void onPreExecute() {
            Rank_Detail_Activity.this.setLoading(false);
        }
    }
}
