package app.adapters;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.data.MapCategoryData;
import app.home.catalog.HomeCategories;
import app.ui.lists.UnitListFragment;

import welrerex.models.units.HomeModel;

/**
 * The pages of a category screen, one UnitListFragment a tab. Pages follow the tab order that
 * TabPopulator gives the same rootId and town hall id, so a page sits at its tab's position; the
 * pager keeps each page under the "android:switcher:" tag that HomeActivity looks it up by.
 */
public class TabPagerAdapter extends FragmentPagerAdapter
{
    public Context context;
    public int count;
    public String rootId;
    public String thId;

    public TabPagerAdapter(Context context, FragmentManager fm, int count, String rootId, String thId)
    {
        super(fm);
        this.context = context;
        this.count = count;
        // Null becomes "" so the equals tests below cannot throw; such a root ends on the
        // favourites page.
        this.rootId = rootId == null ? "" : rootId;
        // Null or empty means this is not a town hall screen.
        this.thId = thId;
    }

    @Override
    public int getCount()
    {
        return this.count;
    }

    @Override
    public Fragment getItem(int position)
    {
        String[] page = getPageIds(position);
        // getPageIds returns root, type, category, while newInstance takes type, category, a flag,
        // then root.
        return UnitListFragment.newInstance(page[1], page[2], false, page[0]);
    }

    /**
     * The list root, type and category of a page, in that order. A town hall id gives its map
     * categories, e.g. "town-hall-12" with "war-base"; a unit root gives its unit types under
     * that root; a guide category gives its guides; anything else is the favourites list.
     */
    public String[] getPageIds(int position)
    {
        // A town hall id wins over rootId, whatever rootId is.
        if (!TextUtils.isEmpty(thId))
        {
            // Positions past the four categories fall through to the favourites page.
            if (position < MapCategoryData.mapCategories().size())
                return new String[]{"Type_Root_Maps", thId, MapCategoryData.mapCategories().get(position).id};
        }
        else
        if (rootId.equals("units_th"))
        {
            String[] types = {"troops", "defense", "heroes", "army", "resources", "spells", "siege_machines", "traps"};
            if (position < types.length)
                return new String[]{"Type_Root_Units", types[position], rootId};
        }
        else
        if (rootId.equals("units_bh"))
        {
            String[] types = {"troops", "defense", "heroes", "army", "resources", "traps"};
            if (position < types.length)
                return new String[]{"Type_Root_Units", types[position], rootId};
        }
        else
        if (rootId.equals("units_temporary"))
        {
            String[] types = {"troops", "traps", "spells"};
            if (position < types.length)
                return new String[]{"Type_Root_Units", types[position], rootId};
        }
        else
        if (rootId.equals("units_magic_item"))
        {
            String[] types = {"Books", "Potions", "Runes", "Rings", "Hammers"};
            if (position < types.length)
                return new String[]{"Type_Root_Units", types[position], rootId};
        }
        else
        if (rootId.equals("funny-base"))
        {
            // The first tab is ALL, then one tab a town hall from 13 down to 6.
            if (position == 0)
                return new String[]{"Type_Root_Maps", "funny-base", "funny-base"};
            // Positions 1 to 8 give 14 - 1 = 13 down to 14 - 8 = 6.
            if (position <= 8)
                return new String[]{"Type_Root_Maps", "town-hall-" + (14 - position), "funny-base"};
        }
        else
        if (rootId.equals("Type_Root_Maps_th"))
        {
            // Town halls 13 down to 3.
            if (position <= 10)
                return new String[]{"Type_Root_Maps", "town-hall-" + (13 - position), rootId};
        }
        else
        if (rootId.equals("Type_Root_Maps_bb"))
        {
            // Builder halls 9 down to 4.
            if (position <= 5)
                return new String[]{"Type_Root_Maps", "builder-hall-" + (9 - position), rootId};
        }
        else
        if (rootId.equals("Cat_Guide_Video_TH"))
        {
            // Town halls 13 down to 8.
            if (position <= 5)
                return new String[]{"Type_Root_Guide", "town-hall-" + (13 - position), rootId};
        }
        else
        if (rootId.equals("Cat_Guide_Video_BB"))
        {
            // Builder halls 9 down to 4.
            if (position <= 5)
                return new String[]{"Type_Root_Guide", "builder-hall-" + (9 - position), rootId};
        }
        else
        if (rootId.equals("Type_Root_Wp"))
        {
            String[] types = {"clash-of-clans-wallpapers", "clash-royale-wallpapers"};
            if (position < types.length)
                return new String[]{"Type_Root_Wp", types[position], types[position]};
        }
        else
        {
            // A guide category has a single page listing its guides.
            for (HomeModel guide : new HomeCategories(context).getGuides())
            {
                if (guide.id.equals(rootId))
                    return new String[]{"Type_Root_Guide", rootId, rootId};
            }
        }
        // The Favorites tab TabPopulator falls back to.
        return new String[]{"Type_Root_Units", "Type_CoC_Favorite", rootId};
    }
}
