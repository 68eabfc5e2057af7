/*
 * Fills a Material TabLayout with tabs chosen by two inputs held in fields: a search text and a
 * category key. populateTabs takes exactly one branch. A non-empty search text gives one tab per
 * map category. The unit keys, the magic-item key, "funny-base" and all other keys each build
 * their own tabs and add a chosen subset in a fixed order. If the layout still has no tabs
 * afterwards, one Favorites tab is added. addHomeTabs ignores both fields and adds five fixed home
 * tabs. Both methods call addTab, which appends, so calling them again adds more tabs after the
 * ones already there.
 */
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
 * Its inputs sit in public mutable fields that populateTabs reads only when it runs, so a caller
 * can reassign them between construction and the call.
 */
public class TabPopulator {
    /**
     * Compared with equals against fixed keys such as "units_th" or "Type_Root_Maps_bb". It must
     * be non-null whenever searchText is empty, because the first category check dereferences it
     * directly.
     */
    public String category;
    public TabLayout tabLayout;
    /**
     * TextUtils.isEmpty treats both null and "" as empty. Either value sends populateTabs to the
     * category branches instead of the map-category list.
     */
    public String searchText;

    /**
     * Search text is checked before category, so a non-empty search overrides any category. For
     * example, searchText "x" with category "units_th" still produces the map-category tabs, not
     * the unit tabs.
     */
    public void populateTabs() {
        if (!TextUtils.isEmpty(this.searchText)) {
            // One tab per map category; the favorites tab is built but not added here
            Iterator<MapCatModel> it = MapCategoryData.mapCategories().iterator();
            // Tabs appear in the iteration order of the collection returned by mapCategories(). If
            // that collection is empty, nothing is added here and the Favorites fallback at the
            // end fires.
            while (it.hasNext()) {
                MapCatModel next = it.next();
                // newTab only creates a detached tab; it is not shown until addTab is called on
                // it.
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
            // The context lets AppUtils.getCategoryTitle turn each lowercase key ("army",
            // "defense", and so on) into the displayed title.
            Context context = tabLayout.getContext();
            TabLayout.Tab siegeTab = tabLayout.newTab();
            siegeTab.setCustomView(R.layout.item_tab);
            siegeTab.setText(AppUtils.getCategoryTitle("siege_machines", context));
            siegeTab.setIcon(R.drawable.ic_tab_siege_th);
            TabLayout.Tab armyTab = tabLayout.newTab();
            armyTab.setCustomView(R.layout.item_tab);
            armyTab.setText(AppUtils.getCategoryTitle("army", context));
            armyTab.setIcon(category.equals("units_th") ? R.drawable.ic_tab_army_th : R.drawable.ic_tab_army_bb);
            TabLayout.Tab defenseTab = tabLayout.newTab();
            defenseTab.setCustomView(R.layout.item_tab);
            defenseTab.setText(AppUtils.getCategoryTitle("defense", context));
            defenseTab.setIcon(category.equals("units_th") ? R.drawable.ic_tab_defense_th : R.drawable.ic_tab_defense_bb);
            TabLayout.Tab spellsTab = tabLayout.newTab();
            spellsTab.setCustomView(R.layout.item_tab);
            spellsTab.setText(AppUtils.getCategoryTitle("spells", context));
            // Only "units_temporary" gets the tmp spells icon; both "units_th" and "units_bh"
            // resolve to ic_tab_spells_th.
            spellsTab.setIcon(category.equals("units_th") ? R.drawable.ic_tab_spells_th : (!category.equals("units_temporary") ? R.drawable.ic_tab_spells_th : R.drawable.ic_tab_spells_tmp));
            TabLayout.Tab favoritesTab = tabLayout.newTab();
            favoritesTab.setCustomView(R.layout.item_tab);
            favoritesTab.setText("Favorites");
            favoritesTab.setIcon(R.drawable.ic_action_favourite_solid);
            TabLayout.Tab resourcesTab = tabLayout.newTab();
            resourcesTab.setCustomView(R.layout.item_tab);
            resourcesTab.setText(AppUtils.getCategoryTitle("resources", context));
            resourcesTab.setIcon(category.equals("units_th") ? R.drawable.ic_tab_resource_th : R.drawable.ic_tab_resource_bb);
            TabLayout.Tab heroesTab = tabLayout.newTab();
            heroesTab.setCustomView(R.layout.item_tab);
            heroesTab.setText(AppUtils.getCategoryTitle("heroes", context));
            heroesTab.setIcon(category.equals("units_th") ? R.drawable.ic_tab_hero_th : R.drawable.ic_tab_hero_bb);
            TabLayout.Tab trapsTab = tabLayout.newTab();
            trapsTab.setCustomView(R.layout.item_tab);
            trapsTab.setText(AppUtils.getCategoryTitle("traps", context));
            trapsTab.setIcon(category.equals("units_th") ? R.drawable.ic_tab_traps_th : (!category.equals("units_temporary") ? R.drawable.ic_tab_traps_bb : R.drawable.ic_tab_traps_tmp));
            TabLayout.Tab troopsTab = tabLayout.newTab();
            troopsTab.setCustomView(R.layout.item_tab);
            troopsTab.setText(AppUtils.getCategoryTitle("troops", context));
            troopsTab.setIcon(category.equals("units_th") ? R.drawable.ic_tab_troops_th : (!category.equals("units_temporary") ? R.drawable.ic_tab_troops_bb : R.drawable.ic_tab_troops_tmp));
            // Resulting tab counts: "units_temporary" gets 3 (troops, traps, spells), "units_bh"
            // gets 6 (troops, defense, heroes, army, resources, traps), and "units_th" gets 8,
            // with spells and siege placed just before traps.
            if (category.equals("units_temporary")) {
                tabLayout.addTab(troopsTab);
                tabLayout.addTab(trapsTab);
                tabLayout.addTab(spellsTab);
            } else {
                tabLayout.addTab(troopsTab);
                tabLayout.addTab(defenseTab);
                tabLayout.addTab(heroesTab);
                tabLayout.addTab(armyTab);
                tabLayout.addTab(resourcesTab);
                // The spells and siege tabs are added only for "units_th". For "units_bh" the
                // siege tab is built but never reaches the layout.
                if (category.equals("units_th")) {
                    tabLayout.addTab(spellsTab);
                    tabLayout.addTab(siegeTab);
                }
                tabLayout.addTab(trapsTab);
            }
        } else if (this.category.equals("units_magic_item")) {
            Context context = tabLayout.getContext();
            TabLayout.Tab booksTab = tabLayout.newTab();
            booksTab.setCustomView(R.layout.item_tab);
            // Unlike the unit branch, the lookup key starts with a capital letter;
            // getCategoryTitle receives exactly "Books".
            booksTab.setText(AppUtils.getCategoryTitle("Books", context));
            booksTab.setIcon(R.drawable.ic_tab_magic_book);
            TabLayout.Tab potionsTab = tabLayout.newTab();
            potionsTab.setCustomView(R.layout.item_tab);
            potionsTab.setText(AppUtils.getCategoryTitle("Potions", context));
            potionsTab.setIcon(R.drawable.ic_tab_magic_potion);
            TabLayout.Tab runesTab = tabLayout.newTab();
            runesTab.setCustomView(R.layout.item_tab);
            runesTab.setText(AppUtils.getCategoryTitle("Runes", context));
            runesTab.setIcon(R.drawable.ic_tab_magic_rune);
            TabLayout.Tab ringsTab = tabLayout.newTab();
            ringsTab.setCustomView(R.layout.item_tab);
            ringsTab.setText(AppUtils.getCategoryTitle("Rings", context));
            ringsTab.setIcon(R.drawable.ic_tab_magic_ring);
            TabLayout.Tab hammersTab = tabLayout.newTab();
            hammersTab.setCustomView(R.layout.item_tab);
            hammersTab.setText(AppUtils.getCategoryTitle("Hammers", context));
            hammersTab.setIcon(R.drawable.ic_tab_magic_hammer);
            TabLayout.Tab favoritesTab = tabLayout.newTab();
            favoritesTab.setCustomView(R.layout.item_tab);
            favoritesTab.setText("Favorites");
            favoritesTab.setIcon(R.drawable.ic_action_favourite_solid);
            tabLayout.addTab(booksTab);
            tabLayout.addTab(potionsTab);
            tabLayout.addTab(runesTab);
            tabLayout.addTab(ringsTab);
            tabLayout.addTab(hammersTab);
        } else if (this.category.equals("funny-base")) {
            TabLayout.Tab th13Tab = tabLayout.newTab();
            th13Tab.setCustomView(R.layout.item_tab);
            th13Tab.setText("TH 13");
            th13Tab.setIcon(R.drawable.ic_th13);
            TabLayout.Tab th12Tab = tabLayout.newTab();
            th12Tab.setCustomView(R.layout.item_tab);
            th12Tab.setText("TH 12");
            th12Tab.setIcon(R.drawable.ic_th12);
            TabLayout.Tab th11Tab = tabLayout.newTab();
            th11Tab.setCustomView(R.layout.item_tab);
            th11Tab.setText("TH 11");
            th11Tab.setIcon(R.drawable.ic_th11);
            TabLayout.Tab th10Tab = tabLayout.newTab();
            th10Tab.setCustomView(R.layout.item_tab);
            th10Tab.setText("TH 10");
            th10Tab.setIcon(R.drawable.ic_th10);
            TabLayout.Tab th9Tab = tabLayout.newTab();
            th9Tab.setCustomView(R.layout.item_tab);
            th9Tab.setText("TH 9");
            th9Tab.setIcon(R.drawable.ic_th9);
            TabLayout.Tab th8Tab = tabLayout.newTab();
            th8Tab.setCustomView(R.layout.item_tab);
            th8Tab.setText("TH 8");
            th8Tab.setIcon(R.drawable.ic_th8);
            TabLayout.Tab th7Tab = tabLayout.newTab();
            th7Tab.setCustomView(R.layout.item_tab);
            th7Tab.setText("TH 7");
            th7Tab.setIcon(R.drawable.ic_th7);
            TabLayout.Tab th6Tab = tabLayout.newTab();
            th6Tab.setCustomView(R.layout.item_tab);
            th6Tab.setText("TH 6");
            th6Tab.setIcon(R.drawable.ic_th6);
            TabLayout.Tab allTab = tabLayout.newTab();
            allTab.setCustomView(R.layout.item_tab);
            allTab.setText("ALL");
            allTab.setIcon(R.drawable.ic_map_24dp);
            // The "ALL" tab is added first so it sits at position 0, ahead of the per-level tabs,
            // even though it is built last.
            tabLayout.addTab(allTab);
            tabLayout.addTab(th13Tab);
            tabLayout.addTab(th12Tab);
            tabLayout.addTab(th11Tab);
            tabLayout.addTab(th10Tab);
            tabLayout.addTab(th9Tab);
            tabLayout.addTab(th8Tab);
            tabLayout.addTab(th7Tab);
            tabLayout.addTab(th6Tab);
        } else {
            TabLayout.Tab th13Tab = tabLayout.newTab();
            th13Tab.setCustomView(R.layout.item_tab);
            th13Tab.setText("Town Hall 13");
            // Both arms of each ternary on th13 to th10 pick the same icon, so these four tabs
            // look the same for every key that adds them.
            th13Tab.setIcon(category.equals("Type_Root_Maps_th") ? R.drawable.ic_th13 : R.drawable.ic_th13);
            TabLayout.Tab th12Tab = tabLayout.newTab();
            th12Tab.setCustomView(R.layout.item_tab);
            th12Tab.setText("Town Hall 12");
            th12Tab.setIcon(category.equals("Type_Root_Maps_th") ? R.drawable.ic_th12 : R.drawable.ic_th12);
            TabLayout.Tab th11Tab = tabLayout.newTab();
            th11Tab.setCustomView(R.layout.item_tab);
            th11Tab.setText("Town Hall 11");
            th11Tab.setIcon(category.equals("Type_Root_Maps_th") ? R.drawable.ic_th11 : R.drawable.ic_th11);
            TabLayout.Tab th10Tab = tabLayout.newTab();
            th10Tab.setCustomView(R.layout.item_tab);
            th10Tab.setText("Town Hall 10");
            th10Tab.setIcon(category.equals("Type_Root_Maps_th") ? R.drawable.ic_th10 : R.drawable.ic_th10);
            TabLayout.Tab hall9Tab = tabLayout.newTab();
            hall9Tab.setCustomView(R.layout.item_tab);
            hall9Tab.setText("Town Hall 9");
            // The label is "Town Hall 9" for "Type_Root_Maps_th" and "Cat_Guide_Video_TH", and
            // "Builder Hall 9" for any other key. The icon on the next line follows the same split
            // between ic_th9 and ic_bb9.
            hall9Tab.setText(category.equals("Type_Root_Maps_th") ? "Town Hall 9" : category.equals("Cat_Guide_Video_TH") ? "Town Hall 9" : "Builder Hall 9");
            hall9Tab.setIcon(!category.equals("Type_Root_Maps_th") ? category.equals("Cat_Guide_Video_TH") ? R.drawable.ic_th9 : R.drawable.ic_bb9 : R.drawable.ic_th9);
            TabLayout.Tab hall8Tab = tabLayout.newTab();
            hall8Tab.setCustomView(R.layout.item_tab);
            hall8Tab.setText(category.equals("Type_Root_Maps_th") ? "Town Hall 8" : category.equals("Cat_Guide_Video_TH") ? "Town Hall 8" : "Builder Hall 8");
            hall8Tab.setIcon(!category.equals("Type_Root_Maps_th") ? category.equals("Cat_Guide_Video_TH") ? R.drawable.ic_th8 : R.drawable.ic_bb8 : R.drawable.ic_th8);
            TabLayout.Tab hall7Tab = tabLayout.newTab();
            hall7Tab.setCustomView(R.layout.item_tab);
            // From this tab downward only "Type_Root_Maps_th" gets Town Hall labels.
            // "Cat_Guide_Video_TH" never adds hall7 or lower, so it needs no case here.
            hall7Tab.setText(category.equals("Type_Root_Maps_th") ? "Town Hall 7" : "Builder Hall 7");
            hall7Tab.setIcon(category.equals("Type_Root_Maps_th") ? R.drawable.ic_th7 : R.drawable.ic_bb7);
            TabLayout.Tab hall6Tab = tabLayout.newTab();
            hall6Tab.setCustomView(R.layout.item_tab);
            hall6Tab.setText(category.equals("Type_Root_Maps_th") ? "Town Hall 6" : "Builder Hall 6");
            hall6Tab.setIcon(category.equals("Type_Root_Maps_th") ? R.drawable.ic_th6 : R.drawable.ic_bb6);
            TabLayout.Tab hall5Tab = tabLayout.newTab();
            hall5Tab.setCustomView(R.layout.item_tab);
            hall5Tab.setText(category.equals("Type_Root_Maps_th") ? "Town Hall 5" : "Builder Hall 5");
            hall5Tab.setIcon(category.equals("Type_Root_Maps_th") ? R.drawable.ic_th5 : R.drawable.ic_bb5);
            TabLayout.Tab hall4Tab = tabLayout.newTab();
            hall4Tab.setCustomView(R.layout.item_tab);
            hall4Tab.setText(category.equals("Type_Root_Maps_th") ? "Town Hall 4" : "Builder Hall 4");
            hall4Tab.setIcon(category.equals("Type_Root_Maps_th") ? R.drawable.ic_th4 : R.drawable.ic_bb4);
            TabLayout.Tab hall3Tab = tabLayout.newTab();
            hall3Tab.setCustomView(R.layout.item_tab);
            hall3Tab.setText(category.equals("Type_Root_Maps_th") ? "Town Hall 3" : "Builder Hall 5");
            hall3Tab.setIcon(category.equals("Type_Root_Maps_th") ? R.drawable.ic_th3 : R.drawable.ic_bb5);
            TabLayout.Tab trollTab = tabLayout.newTab();
            trollTab.setCustomView(R.layout.item_tab);
            trollTab.setIcon(R.drawable.ic_tab_map_hybrid);
            trollTab.setText("Troll Base");
            TabLayout.Tab favoritesTab = tabLayout.newTab();
            favoritesTab.setCustomView(R.layout.item_tab);
            favoritesTab.setText("Favorites");
            favoritesTab.setIcon(R.drawable.ic_action_favourite_solid);
            // Worked trace for "Type_Root_Maps_th": th13 to th10 here, hall9 to hall4 in the third
            // block, then hall3, giving 11 tabs all labelled Town Hall. "Cat_Guide_Video_TH" gets
            // th13 to th10 plus hall9 and hall8, giving 6 tabs.
            if (category.equals("Type_Root_Maps_th") || category.equals("Cat_Guide_Video_TH")) {
                tabLayout.addTab(th13Tab);
                tabLayout.addTab(th12Tab);
                tabLayout.addTab(th11Tab);
                tabLayout.addTab(th10Tab);
            }
            // This block and the next add hall9 and hall8 under disjoint conditions, so neither
            // tab is added twice for any key.
            if (category.equals("Cat_Guide_Video_TH")) {
                tabLayout.addTab(hall9Tab);
                tabLayout.addTab(hall8Tab);
            }
            // For "Type_Root_Maps_bb" and "Cat_Guide_Video_BB" this is the only block that
            // matches. They get 6 tabs, Builder Hall 9 down to 4, with bb icons.
            if (category.equals("Type_Root_Maps_th") || category.equals("Type_Root_Maps_bb") || category.equals("Cat_Guide_Video_BB")) {
                tabLayout.addTab(hall9Tab);
                tabLayout.addTab(hall8Tab);
                tabLayout.addTab(hall7Tab);
                tabLayout.addTab(hall6Tab);
                tabLayout.addTab(hall5Tab);
                tabLayout.addTab(hall4Tab);
            }
            if (category.equals("Type_Root_Maps_th")) {
                tabLayout.addTab(hall3Tab);
            }
            // Any "funny-base" key has already been taken by the earlier branch, so for keys
            // reaching this point this condition does not hold and the troll tab is not added.
            if (category.equals("funny-base")) {
                tabLayout.addTab(trollTab);
            }
            // The wallpaper tabs are built only inside this block, so other keys never create
            // them. "Type_Root_Wp" ends up with exactly these two tabs.
            if (category.equals("Type_Root_Wp")) {
                TabLayout.Tab cocWallpaperTab = tabLayout.newTab();
                cocWallpaperTab.setCustomView(R.layout.item_tab);
                cocWallpaperTab.setIcon(R.drawable.ic_tab_wp_coc);
                cocWallpaperTab.setText("CoC Wallpapers");
                TabLayout.Tab royaleWallpaperTab = tabLayout.newTab();
                royaleWallpaperTab.setCustomView(R.layout.item_tab);
                royaleWallpaperTab.setIcon(R.drawable.ic_tab_wp_royale);
                royaleWallpaperTab.setText("Royale Wallpapers");
                tabLayout.addTab(cocWallpaperTab);
                tabLayout.addTab(royaleWallpaperTab);
            }
        }
        // Fall back to a single Favorites tab when nothing was added
        if (this.tabLayout.getTabCount() <= 0) {
            // The count includes tabs that were in the layout before this call. A layout that
            // already had tabs gets no Favorites tab, even when this call added nothing.
            TabLayout.Tab favoritesTab = tabLayout.newTab();
            favoritesTab.setCustomView(R.layout.item_tab);
            favoritesTab.setText("Favorites");
            favoritesTab.setIcon(R.drawable.ic_action_favourite_solid);
            tabLayout.addTab(favoritesTab);
        }
    }

    /**
     * Builds the top-level home tabs from string resources, so their labels are localized. It
     * ignores category and searchText, and it can be called without ever calling populateTabs.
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
        // The five tabs are appended in the order map, unit, rank, calc, guide. On an empty layout
        // they take positions 0 to 4.
        tabLayout.addTab(mapTab);
        tabLayout.addTab(unitTab);
        tabLayout.addTab(rankTab);
        tabLayout.addTab(calcTab);
        tabLayout.addTab(guideTab);
    }

    /**
     * Only stores the three references without copying or checking them. tabLayout must be
     * non-null, because both methods call it right away.
     */
    public TabPopulator(String searchText, String category, TabLayout tabLayout) {
        this.category = category;
        this.tabLayout = tabLayout;
        this.searchText = searchText;
    }
}
