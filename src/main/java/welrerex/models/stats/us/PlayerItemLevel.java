/*
 * One troop, hero or spell level entry; get_pic builds its picture from the name via
 * AppUtils.stickerUrl.
 */
package welrerex.models.stats.us;

import app.base.AppUtils;

public class PlayerItemLevel{
    public String name;
    public int level;
    public int maxLevel;
    public String village;

    public String get_pic(){
        return AppUtils.stickerUrl(name);
    }
}
