/*
 * Holds a league's id, name and icon URLs.
 */
package welrerex.models.stats.us;

public class League{
    public int id;
    public String name;
    public UrlContainer iconUrls;
}
