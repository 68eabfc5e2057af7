/*
 * Keeps the home fragment's tab row in step with its pager: when a page becomes current, the tab
 * at the same index is selected, and scroll events are ignored.
 */
package app.ui;

import androidx.viewpager.widget.ViewPager;

import welrerex.fragments.HomeFragment;

public class  HomePageChangeListener implements ViewPager.OnPageChangeListener
{
    public final HomeFragment    fragment;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    // a page became current: select its tab
    @Override
    public void onPageSelected(int position) {
        try{
            // getTabAt gives null for an index with no tab; the exception that follows is caught
            // and dropped.
            fragment.tabLayout.getTabAt(position).select();
        }
        catch (Exception ex)
        {

        }

    }

    public HomePageChangeListener(HomeFragment fragment)
    {
        this.fragment       = fragment;
    }
}
