/*
 * Holds one unit level; getPic builds its picture URL from the owning Model_Unit passed in.
 */
package welrerex.models.units;

import java.util.ArrayList;
import java.util.List;

public class Model_Unit_Level implements Cloneable{
    public String pic_type;
    public int level;
    public String pic;

    public String picture;

    public static final String[] IGNORED_ATTRS = {
      "pic_type",
      "max_queue_length",
      "level",
      "img",
      "pic",
    };

    public List<SimpleModel> listAtrs;

    public List<SimpleModel> getAttrList(Model_Unit unit){
        if(listAtrs == null) listAtrs = new ArrayList<>();
        return listAtrs;
    }

    /**
     * An empty or null pic is stored back as _, which appends the level number; 0 appends nothing,
     * and other codes are appended as they are. Names containing a slash return unit.img instead.
     */
    public String getPic(Model_Unit unit, boolean isGear){
        if(pic == null || String.valueOf(pic).equals("")) pic = "_";
        String picName = unit.name;
        String picPrefix = app.base.AppUtils.imageBaseUrl() + "units/";
        if(picName.contains("/")){
            return unit.img;
        }

        if(pic.equals("_")) picName += level;
        else if(pic.equals("0")){/*nothing*/}
        else picName += pic;

        if(pic_type != null && pic_type.equals("G")) picName = unit.name + level + "G";
        // The gear G is added only from start_gear_level upward; with start 4 it is added at level
        // 4 but not at level 3.
        if(isGear
          && unit.start_gear_level > 0
          && level >= unit.start_gear_level) picName += "G";
        if(unit.pic_type != null && unit.pic_type.length() > 0) picName += unit.pic_type;

        // For example, Hog Rider at level 3 with pic _ and no pic_type gives units/Hog_Rider3.png
        // under the image base.
        picName = picName.replace(" ", "_")
          .replace(".", "")
          .replace("-", "")
          .replace("'", "");

        picName = picPrefix + picName + ".png";

        return picName;
    }
}
