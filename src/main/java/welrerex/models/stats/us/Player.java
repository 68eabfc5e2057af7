/*
 * Holds one player's decoded stats: counters, role, clan, league, troop, hero and spell levels,
 * achievements and legend statistics. getAttrList gives AttributeParser the object and three names
 * to skip, and reads the live fields. Calling keep first therefore changes what it sees.
 */
package welrerex.models.stats.us;

import welrerex.models.units.SimpleModel;

import app.units2.AttributeParser;

import java.util.List;

public class Player{

    public String tag;
    public String name;
    public int townHallLevel;
    public int expLevel;
    public int trophies;
    public int bestTrophies;
    public int versusTrophies;
    public int bestVersusTrophies;
    public int warStars;
    public int attackWins;
    public int defenseWins;
    public int builderHallLevel;
    public int versusBattleWins;
    public String role;
    public int donations;
    public int donationsReceived;
    public Clan clan;
    public League league;
    public int previousClanRank;
    public int previousRank;
    public List<PlayerItemLevel> troops;
    public List<PlayerItemLevel> heroes;
    public List<PlayerItemLevel> spells;
    public List<Achievement> achievements;
    public int rank;
    public int clanRank;
    public Legend_Stat legendStatistics;

    /**
     * Zeroes wins, war stars, best trophies, both previous ranks and both hall levels; trophies,
     * versusTrophies, expLevel, donations, rank and clanRank keep their values.
     */
    public void keep(){
        attackWins = 0;
        bestTrophies = 0;
        versusBattleWins = 0;
        defenseWins = 0;
        previousClanRank = 0;
        previousRank = 0;
        warStars = 0;
        bestVersusTrophies = 0;
        townHallLevel = 0;
        builderHallLevel = 0;
    }

    /**
     * These three fields are left out; the other set number, flag and text fields become display
     * attributes.
     */
    public List<SimpleModel> getAttrList(){
        String[] attrNames = new String[]{"previousRank", "tag", "name"};
        return AttributeParser.toModelsFromObject(attrNames, this, 0);
    }
}
