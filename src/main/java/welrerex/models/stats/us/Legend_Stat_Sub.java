/*
 * Holds one season's id, rank and trophy count.
 */
package welrerex.models.stats.us;

public class Legend_Stat_Sub{
    public String id;
    public int rank;
    public int trophies;
}
