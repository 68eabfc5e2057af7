/*
 * Holds one ranked entry, whose fields can describe either a player or a clan. isClan treats the
 * entry as a clan when any clan-only count is positive, and getClan then builds a Clan from the
 * shared fields. getPic turns characterId into a unit image URL.
 */
package welrerex.models.stats;

import android.text.TextUtils;

import welrerex.models.stats.us.Clan;
import welrerex.models.stats.us.League;
import welrerex.models.stats.us.Location;
import welrerex.models.stats.us.UrlContainer;

import app.format.LayoutMetrics;

@SuppressWarnings("unused")
public class StatModel {
    public String characterId;
    public String name;
    public int members;
    public int clanLevel;
    public int clanVersusPoints;
    public int clanPoints;
    public UrlContainer badgeUrls;

    public int rank;

    public String tag;


    public int previousRank;
    public int trophies;
    public int versusTrophies;

    //exp
    public int expLevel;
    public int attackWins;
    public int defenseWins;
    public int versusBattleWins;
    public Location location;
    public League league;

    //clan
    public Clan clan;


    /**
     * When isClan is false, this returns the clan field unchanged, which may be null. When it is
     * true, it replaces that field with a new Clan on every call.
     */
    public Clan getClan() {
        if (isClan()) {
            Clan clanModel = new Clan();
            clanModel.name = name;
            clanModel.tag = tag;
            clanModel.members = members;
            clanModel.badgeUrls = badgeUrls;
            clan = clanModel;
        }
        return clan;
    }

    public String getPic() {
        if (TextUtils.isEmpty(characterId))
            return "";

        String picName;
        // Only the first two dash-separated parts are joined with an underscore; any later parts
        // are dropped.
        if (characterId.contains("-")) {
            String[] parts = characterId.split("-");
            picName = LayoutMetrics.capitalize(parts[0]) + "_"
                    + LayoutMetrics.capitalize(parts[1]);
        } else {
            picName = LayoutMetrics.capitalize(characterId);
        }

        if (picName.equals("King"))
            picName = "Barbarian_King";
        if (picName.equals("Pekka"))
            picName = "PEKKA";

        // Digits 1 and 2 both select the "1_2" image, and 3 and 4 select "3_4". replace swaps
        // every occurrence of that digit in the name, and any other digit leaves the name as it
        // is.
        int lastDigit = LayoutMetrics.lastDigit(picName);
        if (lastDigit >= 1 && lastDigit <= 2)
            picName = picName.replace(lastDigit + "", "1_2");
        if (lastDigit >= 3 && lastDigit <= 4)
            picName = picName.replace(lastDigit + "", "3_4");

        return "https://www.clasher.us/images/coc/units/" + picName + ".png";
    }


    public boolean isClan() {
        return members > 0
                || clanLevel > 0
                || clanVersusPoints > 0
                || clanPoints > 0;
    }
}
