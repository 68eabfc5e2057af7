package app.ui;

import androidx.viewpager.widget.ViewPager;

import welrerex.fragments.HomeFragment;

/**
 * Keeps the fragment's tabs in step with the pager.
 */
public class  HomePageChangeListener implements ViewPager.OnPageChangeListener
{
    public final HomeFragment    fragment;

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    // a page became current: select its tab
    @Override
    public void onPageSelected(int i) {
        try{
            // Any exception is dropped without being reported or logged.
            fragment.tabLayout.getTabAt(i).select();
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
