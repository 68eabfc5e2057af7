/*
 * Describes one selectable item by id, name and name code, with its picture given either as a
 * resource id or as a string.
 */
package welrerex.models.stats;

import java.io.Serializable;

/**
 * Serializable, since the searchable dialog gets its items in its argument Bundle.
 */
public class SpinnerModel implements Serializable {
    public String id, name,name_code;

    public int picResId;
    public String pic;

    public SpinnerModel(String rId, String rName,String rNameCode, int picResId) {
        id = rId;
        name = rName;
        name_code = rNameCode;
        this.picResId = picResId;
    }

    /**
     * Which constructor is used decides which picture field is set; the other stays 0 or null.
     */
    public SpinnerModel(String rId, String rName,String rNameCode, String pic) {
        id = rId;
        name = rName;
        name_code = rNameCode;
        this.pic = pic;
    }
}
