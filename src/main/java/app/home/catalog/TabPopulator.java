package app.home.catalog;

import android.content.Context;
import android.text.TextUtils;

import app.data.MapCategoryData;
import app.base.AppUtils;

import welrerex.models.MapCatModel;

import com.codevelop.pro.cocmaps.R;
import com.google.android.material.tabs.TabLayout;

import java.util.Iterator;

/**
 * Builds the tab strip for a catalog screen, either from the search state and category or with the
 * fixed home tabs.
 */
public class TabPopulator {
    public String category;
    public TabLayout tabLayout;
    public String searchText;

    public void populateTabs() {
        // A non-empty search text takes precedence over the category, so this branch never reads
        // category and it may be null here. Every later branch calls equals on category, so it
        // must be non-null when searchText is null or empty.
        if (!TextUtils.isEmpty(this.searchText)) {
            // One tab per map category; the favorites tab is built but not added here
            TabLayout tabLayout = this.tabLayout;
            Iterator<MapCatModel> it = MapCategoryData.mapCategories().iterator();
            while (it.hasNext()) {
                MapCatModel next = it.next();
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setCustomView(R.layout.item_tab);
                tab.setText(next.name);
                tab.setIcon(next.iconId);
                tabLayout.addTab(tab);
            }
            TabLayout.Tab favoritesTab = tabLayout.newTab();
            favoritesTab.setCustomView(R.layout.item_tab);
            favoritesTab.setText("Favorites");
            favoritesTab.setIcon(R.drawable.ic_action_favourite_solid);
        } else if (this.category.equals("units_th") || this.category.equals("units_bh") || this.category.equals("units_temporary")) {
            TabLayout tabLayout2 = this.tabLayout;
            String str = this.category;
            Context context = tabLayout2.getContext();
            TabLayout.Tab siegeTab = tabLayout2.newTab();
            siegeTab.setCustomView(R.layout.item_tab);
            siegeTab.setText(AppUtils.getCategoryTitle("siege_machines", context));
            siegeTab.setIcon(R.drawable.ic_tab_siege_th);
            TabLayout.Tab armyTab = tabLayout2.newTab();
            armyTab.setCustomView(R.layout.item_tab);
            armyTab.setText(AppUtils.getCategoryTitle("army", context));
            armyTab.setIcon(str.equals("units_th") ? R.drawable.ic_tab_army_th : R.drawable.ic_tab_army_bb);
            TabLayout.Tab defenseTab = tabLayout2.newTab();
            defenseTab.setCustomView(R.layout.item_tab);
            defenseTab.setText(AppUtils.getCategoryTitle("defense", context));
            defenseTab.setIcon(str.equals("units_th") ? R.drawable.ic_tab_defense_th : R.drawable.ic_tab_defense_bb);
            TabLayout.Tab spellsTab = tabLayout2.newTab();
            spellsTab.setCustomView(R.layout.item_tab);
            spellsTab.setText(AppUtils.getCategoryTitle("spells", context));
            // Both units_th and units_bh get the TH spells icon; only units_temporary gets its
            // own.
            spellsTab.setIcon(str.equals("units_th") ? R.drawable.ic_tab_spells_th : (!str.equals("units_temporary") ? R.drawable.ic_tab_spells_th : R.drawable.ic_tab_spells_tmp));
            TabLayout.Tab favoritesTab = tabLayout2.newTab();
            favoritesTab.setCustomView(R.layout.item_tab);
            favoritesTab.setText("Favorites");
            favoritesTab.setIcon(R.drawable.ic_action_favourite_solid);
            TabLayout.Tab resourcesTab = tabLayout2.newTab();
            resourcesTab.setCustomView(R.layout.item_tab);
            resourcesTab.setText(AppUtils.getCategoryTitle("resources", context));
            resourcesTab.setIcon(str.equals("units_th") ? R.drawable.ic_tab_resource_th : R.drawable.ic_tab_resource_bb);
            TabLayout.Tab heroesTab = tabLayout2.newTab();
            heroesTab.setCustomView(R.layout.item_tab);
            heroesTab.setText(AppUtils.getCategoryTitle("heroes", context));
            heroesTab.setIcon(str.equals("units_th") ? R.drawable.ic_tab_hero_th : R.drawable.ic_tab_hero_bb);
            TabLayout.Tab trapsTab = tabLayout2.newTab();
            trapsTab.setCustomView(R.layout.item_tab);
            trapsTab.setText(AppUtils.getCategoryTitle("traps", context));
            // The traps icon has three cases: TH for units_th, tmp for units_temporary, and BB for
            // units_bh.
            trapsTab.setIcon(str.equals("units_th") ? R.drawable.ic_tab_traps_th : (!str.equals("units_temporary") ? R.drawable.ic_tab_traps_bb : R.drawable.ic_tab_traps_tmp));
            TabLayout.Tab troopsTab = tabLayout2.newTab();
            troopsTab.setCustomView(R.layout.item_tab);
            troopsTab.setText(AppUtils.getCategoryTitle("troops", context));
            troopsTab.setIcon(str.equals("units_th") ? R.drawable.ic_tab_troops_th : (!str.equals("units_temporary") ? R.drawable.ic_tab_troops_bb : R.drawable.ic_tab_troops_tmp));
            // units_temporary adds only troops, traps and spells, in that order. The army,
            // defense, heroes, resources and siege tabs built above are not added for it.
            if (str.equals("units_temporary")) {
                tabLayout2.addTab(troopsTab);
                tabLayout2.addTab(trapsTab);
                tabLayout2.addTab(spellsTab);
            } else {
                tabLayout2.addTab(troopsTab);
                tabLayout2.addTab(defenseTab);
                tabLayout2.addTab(heroesTab);
                tabLayout2.addTab(armyTab);
                tabLayout2.addTab(resourcesTab);
                // Spells and siege are added only for units_th and sit before traps. For example,
                // units_bh gets 6 tabs (troops, defense, heroes, army, resources, traps) and
                // units_th gets 8.
                if (str.equals("units_th")) {
                    tabLayout2.addTab(spellsTab);
                    tabLayout2.addTab(siegeTab);
                }
                tabLayout2.addTab(trapsTab);
            }
        } else if (this.category.equals("units_magic_item")) {
            TabLayout tabLayout3 = this.tabLayout;
            Context context2 = tabLayout3.getContext();
            TabLayout.Tab booksTab = tabLayout3.newTab();
            booksTab.setCustomView(R.layout.item_tab);
            booksTab.setText(AppUtils.getCategoryTitle("Books", context2));
            booksTab.setIcon(R.drawable.ic_tab_magic_book);
            TabLayout.Tab potionsTab = tabLayout3.newTab();
            potionsTab.setCustomView(R.layout.item_tab);
            potionsTab.setText(AppUtils.getCategoryTitle("Potions", context2));
            potionsTab.setIcon(R.drawable.ic_tab_magic_potion);
            TabLayout.Tab runesTab = tabLayout3.newTab();
            runesTab.setCustomView(R.layout.item_tab);
            runesTab.setText(AppUtils.getCategoryTitle("Runes", context2));
            runesTab.setIcon(R.drawable.ic_tab_magic_rune);
            TabLayout.Tab ringsTab = tabLayout3.newTab();
            ringsTab.setCustomView(R.layout.item_tab);
            ringsTab.setText(AppUtils.getCategoryTitle("Rings", context2));
            ringsTab.setIcon(R.drawable.ic_tab_magic_ring);
            TabLayout.Tab hammersTab = tabLayout3.newTab();
            hammersTab.setCustomView(R.layout.item_tab);
            hammersTab.setText(AppUtils.getCategoryTitle("Hammers", context2));
            hammersTab.setIcon(R.drawable.ic_tab_magic_hammer);
            TabLayout.Tab favoritesTab = tabLayout3.newTab();
            favoritesTab.setCustomView(R.layout.item_tab);
            favoritesTab.setText("Favorites");
            favoritesTab.setIcon(R.drawable.ic_action_favourite_solid);
            tabLayout3.addTab(booksTab);
            tabLayout3.addTab(potionsTab);
            tabLayout3.addTab(runesTab);
            tabLayout3.addTab(ringsTab);
            tabLayout3.addTab(hammersTab);
        } else if (this.category.equals("funny-base")) {
            TabLayout tabLayout4 = this.tabLayout;
            TabLayout.Tab th13Tab = tabLayout4.newTab();
            th13Tab.setCustomView(R.layout.item_tab);
            th13Tab.setText("TH 13");
            th13Tab.setIcon(R.drawable.ic_th13);
            TabLayout.Tab th12Tab = tabLayout4.newTab();
            th12Tab.setCustomView(R.layout.item_tab);
            th12Tab.setText("TH 12");
            th12Tab.setIcon(R.drawable.ic_th12);
            TabLayout.Tab th11Tab = tabLayout4.newTab();
            th11Tab.setCustomView(R.layout.item_tab);
            th11Tab.setText("TH 11");
            th11Tab.setIcon(R.drawable.ic_th11);
            TabLayout.Tab th10Tab = tabLayout4.newTab();
            th10Tab.setCustomView(R.layout.item_tab);
            th10Tab.setText("TH 10");
            th10Tab.setIcon(R.drawable.ic_th10);
            TabLayout.Tab th9Tab = tabLayout4.newTab();
            th9Tab.setCustomView(R.layout.item_tab);
            th9Tab.setText("TH 9");
            th9Tab.setIcon(R.drawable.ic_th9);
            TabLayout.Tab th8Tab = tabLayout4.newTab();
            th8Tab.setCustomView(R.layout.item_tab);
            th8Tab.setText("TH 8");
            th8Tab.setIcon(R.drawable.ic_th8);
            TabLayout.Tab th7Tab = tabLayout4.newTab();
            th7Tab.setCustomView(R.layout.item_tab);
            th7Tab.setText("TH 7");
            th7Tab.setIcon(R.drawable.ic_th7);
            TabLayout.Tab th6Tab = tabLayout4.newTab();
            th6Tab.setCustomView(R.layout.item_tab);
            th6Tab.setText("TH 6");
            th6Tab.setIcon(R.drawable.ic_th6);
            TabLayout.Tab allTab = tabLayout4.newTab();
            allTab.setCustomView(R.layout.item_tab);
            allTab.setText("ALL");
            allTab.setIcon(R.drawable.ic_map_24dp);
            tabLayout4.addTab(allTab);
            tabLayout4.addTab(th13Tab);
            tabLayout4.addTab(th12Tab);
            tabLayout4.addTab(th11Tab);
            tabLayout4.addTab(th10Tab);
            tabLayout4.addTab(th9Tab);
            tabLayout4.addTab(th8Tab);
            tabLayout4.addTab(th7Tab);
            tabLayout4.addTab(th6Tab);
        } else {
            // This branch handles Type_Root_Maps_th, Cat_Guide_Video_TH, Type_Root_Maps_bb,
            // Cat_Guide_Video_BB and Type_Root_Wp. Any other category adds nothing here, which
            // leaves the Favorites fallback below.
            TabLayout tabLayout5 = this.tabLayout;
            String str2 = this.category;
            TabLayout.Tab th13Tab = tabLayout5.newTab();
            th13Tab.setCustomView(R.layout.item_tab);
            th13Tab.setText("Town Hall 13");
            // Both outcomes are the same drawable, so the TH 13 to TH 10 icons do not depend on
            // the category.
            th13Tab.setIcon(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th13 : R.drawable.ic_th13);
            TabLayout.Tab th12Tab = tabLayout5.newTab();
            th12Tab.setCustomView(R.layout.item_tab);
            th12Tab.setText("Town Hall 12");
            th12Tab.setIcon(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th12 : R.drawable.ic_th12);
            TabLayout.Tab th11Tab = tabLayout5.newTab();
            th11Tab.setCustomView(R.layout.item_tab);
            th11Tab.setText("Town Hall 11");
            th11Tab.setIcon(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th11 : R.drawable.ic_th11);
            TabLayout.Tab th10Tab = tabLayout5.newTab();
            th10Tab.setCustomView(R.layout.item_tab);
            th10Tab.setText("Town Hall 10");
            th10Tab.setIcon(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th10 : R.drawable.ic_th10);
            TabLayout.Tab hall9Tab = tabLayout5.newTab();
            hall9Tab.setCustomView(R.layout.item_tab);
            hall9Tab.setText("Town Hall 9");
            // This label replaces the one set just above it. Both TH categories get Town Hall;
            // every other category gets Builder Hall.
            hall9Tab.setText(str2.equals("Type_Root_Maps_th") ? "Town Hall 9" : str2.equals("Cat_Guide_Video_TH") ? "Town Hall 9" : "Builder Hall 9");
            hall9Tab.setIcon(!str2.equals("Type_Root_Maps_th") ? str2.equals("Cat_Guide_Video_TH") ? R.drawable.ic_th9 : R.drawable.ic_bb9 : R.drawable.ic_th9);
            TabLayout.Tab hall8Tab = tabLayout5.newTab();
            hall8Tab.setCustomView(R.layout.item_tab);
            hall8Tab.setText(str2.equals("Type_Root_Maps_th") ? "Town Hall 8" : str2.equals("Cat_Guide_Video_TH") ? "Town Hall 8" : "Builder Hall 8");
            hall8Tab.setIcon(!str2.equals("Type_Root_Maps_th") ? str2.equals("Cat_Guide_Video_TH") ? R.drawable.ic_th8 : R.drawable.ic_bb8 : R.drawable.ic_th8);
            TabLayout.Tab hall7Tab = tabLayout5.newTab();
            hall7Tab.setCustomView(R.layout.item_tab);
            // From hall 7 down, only Type_Root_Maps_th gives a Town Hall label. Cat_Guide_Video_TH
            // never adds these tabs, so it needs no case of its own.
            hall7Tab.setText(str2.equals("Type_Root_Maps_th") ? "Town Hall 7" : "Builder Hall 7");
            hall7Tab.setIcon(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th7 : R.drawable.ic_bb7);
            TabLayout.Tab hall6Tab = tabLayout5.newTab();
            hall6Tab.setCustomView(R.layout.item_tab);
            hall6Tab.setText(str2.equals("Type_Root_Maps_th") ? "Town Hall 6" : "Builder Hall 6");
            hall6Tab.setIcon(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th6 : R.drawable.ic_bb6);
            TabLayout.Tab hall5Tab = tabLayout5.newTab();
            hall5Tab.setCustomView(R.layout.item_tab);
            hall5Tab.setText(str2.equals("Type_Root_Maps_th") ? "Town Hall 5" : "Builder Hall 5");
            hall5Tab.setIcon(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th5 : R.drawable.ic_bb5);
            TabLayout.Tab hall4Tab = tabLayout5.newTab();
            hall4Tab.setCustomView(R.layout.item_tab);
            hall4Tab.setText(str2.equals("Type_Root_Maps_th") ? "Town Hall 4" : "Builder Hall 4");
            hall4Tab.setIcon(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th4 : R.drawable.ic_bb4);
            TabLayout.Tab hall3Tab = tabLayout5.newTab();
            hall3Tab.setCustomView(R.layout.item_tab);
            hall3Tab.setText(str2.equals("Type_Root_Maps_th") ? "Town Hall 3" : "Builder Hall 5");
            hall3Tab.setIcon(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th3 : R.drawable.ic_bb5);
            TabLayout.Tab trollTab = tabLayout5.newTab();
            trollTab.setCustomView(R.layout.item_tab);
            trollTab.setIcon(R.drawable.ic_tab_map_hybrid);
            trollTab.setText("Troll Base");
            TabLayout.Tab favoritesTab = tabLayout5.newTab();
            favoritesTab.setCustomView(R.layout.item_tab);
            favoritesTab.setText("Favorites");
            favoritesTab.setIcon(R.drawable.ic_action_favourite_solid);
            // For example, Type_Root_Maps_th gets TH 13 to TH 10, then halls 9 to 4, then hall 3,
            // for 11 tabs. Cat_Guide_Video_TH gets TH 13 to TH 10 plus halls 9 and 8, for 6 tabs.
            if (str2.equals("Type_Root_Maps_th") || str2.equals("Cat_Guide_Video_TH")) {
                tabLayout5.addTab(th13Tab);
                tabLayout5.addTab(th12Tab);
                tabLayout5.addTab(th11Tab);
                tabLayout5.addTab(th10Tab);
            }
            // This condition never holds together with the one below, so hall 9 and hall 8 are
            // added at most once.
            if (str2.equals("Cat_Guide_Video_TH")) {
                tabLayout5.addTab(hall9Tab);
                tabLayout5.addTab(hall8Tab);
            }
            // The builder categories Type_Root_Maps_bb and Cat_Guide_Video_BB get only halls 9 to
            // 4, with Builder Hall labels and bb icons, for 6 tabs.
            if (str2.equals("Type_Root_Maps_th") || str2.equals("Type_Root_Maps_bb") || str2.equals("Cat_Guide_Video_BB")) {
                tabLayout5.addTab(hall9Tab);
                tabLayout5.addTab(hall8Tab);
                tabLayout5.addTab(hall7Tab);
                tabLayout5.addTab(hall6Tab);
                tabLayout5.addTab(hall5Tab);
                tabLayout5.addTab(hall4Tab);
            }
            if (str2.equals("Type_Root_Maps_th")) {
                tabLayout5.addTab(hall3Tab);
            }
            if (str2.equals("funny-base")) {
                tabLayout5.addTab(trollTab);
            }
            // The wallpaper category gets exactly these two tabs and none of the hall tabs built
            // above.
            if (str2.equals("Type_Root_Wp")) {
                TabLayout.Tab cocWallpaperTab = tabLayout5.newTab();
                cocWallpaperTab.setCustomView(R.layout.item_tab);
                cocWallpaperTab.setIcon(R.drawable.ic_tab_wp_coc);
                cocWallpaperTab.setText("CoC Wallpapers");
                TabLayout.Tab royaleWallpaperTab = tabLayout5.newTab();
                royaleWallpaperTab.setCustomView(R.layout.item_tab);
                royaleWallpaperTab.setIcon(R.drawable.ic_tab_wp_royale);
                royaleWallpaperTab.setText("Royale Wallpapers");
                tabLayout5.addTab(cocWallpaperTab);
                tabLayout5.addTab(royaleWallpaperTab);
            }
        }
        // Fall back to a single Favorites tab when nothing was added
        if (this.tabLayout.getTabCount() <= 0) {
            TabLayout tabLayout6 = this.tabLayout;
            TabLayout.Tab favoritesTab = tabLayout6.newTab();
            favoritesTab.setCustomView(R.layout.item_tab);
            favoritesTab.setText("Favorites");
            favoritesTab.setIcon(R.drawable.ic_action_favourite_solid);
            tabLayout6.addTab(favoritesTab);
        }
    }

    /**
     * Adds the five home tabs in a fixed order: map, unit, rank, calc, guide. Unlike the catalog
     * tabs, their labels are string resource ids rather than text.
     */
    public void addHomeTabs() {
        TabLayout.Tab mapTab = this.tabLayout.newTab();
        mapTab.setCustomView(R.layout.item_tab);
        mapTab.setText(R.string.home_cat_tab_map);
        mapTab.setIcon(R.drawable.ic_map_24dp);
        TabLayout.Tab unitTab = this.tabLayout.newTab();
        unitTab.setCustomView(R.layout.item_tab);
        unitTab.setText(R.string.home_cat_tab_unit);
        unitTab.setIcon(R.drawable.ic_streetview_24dp);
        TabLayout.Tab rankTab = this.tabLayout.newTab();
        rankTab.setCustomView(R.layout.item_tab);
        rankTab.setText(R.string.home_cat_tab_rank);
        rankTab.setIcon(R.drawable.ic_trending_up_24dp);
        TabLayout.Tab calcTab = this.tabLayout.newTab();
        calcTab.setCustomView(R.layout.item_tab);
        calcTab.setText(R.string.home_cat_tab_calc);
        calcTab.setIcon(R.drawable.ic_iso_24dp);
        TabLayout.Tab guideTab = this.tabLayout.newTab();
        guideTab.setCustomView(R.layout.item_tab);
        guideTab.setText(R.string.home_cat_tab_guide);
        guideTab.setIcon(R.drawable.ic_help_24dp);
        AppUtils.isAllowed();
        TabLayout tabLayout = this.tabLayout;
        tabLayout.addTab(mapTab);
        TabLayout tabLayout2 = this.tabLayout;
        tabLayout2.addTab(unitTab);
        TabLayout tabLayout3 = this.tabLayout;
        tabLayout3.addTab(rankTab);
        TabLayout tabLayout4 = this.tabLayout;
        tabLayout4.addTab(calcTab);
        TabLayout tabLayout5 = this.tabLayout;
        tabLayout5.addTab(guideTab);
    }

    /**
     * The parameters run searchText, category, tabLayout, which is not the field order, so callers
     * must pass them in this order.
     */
    public TabPopulator(String searchText, String category, TabLayout tabLayout) {
        this.category = category;
        this.tabLayout = tabLayout;
        this.searchText = searchText;
    }
}
