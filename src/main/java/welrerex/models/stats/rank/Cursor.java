/*
 * Holds the after value that Api_Stats_Res_US.get_paging_after returns.
 */
package welrerex.models.stats.rank;

public class Cursor{
    public String after;
}
