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

    public static void populateTabs(String parentTypeId, TabLayout newTabLayout)
    {
        // Kept in a static field, so each call replaces the layout any earlier call stored.
        RankTabs.tabLayout             = newTabLayout;
        List<HomeModel> allPages       = AppData.getHomeModels();
        ArrayList<HomeModel> children  = new ArrayList<>();

        for (HomeModel page : allPages)
        {
            // A page whose parentId is null throws here; children keep the order AppData returns.
            if (page.parentId.equals(parentTypeId))
            {
                children.add(page);
            }
        }

        for (final HomeModel child : children)
        {
            HomeModel homeModel   = AppData.findHomeModel(child.id);

            TabLayout.Tab tab  = RankTabs.tabLayout.newTab();

            tab.setCustomView(R.layout.rank_item_tab);
            // The tab's tag is given the model id.
            tab.setTag(homeModel.id);
            tab.setText(homeModel.name);
            tab.setIcon(homeModel.imgResId);

            // addTab selects the tab only when the layout holds no tab yet, so it depends on what
            // the layout held before this call.
            newTabLayout.addTab(tab);
        }
    }

    public static String getTabName(String tabId)
    {
        return  AppData.findHomeModel(tabId).name;
    }
}
