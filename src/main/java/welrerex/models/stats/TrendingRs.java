/*
 * Pairs a trending icon with a colour, both stored as ints.
 */
package welrerex.models.stats;

public class TrendingRs {
    public int trending_icon;
    public int trending_color;

    public TrendingRs(int icon, int color) {
        this.trending_color = color;
        this.trending_icon = icon;


    }
}
