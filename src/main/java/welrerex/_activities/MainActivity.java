/*
 * Shows a three-column grid of category tiles whose title and contents depend on the "htype"
 * intent extra, with "home" as the default. onCreate reads that type, creates the notification
 * channel, builds the list in populateScreen and only then sets up ads. A tile tap stores the
 * resolved target in clickedModel. Then it either shows an interstitial, whose onAdUnavailable
 * callback opens the target later, or calls openTarget at once. On the home screen, Back opens a
 * rating dialog instead of leaving.
 */
package welrerex._activities;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppUtils;

import app.base.ToolbarActivity;

import app.home.catalog.HomeCategories;

import app.prinonia.RecyclerItemClickListener;

import welrerex._manager.models.HomeClickModel;
import welrerex.models.units.HomeModel;

import com.codevelop.pro.cocmaps.R;

import app.adapters.HomeGridAdapter;
import app.ads.loader.AdHelper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import hotchemi.android.rate.AppRate;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ToolbarActivity {

    /**
     * Stays null unless ads and interstitials are both enabled; the click paths test it for null
     * to choose between showing an ad and navigating at once.
     */
    public AdHelper interstitialAd;

    /**
     * Used by the click handlers and for the cast in handleItemClick, so it must always be this
     * Activity.
     */
    public Context context=this;
    /**
     * Built during field initialisation, before onCreate runs; populateScreen reads its context to
     * resolve string resources.
     */
    public HomeCategories homeCategories= new HomeCategories(this);
    /**
     * Shared between the click handlers and openTarget: it is set before showAd is called and read
     * again when the ad flow calls back, so a newer click replaces the pending target.
     */
    public HomeClickModel clickedModel;


    /**
     * Drives the title, the list contents, the Up-button handling and the Back behaviour; onCreate
     * overwrites it from the intent.
     */
    public String homeType="home";
    public RecyclerView gridView;
    /**
     * Replaced in populateScreen; the click listener indexes into this field rather than the
     * adapter.
     */
    public List<HomeModel> items =new ArrayList<>();
    /**
     * Empty on every screen except "maps_th", where it switches clicks to AppUtils.buildMapClick;
     * it is also passed to the adapter.
     */
    public String activeType="";

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // On the home screen the Up item is reported as unhandled (false); every other item, or
        // any item on other screens, goes to the superclass.
        if (homeType.equals("home") && item.getItemId() == android.R.id.home) {
            return false;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // On the home screen super.onBackPressed is never reached, so the activity closes only
            // through the rating dialog's negative or neutral button. OutOfMemoryError is
            // swallowed; other exceptions are reported.
            if (homeType!=null && homeType.equals("home")) {
                requestRating();
            } else {
                super.onBackPressed();
            }
        } catch (OutOfMemoryError ignored){}
        catch (Exception e){
            AppUtils.reportError(e);
        }
    }
    @Override
    public void requestRating(){
        AppRate rater = AppRate.with(this);
        // The listener is registered before showRateDialog so the button choice from this dialog
        // is received.
        rater.setOnClickButtonListener(which -> {
            Log.d(MainActivity.class.getName(), Integer.toString(which));
            // Only the negative and neutral buttons close the activity; any other value leaves it
            // open and is just logged.
            if (which == DialogInterface.BUTTON_NEGATIVE || which == DialogInterface.BUTTON_NEUTRAL) {
                finish();
            }
        });
        rater.showRateDialog(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.context = this;
        // When the layout cannot be set, super.onCreate is still called before finish, because
        // Android throws if an Activity's onCreate returns without calling through to super.
        if (!AppUtils.setLayoutSafely(this, R.layout.activity_main)) {
            super.onCreate(savedInstanceState);
            finish();
            return;
        }
        super.onCreate(savedInstanceState);

        try {
            String htype=getIntent().getStringExtra("htype");
            // A missing extra means "home"; an unrecognised string keeps the default title and
            // gets an empty list.
            this.homeType= (htype==null)?"home":htype;
            // These steps share one try block, so an exception in an earlier step skips the later
            // ones; for example, a failure in populateScreen leaves ads uninitialised.
            this.createNotificationChannel();
            this.populateScreen();
            this.initAds();


        } catch (Exception e) {
            AppUtils.reportError(e);
        } catch (OutOfMemoryError e2) {
        }

    }

    public void initAds(){
        if (AppUtils.shouldShowAds(this)) {
            final OnInitializationCompleteListener initCallback = new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus status) {
                }
            };

            // The completion callback does nothing, so the interstitial helper below is created
            // without waiting for initialisation to finish.
            MobileAds.initialize(this, initCallback);

            // With an interstitial, navigation is deferred to onAdUnavailable, so a click opens
            // its target only after the ad flow ends; without one, clicks call openTarget
            // directly.
            if (AppUtils.shouldShowInterstitial()) {
                // Anonymous AdHelper subclass whose only override routes the end of the ad flow
                // back into openTarget.
                interstitialAd =new AdHelper(this) {
                    @Override
                    public void onAdUnavailable() {
                        openTarget();
                    }
                };
            }
        }
    }

    public void populateScreen(){
        // Only "maps_th" changes activeType as well as the title; types not listed here keep
        // whatever title the toolbar already has.
        if (this.homeType.equals("home")){
            super.setTitleText(this.getString(R.string.app_name));
        }else if (this.homeType.equals("tools")){
            super.setTitleText("Gems - XP Calc");
        }else if (this.homeType.equals("more_app")){
            super.setTitleText("More Our Apps");
        }
        else if (this.homeType.equals("maps_th")){
            super.setTitleText("Town Hall Base");
            this.activeType="Type_Root_Maps_th";
        }
        else if (this.homeType.equals("maps")){
            super.setTitleText("Maps & Layouts");
        }
        else if (this.homeType.equals("videos")){
            super.setTitleText("Guide - Tips");
        }
        else if (this.homeType.equals("units")){
            super.setTitleText("CoC Items");
        }else if (this.homeType.equals("ranking")){
            super.setTitleText("Top Players, Clans");
        }

        HomeCategories categories = this.homeCategories;
        String type = this.homeType;
        List<HomeModel> emptyList = new ArrayList<>();
        List<HomeModel> dataSource;
        // The home list is assembled here from fixed tiles plus the entries returned by
        // getStatsItems; the other types take their list straight from HomeCategories.
        if (type.equals("home")) {
            ArrayList<HomeModel> homeList = new ArrayList<>();
            dataSource = homeList;
            HomeModel units = new HomeModel();
            units.name = categories.context.getString(R.string.coc_items);
            units.des = "Home Village, Builder Base, Temporary Units & Magic Items";
            units.id = "Type_Root_Units";
            units.pic_name = "ic_home_units_th.png";
            HomeModel maps = new HomeModel();
            maps.name = categories.context.getString(R.string.maps_layouts);
            maps.des = "Top Maps & Troll Base for Home Village and Builder Base";
            maps.id = "Type_Root_Maps";
            maps.pic_name = "ic_maps_th_home.png";
            HomeModel calculator = new HomeModel();
            calculator.name = categories.context.getString(R.string.xp_gem_calculator);
            calculator.des = "Tool : Calculate Gems, Time, Resource, USD";
            calculator.id = "Type_Root_Tool";
            calculator.pic_name = "ic_home_calc.png";
            HomeModel guides = new HomeModel();
            guides.name = categories.context.getString(R.string.guides_tips);
            guides.des = "Guide : video, beginner, composition, gameplay, clan war, base design";
            guides.id = "Type_Root_Guide";
            guides.pic_name = "ic_home_guides.png";
            HomeModel stats = new HomeModel();
            stats.name = categories.context.getString(R.string.top_players_clans);
            stats.des = "Stats/Search for Top Players, Clans Ranking";
            stats.id = "Type_Root_Stats";
            stats.pic_name = "ic_home_stats_clan.png";
            categories.getMapItems();
            categories.getUnitItems();
            List<HomeModel> ranking = categories.getStatsItems();
            // Order decides grid position: maps, units, every ranking entry, calculator, guides.
            // With two ranking entries that gives six tiles, positions 0 to 5.
            homeList.add(maps);
            homeList.add(units);
            homeList.addAll(ranking);
            homeList.add(calculator);
            homeList.add(guides);
        } else if (type.equals("tools")) {
            dataSource = categories.getToolItems();
        } else if (type.equals("maps_th")) {
            // The ids "town-hall-N" are what AppUtils.buildMapClick receives when one of these
            // tiles is tapped.
            ArrayList<HomeModel> townHallList = new ArrayList<>();
            dataSource = townHallList;
            HomeModel funny = new HomeModel();
            funny.name = categories.context.getString(R.string.funny_maps);
            funny.id = "funny-base";
            funny.pic_name = "ic_maps_funny.png";
            HomeModel th3 = new HomeModel();
            th3.name = "Town Hall 3";
            th3.id = "town-hall-3";
            th3.pic_name = "th3.png";
            HomeModel th4 = new HomeModel();
            th4.name = "Town Hall 4";
            th4.id = "town-hall-4";
            th4.pic_name = "th4.png";
            HomeModel th5 = new HomeModel();
            th5.name = "Town Hall 5";
            th5.id = "town-hall-5";
            th5.pic_name = "th5.png";
            HomeModel th6 = new HomeModel();
            th6.name = "Town Hall 6";
            th6.id = "town-hall-6";
            th6.pic_name = "th6.png";
            HomeModel th7 = new HomeModel();
            th7.name = "Town Hall 7";
            th7.id = "town-hall-7";
            th7.pic_name = "th7.png";
            HomeModel th8 = new HomeModel();
            th8.name = "Town Hall 8";
            th8.id = "town-hall-8";
            th8.pic_name = "th8.png";
            HomeModel th9 = new HomeModel();
            th9.name = "Town Hall 9";
            th9.id = "town-hall-9";
            th9.pic_name = "th9.png";
            HomeModel th10 = new HomeModel();
            th10.name = "Town Hall 10";
            th10.id = "town-hall-10";
            th10.pic_name = "th10.png";
            HomeModel th11 = new HomeModel();
            th11.name = "Town Hall 11";
            th11.id = "town-hall-11";
            th11.pic_name = "th11.png";
            HomeModel th12 = new HomeModel();
            th12.name = "Town Hall 12";
            th12.id = "town-hall-12";
            th12.pic_name = "th12.png";
            HomeModel th13 = new HomeModel();
            th13.name = "Town Hall 13";
            th13.id = "town-hall-13";
            th13.pic_name = "th13.png";
            // Added in descending order, so position 0 is Town Hall 13 and position 10 is Town
            // Hall 3.
            townHallList.add(th13);
            townHallList.add(th12);
            townHallList.add(th11);
            townHallList.add(th10);
            townHallList.add(th9);
            townHallList.add(th8);
            townHallList.add(th7);
            townHallList.add(th6);
            townHallList.add(th5);
            townHallList.add(th4);
            townHallList.add(th3);
        } else if (type.equals("maps")) {
            dataSource = categories.getMapItems();
        } else if (type.equals("videos")) {
            dataSource = categories.getGuides();
        } else if (type.equals("units")) {
            dataSource = categories.getUnitItems();
        } else if (type.equals("ranking")) {
            dataSource = categories.getStatsItems();
        } else {
            // An unknown type gets an empty list, so the grid shows nothing and the click bounds
            // check rejects every position.
            dataSource = emptyList;
        }
        // Assigned before the adapter is built so the adapter and the click listener look at the
        // same list object.
        this.items=dataSource;

        this.gridView= findViewById(R.id.grid_stats);
        // Three columns: the eleven town hall tiles fill three full rows plus a fourth row of two.
        this.gridView.setLayoutManager(new GridLayoutManager(this,3));
        this.gridView.setAdapter(new HomeGridAdapter(this, this.items, this.activeType));
        // A new touch listener is added on each call; here populateScreen is only called once,
        // from onCreate.
        this.gridView.addOnItemTouchListener(new RecyclerItemClickListener(this, this.gridView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                try {
                    HomeModel model;
                    // Positions outside the list, such as -1 for a tap that hits no item, are
                    // ignored rather than indexed.
                    if (items != null && items.size() > 0 && pos >= 0 && pos < items.size()) {
                        model = items.get(pos);
                        // Town hall tiles are resolved by buildMapClick; every other screen goes
                        // through handleItemClick, which also handles the special ids.
                        if (!activeType.equals("Type_Root_Maps_th")) {

                            handleItemClick(model);
                        } else {
                            clickedModel = AppUtils.buildMapClick(model, context);

                            // A null result from buildMapClick means the tap does nothing: no ad
                            // and no navigation.
                            if (clickedModel != null) {
                                if (interstitialAd != null) {
                                    interstitialAd.showAd(false);
                                } else {
                                    openTarget();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    AppUtils.reportError(e);
                }
            }
            @Override
            public void onItemLongClick(View view, int pos) {}
        }));
    }
    public void handleItemClick(HomeModel item){
        try{
            // Cleared first so that, if homeClickForModel throws, no earlier target is left behind
            // for a pending ad callback.
            clickedModel =null;
            clickedModel =AppUtils.homeClickForModel(item,context);
            // "GoAppMore" and "GoAppRate" are handled in place and then clear clickedModel, so
            // neither shows an interstitial nor navigates. A null item.id throws here and is
            // reported by the catch.
            if (item.id.equals("GoAppMore")){
                AppUtils.showMoreAppsDialog(context);
                clickedModel =null;
            }
            if (item.id.equals("GoAppRate")){
                // The cast holds because context is always this Activity.
                AppRate.with(context).showRateDialog((Activity) context);
                clickedModel =null;
            }
            // Only a non-null target reaches the ad-or-navigate step, mirroring the map-click path
            // above.
            if (clickedModel !=null){
                if (interstitialAd!=null){
                    interstitialAd.showAd(false);
                }else{
                    openTarget();
                }
            }

        }catch (Exception e){
            AppUtils.reportError(e);
        }
    }
    /**
     * Called either directly or from onAdUnavailable, so it reads whatever clickedModel holds at
     * that moment.
     */
    public void openTarget(){
        try {
            // An intent takes priority over a url; when both are set, only the intent is started.
            // With clickedModel null, the url check throws and the exception goes to
            // AppUtils.reportError.
            if ( clickedModel !=null &&  clickedModel.intent != null) {
                startActivity( clickedModel.intent);

            } else if (!TextUtils.isEmpty(clickedModel.url)) {
                // Reached only when there is no intent and the url is non-empty; TextUtils.isEmpty
                // treats null and "" alike.
                AppUtils.openUrl(this, clickedModel.url);

            }
        } catch (OutOfMemoryError ignore) {

        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }
    public void createNotificationChannel() {

        try {
            // Notification channels exist from API 26 (O); earlier versions skip this entirely.
            // Creating a channel whose id already exists does not add a second one, so running
            // this on every onCreate is harmless. IMPORTANCE_LOW posts without sound.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Create channel to show notifications.
                String channelId  = getString(R.string.default_notification_channel_id);
                String channelName = getString(R.string.default_notification_channel_name);
                NotificationManager notificationManager =
                        getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                        channelName, NotificationManager.IMPORTANCE_LOW));
            }
        } catch (OutOfMemoryError ignore){
        }catch (Exception e) {

            AppUtils.reportError(e);
        }
    }

    /**
     * These lifecycle overrides only delegate to the superclass and hold no state of their own.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
