package app.util;

import welrerex.models.stats.us.Location;
import welrerex.models.units.HomeModel;

import com.codevelop.pro.cocmaps.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The category tree down to the stats categories (each page points at its parent by id) and the
 * season list of the legend ranking.
 */
public class AppData
{

    /**
     * Every page of the tree; each call builds new models, so a caller may change the ones it
     * gets. Children keep the order they are shown in as tabs.
     */
    public static List<HomeModel> getHomeModels()
    {
        // Roots come first, then each group before the categories that point at it.
        List<HomeModel> pages = new ArrayList<>();

        // Roots have an empty parent id; none of them carries a bundled drawable.
        pages.add(new HomeModel("Type_Root_Maps", "Maps & Layouts", 0, ""));
        pages.add(new HomeModel("Type_Root_Units", "CoC Items", 0, ""));
        pages.add(new HomeModel("Type_Root_Stats", "Top Players, Clans", 0, ""));
        pages.add(new HomeModel("Type_Root_Tool", "Gems - XP Calc", 0, ""));
        pages.add(new HomeModel("Type_Root_Guide", "Guide - Tips", 0, ""));

        // Only the stats root has children in this tree; the other roots have none.
        pages.add(new HomeModel("Type_Stats_Clans", "Top Clans", 0, "Type_Root_Stats"));
        pages.add(new HomeModel("Type_Stats_Players", "Top Players", 0, "Type_Root_Stats"));
        pages.add(new HomeModel("Type_Stats_Search", "Find Clans, Players", 0, "Type_Root_Stats"));

        // Player and clan categories share the trophy drawables and titles; only their ids tell
        // them apart.
        pages.add(new HomeModel("Cat_Stats_Players_Trophies", "Trophies", R.drawable.ic_stats_trophy, "Type_Stats_Players"));
        pages.add(new HomeModel("Cat_Stats_Players_Versus_Trophies", "Versus Trophies", R.drawable.ic_stats_versus_trophy, "Type_Stats_Players"));
        pages.add(new HomeModel("Cat_Stats_Players_Legend_Trophies", "Legend Trophies", R.drawable.ic_stats_legend_trophy, "Type_Stats_Players"));

        pages.add(new HomeModel("Cat_Stats_Clans_Trophies", "Trophies", R.drawable.ic_stats_trophy, "Type_Stats_Clans"));
        pages.add(new HomeModel("Cat_Stats_Clans_Versus_Trophies", "Versus Trophies", R.drawable.ic_stats_versus_trophy, "Type_Stats_Clans"));

        return pages;
    }

    /**
     * The page with this id, or null when the tree has none.
     */
    public static HomeModel findHomeModel(String id)
    {
        // The tree is rebuilt on every lookup, so the page returned is a new model.
        for (HomeModel page : getHomeModels())
        {
            // The page's id is the receiver, so a null id matches nothing and the method returns
            // null.
            if (page.id.equals(id))
            {
                return page;
            }
        }
        return null;
    }

    /**
     * The legend seasons, newest first: the running season (empty id, so no season is asked
     * for), then the twelve months before this one with the API's "yyyy-MM" season id.
     */
    public static List<Location> buildMonthLocations()
    {
        ArrayList<Location> seasons = new ArrayList<>();

        Location current = new Location();
        current.id = "";
        current.name = "Current Season";
        seasons.add(current);

        // Locale.US keeps ASCII digits and English month names whatever the device locale is.
        SimpleDateFormat idFormat = new SimpleDateFormat("yyyy-MM", Locale.US);
        SimpleDateFormat nameFormat = new SimpleDateFormat("MMMM yyyy", Locale.US);
        Calendar month = Calendar.getInstance();
        // The current month is never listed by id, only as the current season. Run in any March,
        // the entries run from February of that year back to March of the year before.
        for (int i = 0; i < 12; i++)
        {
            // Moving to day 1 before stepping back keeps each step exactly one calendar month,
            // whatever today's day is.
            month.set(Calendar.DAY_OF_MONTH, 1);
            month.add(Calendar.MONTH, -1);

            Location season = new Location();
            season.id = idFormat.format(month.getTime());
            season.name = nameFormat.format(month.getTime());
            seasons.add(season);
        }
        return seasons;
    }
}
