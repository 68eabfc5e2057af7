package app.home;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * A pager adapter whose page count is fixed at construction.
 */
public class TabPagerAdapter extends FragmentPagerAdapter
{

    /**
     * Read by getCount() as the page count; changing it later needs the pager to be told the data
     * changed.
     */
    public int count;

    public TabPagerAdapter(Context context, FragmentManager fm, int count)
    {
        super(fm);
        this.count = count;
    }

    @Override
    public int getCount()
    {
        return this.count;
    }

    /**
     * Pages follow the order of the home tabs: map, unit, rank, calc, guide.
     */
    @Override
    public Fragment getItem(int position)
    {
        String[] typeIds = {"Type_Root_Maps", "Type_Root_Units", "Type_Root_Stats", "Type_Root_Tool", "Type_Root_Guide"};
        return HomeFragment.newInstance(typeIds[position]);
    }
}
