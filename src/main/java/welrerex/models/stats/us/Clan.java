/*
 * Holds a clan's decoded data with nested location, badge URLs and member list. getAttrList passes
 * the object and the names to skip to AttributeParser. get_pic picks the small badge URL. keep
 * resets many stats fields in place, so it changes what a later getAttrList call reads.
 */
package welrerex.models.stats.us;

import welrerex.models.units.SimpleModel;

import app.units2.AttributeParser;

import java.util.List;

public class Clan{
    public String tag;
    public String name;
    public String type;
    public String description;
    public Location location;
    public UrlContainer badgeUrls;
    public int clanLevel;
    public int clanPoints;
    public int clanVersusPoints;
    public int requiredTrophies;
    public String warFrequency;
    public int warWinStreak;
    public int warWins;
    public int warTies;
    public int warLosses;
    public boolean isWarLogPublic;
    public int members;
    public List<Player> memberList;
    public int rank;
    public int previousRank;

    /**
     * These named fields are left out; the other set number, flag and text fields become display
     * attributes.
     */
    public List<SimpleModel> getAttrList(){
        String[] attrNames = new String[]{"previousRank", "tag", "name", "description", "badge"};
        return AttributeParser.toModelsFromObject(attrNames, this, 0);
    }

    public String get_pic(){
        // Gives empty text rather than null when badgeUrls is missing, but a missing small URL
        // still comes back as null.
        return badgeUrls != null?badgeUrls.small:"";
    }

    /**
     * tag, name, description, location, badgeUrls, members, memberList and rank keep their values.
     */
    public void keep(){
        clanLevel = 0;
        clanPoints = 0;
        clanVersusPoints = 0;
        requiredTrophies = 0;
        warWinStreak = 0;
        warWins = 0;
        warTies = 0;
        warLosses = 0;
        isWarLogPublic = false;
        type = "";
        previousRank = 0;
        warFrequency = "";
    }
}
