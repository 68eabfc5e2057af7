package app.ui;

import welrerex.fragments.HomeFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Works the other way from HomePageChangeListener: picking a tab moves the pager.
 */
public class  HomeTabSelectedListener implements TabLayout.OnTabSelectedListener
{
    public final HomeFragment    fragment;

    public HomeTabSelectedListener(HomeFragment fragment)
    {
        this.fragment       = fragment;
    }

    // a tab was selected: show its page
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try{
            // The tab's position is passed as the page index; any exception is dropped unreported.
            fragment.viewPager.setCurrentItem(tab.getPosition());
        }
        catch(Exception ex)
        {

        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

}
