package app.ui;

import androidx.viewpager.widget.ViewPager;

import welrerex.fragments.HomeFragment;

/**
 * Keeps the fragment's tabs in step with the pager.
 */
public class  HomePageChangeListener implements ViewPager.i_2
{
    public final HomeFragment    fragment;

    @Override
    public void a(int i, float v, int i1) {

    }

    @Override
    public void b(int i) {

    }

    // a page became current: select its tab
    @Override
    public void c(int i) {
        try{
            // Any exception is dropped without being reported or logged.
            fragment.tabLayout.g(i).a();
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
