/*
 * Groups current, best and previous season figures with legendTrophies.
 */
package welrerex.models.stats.us;

public class Legend_Stat{
    public Legend_Stat_Sub currentSeason;
    public Legend_Stat_Sub bestSeason;
    public Legend_Stat_Sub previousSeason;
    public int legendTrophies;
}
