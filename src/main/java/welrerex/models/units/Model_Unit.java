/*
 * Holds one content item (a unit, map, wallpaper or guide) with its images, texts, levels and
 * attributes. rootId decides the kind: the is… checks compare it with fixed root strings, and
 * getPic, getPicHeader, getSubTitle and getTitle branch on them. getPic on a unit overwrites img
 * with the resolved picture, so later reads of img see that URL. Model_Unit_Level builds level
 * pictures from this object's name, img, pic_type and start_gear_level.
 */
package welrerex.models.units;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.base.AppUtils;

import welrerex.models.units.sub.Ability;
import welrerex.models.units.sub.IconDesModel;
import welrerex.models.units.sub.NewLevelItem;
import welrerex.models.units.sub.TrainTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Model_Unit implements Cloneable{

    public String _id;
    public String[] history;

    public String img_tn;
    public String img;
    public String name_id;
    public String copy_link;
    public String[] catIds;
    public boolean has_gear;
    public String[] unlocks;
    public String[] strategy;
    public String[] upgrade_differences;
    public String[] trivia;
    public String[] defensive_strategy;
    public TrainTime training_time;
    public int[] nums_of_TH_level;

    public String ago;

    public String pic_type;
    public String elixir_type;

    /**
     * Defaults to -1; Model_Unit_Level.getPic adds the gear suffix only when this is above 0, so
     * the default never adds it.
     */
    public int start_gear_level = -1;
    public int viewCount = 0;
    public int downCount = 0;
    public int likeCount = 0;

    public List<SimpleModel> listAtrs;
    public Ability objAbility;
    public List<Model_Unit_Level> levels;
    public List<Model_Unit_Level> levels_gear;
    public String[] summary;
    public String[] offensive_strategy;

    public boolean isCustoms(){
        return rootId.equals("Type_Root_Maps")
          || rootId.equals("Type_Root_Wp")
          || rootId.equals("Type_Root_Guide");
    }

    public boolean isMap(){
        return rootId.equals("Type_Root_Maps");
    }

    public boolean isWallpapers(){
        return rootId.equals("Type_Root_Wp");
    }

    public boolean isMapsOrWallpapers(){
        return rootId.equals("Type_Root_Maps") || rootId.equals("Type_Root_Wp");
    }

    public boolean isUnits(){
        return rootId.equals("Type_Root_Units");
    }

    public boolean isGuide(){
        return rootId.equals("Type_Root_Guide");
    }

    public boolean isYoutube(){
        // A null url counts as not YouTube.
        return url != null && url.contains("youtube.com");
    }

    /**
     * Starts from img, or img_tn when a thumbnail is asked for and exists. Units then fall back to
     * img whatever useThumbnail says, and may switch to a sticker URL. Guides return a YouTube
     * thumbnail, their stored picture or a fixed icon. Other kinds return the starting picture.
     */
    public String getPic(boolean useThumbnail){
        String pic = img;
        if(useThumbnail && !TextUtils.isEmpty(img_tn)) pic = img_tn;

        if(isUnits()){
            AppUtils.isAvailable();
            pic = img;
            // A sticker is used only when the name is not in PREFIX_SINGLE_ID_UNITS, catId and
            // typeId are in the prefix lists, and the name has no slash. For example, Barbarian in
            // units_th/troops gets AppUtils.stickerUrl, while Battle Ram keeps img.
            if(!Arrays.asList(PREFIX_SINGLE_ID_UNITS).contains(name)
              && Arrays.asList(PREFIX_LIST_ID_UNITS).contains(catId)
              && Arrays.asList(PREFIX_LIST_TYPE_UNITS).contains(typeId)
              && !name.contains("/")){
                pic = AppUtils.stickerUrl(name);
            }

            Log.e("dev", "---pic: " + pic);
            // the resolved unit picture replaces the stored one
            img = pic;
        }

        if(isGuide()){
            if(isYoutube()){
                return img_tn = "http://img.youtube.com/vi/" + Uri.parse(url).getQueryParameter("v") + "/0.jpg";
            }
            if(!TextUtils.isEmpty(img)){
                // With a thumbnail requested this returns img_tn, or img when there is none.
                if(useThumbnail) return pic;
                else return img;
            }
            // Guides without img fall back to a fixed icon under units/.
            return AppUtils.imageBaseUrl() + "units/" + "1ic_coc_guide.png";
        }

        return pic;
    }

    public String getPic(){
        return getPic(false);
    }

    /**
     * Units return img as stored. Others start from ic_launcher.png, or from the town-hall icon
     * when typeId contains town-hall- or is funny-base. Each later matching check overrides that,
     * so the last match wins: for example, catId Type_Root_Maps_th with typeId town-hall-12 ends
     * on AppUtils.getMapIcon.
     */
    public String getPicHeader(){
        if(isUnits()) return img;
        String pic = !typeId.contains("town-hall-") && !typeId.equals("funny-base") ? "ic_launcher.png" : AppUtils.getTownHallIcon(typeId);
        if(catId.equals("Type_Root_Maps_bb")) pic = AppUtils.getMapIcon(typeId);
        if(catId.equals("Type_Root_Maps_th")) pic = AppUtils.getMapIcon(typeId);
        if(rootId.equals("Type_Root_Wp")) pic = "ic_home_clash_wallpapers.png";
        if(rootId.equals("Type_Root_Guide")) pic = "ic_home_guides.png";
        if(typeId.equals("Cat_Tool_Gem_Calc_HV")) pic = "ic_tool_gem_calc_th.png";
        if(typeId.equals("Cat_Tool_Gem_Calc_BB")) pic = "ic_tool_gem_calc_bb.png";
        if(typeId.equals("Cat_Tool_Gem_Calc_Buy")) pic = "ic_tool_gem_calc_usd.png";
        if(catId.equals("Cat_Tool_Xp_Calc")) pic = "ic_tool_gem_calc_usd.png";
        return AppUtils.fixImageUrl(pic);
    }

    public String getName(){
        return name;
    }

    public List<IconDesModel> icon_des;
    public String url;

    /**
     * Defaults to empty text, which matches none of the root checks.
     */
    public String rootId = "";

    public String name = "";
    public String des = "";
    public String catId = "";
    public List<NewLevelItem> new_level_items;

    public String typeId = "";

    /**
     * Names here keep their stored img in getPic even within a sticker category and type.
     */
    public static final String[] PREFIX_SINGLE_ID_UNITS = {
      "Battle Ram",
      "Pumpkin Barbarian",
    };
    /**
     * catId values that, together with a typeId from PREFIX_LIST_TYPE_UNITS, let getPic switch a
     * unit to a sticker URL.
     */
    public static final String[] PREFIX_LIST_ID_UNITS = {
      "units_th",
      "units_bh",
    };
    public static final String[] PREFIX_LIST_TYPE_UNITS = {
      "troops",
      "spells",
      "siege_machines",
      "heroes",
    };

    /**
     * Keys left out of this model's attribute list.
     */
    public static final String[] IGNORED_ATTRS = {
      "_id",
      "name_id",
      "copy_link",
      "catIds",
      "game",
      "has_gear",
      "creators",
      "tags",
      "file_name",
      "file_url",
      "mapCoCTypeId",
      "pic_type",
      "elixir_type",
      "typeName",
      "url",
      "rootId",
      "id",
      "name",
      "title",
      "des",
      "ability_levels",
      "level_attributes",
      "special_attributes",
      "pic",
      "img",
      "index",
      "typeId",
      "catName",
      "catId",
    };

    public int icon_res_id = -1;

    /**
     * Creates the list on first call, so callers get an empty list rather than null.
     */
    public List<SimpleModel> getAttrList(){
        if(listAtrs == null) listAtrs = new ArrayList<>();
        return listAtrs;
    }

    /**
     * Keeps stored order, and is empty when new_level_items is null or nothing matches. For
     * example, level 5 over items at levels 4, 5 and 5 returns the two level-5 items.
     */
    public List<NewLevelItem> getListNewItems(int level){
        List<NewLevelItem> list = new ArrayList<>();
        if(new_level_items != null){
            for(NewLevelItem item : new_level_items){
                if(item.level == level) list.add(item);
            }
        }
        return list;
    }

    /**
     * Items with levels use AppUtils.formatTitle, prefixed with elixir_type when set, and return
     * it when non-empty. Otherwise maps and wallpapers use ago, or [3 days ago] when ago is null;
     * guides use AppUtils.getCategoryTitle; other kinds get empty text.
     */
    public String getSubTitle(Context context){
        String title = "";
        if(levels != null && levels.size() > 0){
            title = AppUtils.formatTitle(typeId, catId, context);
            if(!TextUtils.isEmpty(elixir_type)) title = elixir_type + " " + title;
        }else if(isUnits() && name != null && name.contains("/") && name.split("/").length >= 2){
            int i = 1;
            String shortName = name.split("/")[i];
        }if(!TextUtils.isEmpty(title)) return title;

        if(isMapsOrWallpapers()){
            title = ago == null ? "[3 days ago]" : ago;
            if(!TextUtils.isEmpty(copy_link)){
            }
        }

        if(isGuide()) title = AppUtils.getCategoryTitle(typeId, context);

        return title;
    }

    public boolean hasTitle(){
        return !TextUtils.isEmpty(name);
    }

    /**
     * A null name gives empty text. For units with a slash, the second part is taken from the
     * untrimmed name and is not trimmed, so "Foo / Bar" gives " Bar". "Foo/" splits into one part
     * and stays "Foo/".
     */
    public String getTitle(){
        String title = name;
        if(title == null) return "";
        title = title.trim();
        if(isUnits()){
            final String separator = "/";
            if(title.contains(separator)){
                String[] nameParts = name.split(separator);
                int i = 1;
                if(nameParts.length >= 2) title = nameParts[i];
            }
        }
        return title;
    }

}
