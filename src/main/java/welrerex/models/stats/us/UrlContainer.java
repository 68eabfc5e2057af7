/*
 * Holds small, medium and large image URLs; Clan.get_pic uses small.
 */
package welrerex.models.stats.us;

public class UrlContainer{
    public String small;
    public String large;
    public String medium;
}
