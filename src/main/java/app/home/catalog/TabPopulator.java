package app.home.catalog;

import android.content.Context;
import android.text.TextUtils;

import app.data.MapCategoryData;
import app.util.AppUtils;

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
                TabLayout.Tab tab = tabLayout.h();
                tab.b(R.layout.item_tab);
                tab.f(next.name);
                tab.c(next.iconId);
                tabLayout.a(tab, tabLayout.b_4.isEmpty());
            }
            TabLayout.Tab favoritesTab = tabLayout.h();
            favoritesTab.b(R.layout.item_tab);
            favoritesTab.f("Favorites");
            favoritesTab.c(R.drawable.ic_action_favourite_solid);
        } else if (this.category.equals("units_th") || this.category.equals("units_bh") || this.category.equals("units_temporary")) {
            TabLayout tabLayout2 = this.tabLayout;
            String str = this.category;
            Context context = tabLayout2.getContext();
            TabLayout.Tab siegeTab = tabLayout2.h();
            siegeTab.b(R.layout.item_tab);
            siegeTab.f(AppUtils.getLocalizedString("siege_machines", context));
            siegeTab.c(R.drawable.ic_tab_siege_th);
            TabLayout.Tab armyTab = tabLayout2.h();
            armyTab.b(R.layout.item_tab);
            armyTab.f(AppUtils.getLocalizedString("army", context));
            armyTab.c(str.equals("units_th") ? R.drawable.ic_tab_army_th : R.drawable.ic_tab_army_bb);
            TabLayout.Tab defenseTab = tabLayout2.h();
            defenseTab.b(R.layout.item_tab);
            defenseTab.f(AppUtils.getLocalizedString("defense", context));
            defenseTab.c(str.equals("units_th") ? R.drawable.ic_tab_defense_th : R.drawable.ic_tab_defense_bb);
            TabLayout.Tab spellsTab = tabLayout2.h();
            spellsTab.b(R.layout.item_tab);
            spellsTab.f(AppUtils.getLocalizedString("spells", context));
            // Both units_th and units_bh get the TH spells icon; only units_temporary gets its
            // own.
            spellsTab.c(str.equals("units_th") ? R.drawable.ic_tab_spells_th : (!str.equals("units_temporary") ? R.drawable.ic_tab_spells_th : R.drawable.ic_tab_spells_tmp));
            TabLayout.Tab favoritesTab = tabLayout2.h();
            favoritesTab.b(R.layout.item_tab);
            favoritesTab.f("Favorites");
            favoritesTab.c(R.drawable.ic_action_favourite_solid);
            TabLayout.Tab resourcesTab = tabLayout2.h();
            resourcesTab.b(R.layout.item_tab);
            resourcesTab.f(AppUtils.getLocalizedString("resources", context));
            resourcesTab.c(str.equals("units_th") ? R.drawable.ic_tab_resource_th : R.drawable.ic_tab_resource_bb);
            TabLayout.Tab heroesTab = tabLayout2.h();
            heroesTab.b(R.layout.item_tab);
            heroesTab.f(AppUtils.getLocalizedString("heroes", context));
            heroesTab.c(str.equals("units_th") ? R.drawable.ic_tab_hero_th : R.drawable.ic_tab_hero_bb);
            TabLayout.Tab trapsTab = tabLayout2.h();
            trapsTab.b(R.layout.item_tab);
            trapsTab.f(AppUtils.getLocalizedString("traps", context));
            // The traps icon has three cases: TH for units_th, tmp for units_temporary, and BB for
            // units_bh.
            trapsTab.c(str.equals("units_th") ? R.drawable.ic_tab_traps_th : (!str.equals("units_temporary") ? R.drawable.ic_tab_traps_bb : R.drawable.ic_tab_traps_tmp));
            TabLayout.Tab troopsTab = tabLayout2.h();
            troopsTab.b(R.layout.item_tab);
            troopsTab.f(AppUtils.getLocalizedString("troops", context));
            troopsTab.c(str.equals("units_th") ? R.drawable.ic_tab_troops_th : (!str.equals("units_temporary") ? R.drawable.ic_tab_troops_bb : R.drawable.ic_tab_troops_tmp));
            // units_temporary adds only troops, traps and spells, in that order. The army,
            // defense, heroes, resources and siege tabs built above are not added for it.
            if (str.equals("units_temporary")) {
                tabLayout2.a(troopsTab, tabLayout2.b_4.isEmpty());
                tabLayout2.a(trapsTab, tabLayout2.b_4.isEmpty());
                tabLayout2.a(spellsTab, tabLayout2.b_4.isEmpty());
            } else {
                tabLayout2.a(troopsTab, tabLayout2.b_4.isEmpty());
                tabLayout2.a(defenseTab, tabLayout2.b_4.isEmpty());
                tabLayout2.a(heroesTab, tabLayout2.b_4.isEmpty());
                tabLayout2.a(armyTab, tabLayout2.b_4.isEmpty());
                tabLayout2.a(resourcesTab, tabLayout2.b_4.isEmpty());
                // Spells and siege are added only for units_th and sit before traps. For example,
                // units_bh gets 6 tabs (troops, defense, heroes, army, resources, traps) and
                // units_th gets 8.
                if (str.equals("units_th")) {
                    tabLayout2.a(spellsTab, tabLayout2.b_4.isEmpty());
                    tabLayout2.a(siegeTab, tabLayout2.b_4.isEmpty());
                }
                tabLayout2.a(trapsTab, tabLayout2.b_4.isEmpty());
            }
        } else if (this.category.equals("units_magic_item")) {
            TabLayout tabLayout3 = this.tabLayout;
            Context context2 = tabLayout3.getContext();
            TabLayout.Tab booksTab = tabLayout3.h();
            booksTab.b(R.layout.item_tab);
            booksTab.f(AppUtils.getLocalizedString("Books", context2));
            booksTab.c(R.drawable.ic_tab_magic_book);
            TabLayout.Tab potionsTab = tabLayout3.h();
            potionsTab.b(R.layout.item_tab);
            potionsTab.f(AppUtils.getLocalizedString("Potions", context2));
            potionsTab.c(R.drawable.ic_tab_magic_potion);
            TabLayout.Tab runesTab = tabLayout3.h();
            runesTab.b(R.layout.item_tab);
            runesTab.f(AppUtils.getLocalizedString("Runes", context2));
            runesTab.c(R.drawable.ic_tab_magic_rune);
            TabLayout.Tab ringsTab = tabLayout3.h();
            ringsTab.b(R.layout.item_tab);
            ringsTab.f(AppUtils.getLocalizedString("Rings", context2));
            ringsTab.c(R.drawable.ic_tab_magic_ring);
            TabLayout.Tab hammersTab = tabLayout3.h();
            hammersTab.b(R.layout.item_tab);
            hammersTab.f(AppUtils.getLocalizedString("Hammers", context2));
            hammersTab.c(R.drawable.ic_tab_magic_hammer);
            TabLayout.Tab favoritesTab = tabLayout3.h();
            favoritesTab.b(R.layout.item_tab);
            favoritesTab.f("Favorites");
            favoritesTab.c(R.drawable.ic_action_favourite_solid);
            tabLayout3.a(booksTab, tabLayout3.b_4.isEmpty());
            tabLayout3.a(potionsTab, tabLayout3.b_4.isEmpty());
            tabLayout3.a(runesTab, tabLayout3.b_4.isEmpty());
            tabLayout3.a(ringsTab, tabLayout3.b_4.isEmpty());
            tabLayout3.a(hammersTab, tabLayout3.b_4.isEmpty());
        } else if (this.category.equals("funny-base")) {
            TabLayout tabLayout4 = this.tabLayout;
            TabLayout.Tab th13Tab = tabLayout4.h();
            th13Tab.b(R.layout.item_tab);
            th13Tab.f("TH 13");
            th13Tab.c(R.drawable.ic_th13);
            TabLayout.Tab th12Tab = tabLayout4.h();
            th12Tab.b(R.layout.item_tab);
            th12Tab.f("TH 12");
            th12Tab.c(R.drawable.ic_th12);
            TabLayout.Tab th11Tab = tabLayout4.h();
            th11Tab.b(R.layout.item_tab);
            th11Tab.f("TH 11");
            th11Tab.c(R.drawable.ic_th11);
            TabLayout.Tab th10Tab = tabLayout4.h();
            th10Tab.b(R.layout.item_tab);
            th10Tab.f("TH 10");
            th10Tab.c(R.drawable.ic_th10);
            TabLayout.Tab th9Tab = tabLayout4.h();
            th9Tab.b(R.layout.item_tab);
            th9Tab.f("TH 9");
            th9Tab.c(R.drawable.ic_th9);
            TabLayout.Tab th8Tab = tabLayout4.h();
            th8Tab.b(R.layout.item_tab);
            th8Tab.f("TH 8");
            th8Tab.c(R.drawable.ic_th8);
            TabLayout.Tab th7Tab = tabLayout4.h();
            th7Tab.b(R.layout.item_tab);
            th7Tab.f("TH 7");
            th7Tab.c(R.drawable.ic_th7);
            TabLayout.Tab th6Tab = tabLayout4.h();
            th6Tab.b(R.layout.item_tab);
            th6Tab.f("TH 6");
            th6Tab.c(R.drawable.ic_th6);
            TabLayout.Tab allTab = tabLayout4.h();
            allTab.b(R.layout.item_tab);
            allTab.f("ALL");
            allTab.c(R.drawable.ic_map_24dp);
            tabLayout4.a(allTab, tabLayout4.b_4.isEmpty());
            tabLayout4.a(th13Tab, tabLayout4.b_4.isEmpty());
            tabLayout4.a(th12Tab, tabLayout4.b_4.isEmpty());
            tabLayout4.a(th11Tab, tabLayout4.b_4.isEmpty());
            tabLayout4.a(th10Tab, tabLayout4.b_4.isEmpty());
            tabLayout4.a(th9Tab, tabLayout4.b_4.isEmpty());
            tabLayout4.a(th8Tab, tabLayout4.b_4.isEmpty());
            tabLayout4.a(th7Tab, tabLayout4.b_4.isEmpty());
            tabLayout4.a(th6Tab, tabLayout4.b_4.isEmpty());
        } else {
            // This branch handles Type_Root_Maps_th, Cat_Guide_Video_TH, Type_Root_Maps_bb,
            // Cat_Guide_Video_BB and Type_Root_Wp. Any other category adds nothing here, which
            // leaves the Favorites fallback below.
            TabLayout tabLayout5 = this.tabLayout;
            String str2 = this.category;
            TabLayout.Tab th13Tab = tabLayout5.h();
            th13Tab.b(R.layout.item_tab);
            th13Tab.f("Town Hall 13");
            // Both outcomes are the same drawable, so the TH 13 to TH 10 icons do not depend on
            // the category.
            th13Tab.c(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th13 : R.drawable.ic_th13);
            TabLayout.Tab th12Tab = tabLayout5.h();
            th12Tab.b(R.layout.item_tab);
            th12Tab.f("Town Hall 12");
            th12Tab.c(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th12 : R.drawable.ic_th12);
            TabLayout.Tab th11Tab = tabLayout5.h();
            th11Tab.b(R.layout.item_tab);
            th11Tab.f("Town Hall 11");
            th11Tab.c(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th11 : R.drawable.ic_th11);
            TabLayout.Tab th10Tab = tabLayout5.h();
            th10Tab.b(R.layout.item_tab);
            th10Tab.f("Town Hall 10");
            th10Tab.c(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th10 : R.drawable.ic_th10);
            TabLayout.Tab hall9Tab = tabLayout5.h();
            hall9Tab.b(R.layout.item_tab);
            hall9Tab.f("Town Hall 9");
            // This label replaces the one set just above it. Both TH categories get Town Hall;
            // every other category gets Builder Hall.
            hall9Tab.f(str2.equals("Type_Root_Maps_th") ? "Town Hall 9" : str2.equals("Cat_Guide_Video_TH") ? "Town Hall 9" : "Builder Hall 9");
            hall9Tab.c(!str2.equals("Type_Root_Maps_th") ? str2.equals("Cat_Guide_Video_TH") ? R.drawable.ic_th9 : R.drawable.ic_bb9 : R.drawable.ic_th9);
            TabLayout.Tab hall8Tab = tabLayout5.h();
            hall8Tab.b(R.layout.item_tab);
            hall8Tab.f(str2.equals("Type_Root_Maps_th") ? "Town Hall 8" : str2.equals("Cat_Guide_Video_TH") ? "Town Hall 8" : "Builder Hall 8");
            hall8Tab.c(!str2.equals("Type_Root_Maps_th") ? str2.equals("Cat_Guide_Video_TH") ? R.drawable.ic_th8 : R.drawable.ic_bb8 : R.drawable.ic_th8);
            TabLayout.Tab hall7Tab = tabLayout5.h();
            hall7Tab.b(R.layout.item_tab);
            // From hall 7 down, only Type_Root_Maps_th gives a Town Hall label. Cat_Guide_Video_TH
            // never adds these tabs, so it needs no case of its own.
            hall7Tab.f(str2.equals("Type_Root_Maps_th") ? "Town Hall 7" : "Builder Hall 7");
            hall7Tab.c(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th7 : R.drawable.ic_bb7);
            TabLayout.Tab hall6Tab = tabLayout5.h();
            hall6Tab.b(R.layout.item_tab);
            hall6Tab.f(str2.equals("Type_Root_Maps_th") ? "Town Hall 6" : "Builder Hall 6");
            hall6Tab.c(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th6 : R.drawable.ic_bb6);
            TabLayout.Tab hall5Tab = tabLayout5.h();
            hall5Tab.b(R.layout.item_tab);
            hall5Tab.f(str2.equals("Type_Root_Maps_th") ? "Town Hall 5" : "Builder Hall 5");
            hall5Tab.c(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th5 : R.drawable.ic_bb5);
            TabLayout.Tab hall4Tab = tabLayout5.h();
            hall4Tab.b(R.layout.item_tab);
            hall4Tab.f(str2.equals("Type_Root_Maps_th") ? "Town Hall 4" : "Builder Hall 4");
            hall4Tab.c(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th4 : R.drawable.ic_bb4);
            TabLayout.Tab hall3Tab = tabLayout5.h();
            hall3Tab.b(R.layout.item_tab);
            hall3Tab.f(str2.equals("Type_Root_Maps_th") ? "Town Hall 3" : "Builder Hall 5");
            hall3Tab.c(str2.equals("Type_Root_Maps_th") ? R.drawable.ic_th3 : R.drawable.ic_bb5);
            TabLayout.Tab trollTab = tabLayout5.h();
            trollTab.b(R.layout.item_tab);
            trollTab.c(R.drawable.ic_tab_map_hybrid);
            trollTab.f("Troll Base");
            TabLayout.Tab favoritesTab = tabLayout5.h();
            favoritesTab.b(R.layout.item_tab);
            favoritesTab.f("Favorites");
            favoritesTab.c(R.drawable.ic_action_favourite_solid);
            // For example, Type_Root_Maps_th gets TH 13 to TH 10, then halls 9 to 4, then hall 3,
            // for 11 tabs. Cat_Guide_Video_TH gets TH 13 to TH 10 plus halls 9 and 8, for 6 tabs.
            if (str2.equals("Type_Root_Maps_th") || str2.equals("Cat_Guide_Video_TH")) {
                tabLayout5.a(th13Tab, tabLayout5.b_4.isEmpty());
                tabLayout5.a(th12Tab, tabLayout5.b_4.isEmpty());
                tabLayout5.a(th11Tab, tabLayout5.b_4.isEmpty());
                tabLayout5.a(th10Tab, tabLayout5.b_4.isEmpty());
            }
            // This condition never holds together with the one below, so hall 9 and hall 8 are
            // added at most once.
            if (str2.equals("Cat_Guide_Video_TH")) {
                tabLayout5.a(hall9Tab, tabLayout5.b_4.isEmpty());
                tabLayout5.a(hall8Tab, tabLayout5.b_4.isEmpty());
            }
            // The builder categories Type_Root_Maps_bb and Cat_Guide_Video_BB get only halls 9 to
            // 4, with Builder Hall labels and bb icons, for 6 tabs.
            if (str2.equals("Type_Root_Maps_th") || str2.equals("Type_Root_Maps_bb") || str2.equals("Cat_Guide_Video_BB")) {
                tabLayout5.a(hall9Tab, tabLayout5.b_4.isEmpty());
                tabLayout5.a(hall8Tab, tabLayout5.b_4.isEmpty());
                tabLayout5.a(hall7Tab, tabLayout5.b_4.isEmpty());
                tabLayout5.a(hall6Tab, tabLayout5.b_4.isEmpty());
                tabLayout5.a(hall5Tab, tabLayout5.b_4.isEmpty());
                tabLayout5.a(hall4Tab, tabLayout5.b_4.isEmpty());
            }
            if (str2.equals("Type_Root_Maps_th")) {
                tabLayout5.a(hall3Tab, tabLayout5.b_4.isEmpty());
            }
            if (str2.equals("funny-base")) {
                tabLayout5.a(trollTab, tabLayout5.b_4.isEmpty());
            }
            // The wallpaper category gets exactly these two tabs and none of the hall tabs built
            // above.
            if (str2.equals("Type_Root_Wp")) {
                TabLayout.Tab cocWallpaperTab = tabLayout5.h();
                cocWallpaperTab.b(R.layout.item_tab);
                cocWallpaperTab.c(R.drawable.ic_tab_wp_coc);
                cocWallpaperTab.f("CoC Wallpapers");
                TabLayout.Tab royaleWallpaperTab = tabLayout5.h();
                royaleWallpaperTab.b(R.layout.item_tab);
                royaleWallpaperTab.c(R.drawable.ic_tab_wp_royale);
                royaleWallpaperTab.f("Royale Wallpapers");
                tabLayout5.a(cocWallpaperTab, tabLayout5.b_4.isEmpty());
                tabLayout5.a(royaleWallpaperTab, tabLayout5.b_4.isEmpty());
            }
        }
        // Fall back to a single Favorites tab when nothing was added
        if (this.tabLayout.getTabCount() <= 0) {
            TabLayout tabLayout6 = this.tabLayout;
            TabLayout.Tab favoritesTab = tabLayout6.h();
            favoritesTab.b(R.layout.item_tab);
            favoritesTab.f("Favorites");
            favoritesTab.c(R.drawable.ic_action_favourite_solid);
            tabLayout6.a(favoritesTab, tabLayout6.b_4.isEmpty());
        }
    }

    /**
     * Adds the five home tabs in a fixed order: map, unit, rank, calc, guide. Unlike the catalog
     * tabs, their labels are string resource ids rather than text.
     */
    public void addHomeTabs() {
        TabLayout.Tab mapTab = this.tabLayout.h();
        mapTab.b(R.layout.item_tab);
        mapTab.e(R.string.home_cat_tab_map);
        mapTab.c(R.drawable.ic_map_24dp);
        TabLayout.Tab unitTab = this.tabLayout.h();
        unitTab.b(R.layout.item_tab);
        unitTab.e(R.string.home_cat_tab_unit);
        unitTab.c(R.drawable.ic_streetview_24dp);
        TabLayout.Tab rankTab = this.tabLayout.h();
        rankTab.b(R.layout.item_tab);
        rankTab.e(R.string.home_cat_tab_rank);
        rankTab.c(R.drawable.ic_trending_up_24dp);
        TabLayout.Tab calcTab = this.tabLayout.h();
        calcTab.b(R.layout.item_tab);
        calcTab.e(R.string.home_cat_tab_calc);
        calcTab.c(R.drawable.ic_iso_24dp);
        TabLayout.Tab guideTab = this.tabLayout.h();
        guideTab.b(R.layout.item_tab);
        guideTab.e(R.string.home_cat_tab_guide);
        guideTab.c(R.drawable.ic_help_24dp);
        AppUtils.isEnabled();
        TabLayout tabLayout = this.tabLayout;
        tabLayout.a(mapTab, tabLayout.b_4.isEmpty());
        TabLayout tabLayout2 = this.tabLayout;
        tabLayout2.a(unitTab, tabLayout2.b_4.isEmpty());
        TabLayout tabLayout3 = this.tabLayout;
        tabLayout3.a(rankTab, tabLayout3.b_4.isEmpty());
        TabLayout tabLayout4 = this.tabLayout;
        tabLayout4.a(calcTab, tabLayout4.b_4.isEmpty());
        TabLayout tabLayout5 = this.tabLayout;
        tabLayout5.a(guideTab, tabLayout5.b_4.isEmpty());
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
