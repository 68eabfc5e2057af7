package app.ui;

import welrerex.fragments.HomeFragment;

import com.google.android.material.tabs.TabLayout;

/**
 * Works the other way from HomePageChangeListener: picking a tab moves the pager.
 */
public class  HomeTabSelectedListener implements TabLayout.d_2
{
    public final HomeFragment    fragment;

    public HomeTabSelectedListener(HomeFragment fragment)
    {
        this.fragment       = fragment;
    }

    // a tab was selected: show its page
    @Override
    public void c(TabLayout.g_2 tab) {
        try{
            // tab.e is passed as the page index; any exception is dropped unreported.
            fragment.viewPager.setCurrentItem(tab.e);
        }
        catch(Exception ex)
        {

        }

    }

    @Override
    public void a(TabLayout.g_2 tab) {

    }

    @Override
    public void b(TabLayout.g_2 tab) {

    }

}
