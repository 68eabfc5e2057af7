/*
 * Plain holder for one achievement: stars, value, target, texts and village.
 */
package welrerex.models.stats.us;

public class Achievement{
    public String name;
    public int stars;
    public int value;
    public int target;
    public String info;
    public String completionInfo;
    public String village;
}
