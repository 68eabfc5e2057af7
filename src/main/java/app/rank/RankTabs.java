package app.rank;

import app.util.AppData;

import welrerex.models.units.HomeModel;

import com.codevelop.pro.cocmaps.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class RankTabs
{
    public static TabLayout tabLayout;

    public static void populateTabs(String parentUnitTypeId, TabLayout newTabLayout)
    {
        // Kept in a static field, so each call replaces the layout any earlier call stored.
        RankTabs.tabLayout             = newTabLayout;
        List<HomeModel> allPages       = AppData.getHomeModels();
        ArrayList<HomeModel> children  = new ArrayList<>();

        for (HomeModel page : allPages)
        {
            // A page whose parentId is null throws here; children keep the order AppData returns.
            if (page.parentId.equals(parentUnitTypeId))
            {
                children.add(page);
            }
        }

        for (final HomeModel child : children)
        {
            HomeModel homeModel   = AppData.findHomeModel(child.id);

            TabLayout.g_2 tab  = RankTabs.tabLayout.h();

            tab.b(R.layout.rank_item_tab);
            // The tab's a_5 field is given the model id.
            tab.a_5           = homeModel.id;
            tab.f(homeModel.name);
            tab.c(homeModel.imgResId);

            // The flag passed is whether b_4 is still empty, so it depends on what the layout held
            // before this call.
            newTabLayout.a(tab, newTabLayout.b_4.isEmpty());
        }
    }

    public static String getTabName(String tabId)
    {
        return  AppData.findHomeModel(tabId).name;
    }
}
