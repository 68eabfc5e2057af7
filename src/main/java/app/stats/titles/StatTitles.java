package app.stats.titles;

/**
 * Screen titles for the stats detail categories.
 */
public class StatTitles {

    /**
     * "Cat_Stats_Clans_Detail" gives the clan title; any other category gives the player title,
     * the same split Rank_Detail_Activity makes.
     */
    public static String titleFor(String catId) {
        // With the constant first, a null catId gives the player title and does not throw.
        if ("Cat_Stats_Clans_Detail".equals(catId)) {
            return "Clan Detail";
        }
        return "Player Detail";
    }
}
