package app.home;

import android.content.Context;

import c.m.d.r;
import c.m.d.z;

/**
 * A pager adapter whose page count is fixed at construction.
 */
public class TabPagerAdapter extends z
{

    /**
     * Read by c() as the page count; changing it later needs the pager to be told the data
     * changed.
     */
    public int count;

    public TabPagerAdapter(Context context, r fm, int count)
    {
        super(fm);
        this.count = count;
    }

    @Override
    public int c()
    {
        return this.count;
    }
}
