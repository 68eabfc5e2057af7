/*
 * Shows one category as tabbed pages in a view pager, with an optional banner, a sort speed dial
 * and a unit search. onCreate sets the layout, then calls setupTabs, setupSpeedDial, setupBanner
 * and setupSearch in that order, and each of them catches and reports its own exceptions.
 * setupTabs loads rootId and townHallId from the intent, and the later steps and updateBanner read
 * those fields. The visible page's UnitListFragment is found by its pager tag. It receives the
 * chosen sort and is read back to rebuild the banner title whenever the page or the sort changes.
 */
package welrerex._activities;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import welrerex.models.units.Model_Unit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.codevelop.pro.cocmaps.R;
import com.google.android.material.tabs.TabLayout;
import com.leinardi.android.speeddial.SpeedDialActionItem;
import com.leinardi.android.speeddial.SpeedDialView;

import app.adapters.TabPagerAdapter;
import app.adapters.UnitSearchAdapter;
import app.base.AppUtils;
import app.base.ToolbarActivity;
import app.home.catalog.TabPopulator;
import app.units2.AttributeParser;
import app.ui.lists.UnitListFragment;

import java.util.List;

public class HomeActivity extends ToolbarActivity {


    public FrameLayout bannerLayout;
    public ImageView bannerIcon;
    public TextView bannerTitle;

    /**
     * This is only a default; setupTabs overwrites it with the intent's rootId extra before any
     * other step reads it.
     */
    public String rootId = "units_th";
    /**
     * When this is empty, updateBanner picks the title and icon from rootId instead of from a town
     * hall.
     */
    public String townHallId = "";

    public TabLayout tabLayout;
    public ViewPager pager;

    /**
     * Holds one of "new", "down", "like" or "view"; the speed dial sets it and passes it to the
     * visible fragment.
     */
    public String sortOrder = "new";
    public SpeedDialView speedDial;
    public List<Model_Unit> units;
    /**
     * Icon URL for the banner; it keeps its last value whenever no branch in updateBanner assigns
     * it, and an empty value loads nothing.
     */
    public String bannerUrl = "";

    /**
     * Reads the intent extras and wires tabs and pager to follow each other; any exception aborts
     * the rest and is reported, and one thrown before the adapter is set leaves the pager without
     * it. The tabIndex tab is selected last, once the listeners and the adapter exist.
     */
    public void setupTabs() {

        try {
            int tabIndex = getIntent().getIntExtra("tabIndex", 0);
            rootId = getIntent().getStringExtra("rootId");
            townHallId = getIntent().getStringExtra("town_hall_id");

            tabLayout = findViewById(R.id.tabs);
            // The populator adds the tabs, so the tab count read below for the adapter and for
            // visibility includes them.
            new TabPopulator(townHallId, rootId, tabLayout).populateTabs();

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    try {
                        // Selecting a tab moves the pager to the same position; errors are dropped
                        // so a tap can never end in a crash.
                        pager.setCurrentItem(tab.getPosition());
                    } catch (Exception ignored) {

                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
            });
            pager = findViewById(R.id.pager);
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // Selecting the tab that is already selected calls onTabReselected, which
                        // does nothing, so this listener and the tab listener do not keep calling
                        // each other.
                        tabLayout.getTabAt(position).select();
                        // Refreshed on every page change because the visible fragment's type,
                        // category and sort make up the title.
                        updateBanner();
                    } catch (Exception ignored) {

                    }

                }
            });
            // The adapter gets the same tab count and ids, so page i matches tab i.
            pager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager(), tabLayout.getTabCount(), rootId, townHallId));

            // With zero or one tab the strip is hidden and nothing is selected, so the pager stays
            // on page 0; with 3 tabs and tabIndex 2, tab 2 is selected and its listener moves the
            // pager to page 2.
            if (tabLayout.getTabCount() <= 1) {
                tabLayout.setVisibility(View.GONE);
            } else {
                tabLayout.getTabAt(tabIndex).select();
            }
        } catch (Exception e) {
            AppUtils.reportError(e);
        }

    }

    /**
     * Handles a pick from the search dropdown: it clears the query and opens the unit's detail,
     * and a null item or any exception does nothing.
     */
    public void onSearchItemClick(AutoCompleteTextView search, AdapterView parent, View view, int position, long id) {
        try {
            Model_Unit item = (Model_Unit) parent.getItemAtPosition(position);
            if (item != null) {
                search.setText("");
                AppUtils.openUnitDetail(item, this);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Maps the tapped action id to sortOrder, and an unknown id keeps the previous order. The new
     * order goes to the visible fragment, and then the banner title is rebuilt so it names that
     * order.
     */
    public boolean onSpeedDialActionSelected(SpeedDialActionItem actionItem) {
        if (speedDial != null) {
            speedDial.close();
        }
        if (actionItem.getId() == R.id.fab_sort_new) {
            sortOrder = "new";

        }
        if (actionItem.getId() == R.id.fab_sort_down) {
            sortOrder = "down";
        }
        if (actionItem.getId() == R.id.fab_sort_like) {
            sortOrder = "like";
        }
        if (actionItem.getId() == R.id.fab_sort_view) {
            sortOrder = "view";
        }
        UnitListFragment fragment = getCurrentFragment();
        if (fragment != null) {
            // Only the fragment on screen gets the order here; the other pages are not told.
            fragment.setSortId(sortOrder);
        }
        updateBanner();
        return true;
    }

    /**
     * Adds four sort actions for roots that have a banner and hides the dial for every other root;
     * if building fails, the dial is hidden and the error reported.
     */
    public void setupSpeedDial() {
        try {

            speedDial = findViewById(R.id.speedDial);
            if (speedDial == null) {
                return;
            }

            // Uses the same root test as the banner, so sorting is offered only on screens that
            // show a banner.
            if (!hasBanner(rootId)) {
                speedDial.setVisibility(View.GONE);
                return;
            }

            SpeedDialActionItem newItem = new SpeedDialActionItem.Builder(R.id.fab_sort_new, R.drawable.ic_sort_24dp)//add an action programmatically
                    .setTheme(R.style.AppTheme_orange)
                    .setLabel(R.string.sort_new)
                    .create();
            SpeedDialActionItem downItem = new SpeedDialActionItem.Builder(R.id.fab_sort_down, R.drawable.ic_download_24dp)
                    .setTheme(R.style.AppTheme_orange)
                    .setLabel(R.string.sort_down)
                    .create();
            SpeedDialActionItem likeItem = new SpeedDialActionItem.Builder(R.id.fab_sort_like, R.drawable.ic_like_24dp)
                    .setTheme(R.style.AppTheme_orange)
                    .setLabel(R.string.sort_like)
                    .create();
            SpeedDialActionItem viewItem = new SpeedDialActionItem.Builder(R.id.fab_sort_view, R.drawable.ic_view_24dp)
                    .setTheme(R.style.AppTheme_orange)
                    .setLabel(R.string.sort_view)
                    .create();
            speedDial.addActionItem(newItem);
            speedDial.addActionItem(downItem);
            speedDial.addActionItem(likeItem);
            speedDial.addActionItem(viewItem);

            // Every action goes to onSpeedDialActionSelected, which tells the four apart by id.
            speedDial.setOnActionSelectedListener(this::onSpeedDialActionSelected);

        } catch (Exception e) {
            if (speedDial != null) {
                speedDial.setVisibility(View.GONE);
            }
            AppUtils.reportError(e);
        }
    }

    /**
     * Chooses banner title and icon: a town hall id wins over rootId, and the visible fragment's
     * type, category and sort override the defaults.
     */
    public void updateBanner() {
        try {
            Log.e("dev", "--------------------------update_baner_title()");

            String id = "";
            String root = "";

            // A town hall id takes precedence: the root becomes "war-base" and the icon comes from
            // that id.
            if (!TextUtils.isEmpty(townHallId)) {
                id = townHallId;
                root = "war-base";
                bannerUrl = AppUtils.townHallIcon(townHallId);

            } else {
                // The literals differ, so at most one of these three checks matches. For
                // "Type_Root_Maps_th" with no town hall id, none match: id and root stay empty and
                // bannerUrl keeps its earlier value.
                if (rootId.equals("Type_Root_Maps_bb")) {
                    id = "builder-hall-9";
                    root = "Type_Root_Maps_bb";
                    bannerUrl = AppUtils.builderHallIcon("builder-hall-9");
                }
                if (rootId.equals("funny-base")) {
                    id = "funny-base";
                    bannerUrl = AppUtils.fixImageUrl("ic_maps_funny.png");
                }
                if (rootId.equals("Type_Root_Wp")) {
                    root = "clash-of-clans-wallpapers";
                    id = "clash-of-clans-wallpapers";

                    bannerUrl = AppUtils.fixImageUrl("ic_home_clash_wallpapers.png");
                }

            }

            UnitListFragment fragment = getCurrentFragment();
            // The default title uses the "new" sort and is replaced whenever a visible fragment
            // exists.
            String title = AppUtils.buildTitle(id, root, "new");
            if (fragment != null) {
                title = AppUtils.buildTitle(fragment.typeId, fragment.catId, fragment.sortId);
            }
            // A null title leaves the previous banner text in place.
            if (title != null) {
                // The title is parsed as HTML, so tags in it are rendered as formatting rather
                // than shown as text.
                bannerTitle.setText(Html.fromHtml(title));
            }
            // When the URL is empty the load is skipped and the icon keeps its current image.
            if (!TextUtils.isEmpty(bannerUrl)) {
                Glide.with(this)
                        .load(bannerUrl)
                        .apply(RequestOptions.centerCropTransform())
                        .into(bannerIcon);
            }
        } catch (Exception e) {

            AppUtils.reportError(e);
        }
    }

    /**
     * Returns the pager's on-screen fragment, or null when the pager is not set up yet, the page
     * has no fragment yet, or the lookup fails.
     */
    public UnitListFragment getCurrentFragment() {
        if (pager == null)
            return null;
        try {
            // tag under which the pager adapter keeps the fragment of a page
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem());
            if (fragment != null) {
                // A fragment of any other type makes this cast throw, and that error is reported
                // before null is returned.
                return (UnitListFragment) fragment;
            }
        } catch (Exception e) {

            AppUtils.reportError(e);
        }
        return null;
    }


    /**
     * Sets the toolbar title from rootId, shows the banner frame with a cover image for banner
     * roots, and ends with updateBanner. It must run after setupTabs so that rootId, townHallId
     * and the pager are already set.
     */
    public void setupBanner() {
        try {
            super.setTitleText(AppUtils.getCategoryTitle(rootId, this));

            Log.e("dev", "---------HomeActivity rootId: " + rootId);
            bannerLayout = findViewById(R.id.fl_th_banner);
            bannerIcon = findViewById(R.id.th_banner_icon);
            bannerTitle = findViewById(R.id.th_banner_title);

            if (hasBanner(rootId)) {
                ImageView cover = findViewById(R.id.th_banner_img_cover);

                if (cover != null) {
                    Glide.with(this)
                            .load(AppUtils.fixImageUrl("tab_cover.jpg"))
                            .into(cover);
                }
                bannerLayout.setVisibility(View.VISIBLE);
                // The town hall icon is set here and set again by updateBanner's town hall branch.
                if (!TextUtils.isEmpty(townHallId)) {
                    bannerUrl = AppUtils.townHallIcon(townHallId);
                }

            } else {
                bannerLayout.setVisibility(View.GONE);
            }
            updateBanner();

        } catch (Exception e) {

            AppUtils.reportError(e);
        }
    }

    /**
     * Returns true only for these four root ids; a null argument throws a NullPointerException.
     */
    public boolean hasBanner(String rootId) {
        return rootId.equals("Type_Root_Maps_bb")
                || rootId.equals("Type_Root_Maps_th")
                || rootId.equals("Type_Root_Wp")
                || rootId.equals("funny-base");
    }


    /**
     * Applies only to the four unit roots. It loads the units, shows the search card in place of
     * the toolbar title when there are any, and sets up autocomplete that opens a unit's detail.
     */
    public void setupSearch() {
        try {
            CardView searchCard = findViewById(R.id.searchCard);
            TextView searchTitle = findViewById(R.id.toolbar_title);

            if (rootId.equals("units_th")
                    || rootId.equals("units_bh")
                    || rootId.equals("units_magic_item")
                    || rootId.equals("units_temporary")) {
                // Kept in the units field; the search adapter below is built from the same list.
                units = AttributeParser.listUnits(this);
                // The search card shows only when there are units to search.
                boolean hasUnits = !(units == null || units.size() == 0);

                AutoCompleteTextView search = findViewById(R.id.search);

                if (hasUnits) {
                    searchCard.setVisibility(View.VISIBLE);
                    searchTitle.setVisibility(View.GONE);
                } else {
                    searchCard.setVisibility(View.GONE);
                    searchTitle.setVisibility(View.VISIBLE);
                }

            /*
             * @param threshold
             * minimum number of characters typed, to show the suggestion
             */

                search.setThreshold(2);
                // The adapter is set even when the list is null or empty; in that case the card is
                // hidden, so nobody can type into it.
                search.setAdapter(new UnitSearchAdapter(units, this));

                // The view is passed on so that onSearchItemClick can clear it after a pick.
                search.setOnItemClickListener((parent, view, position, id) -> {
                    onSearchItemClick(search, parent, view, position, id);
                });
            }

        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {

            AppUtils.reportError(e);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and super still runs when it fails so that the
        // activity is created before finish.
        boolean layoutSet = AppUtils.setLayoutSafely(this, R.layout.activity_home);
        super.onCreate(savedInstanceState);
        if (!layoutSet) {
            finish();
            return;
        }
        try {

            // The order matters: setupTabs fills rootId and townHallId from the intent, and the
            // later steps read them; setupBanner's updateBanner also needs the pager.
            setupTabs();
            setupSpeedDial();
            setupBanner();
            setupSearch();
            // This return skips finish on success; a thrown OutOfMemoryError or exception falls
            // through and closes the screen.
            return;

        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {

            AppUtils.reportError(e);

        }
        finish();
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

}
