/*
 * Describes one entry with ids, texts, image resource id and value; get_pic passes pic_name
 * through AppUtils.fixImageUrl.
 */
package welrerex.models.units;

import app.base.AppUtils;

public class HomeModel{
    public String id;
    public String name;
    public String pic_name;
    public String des;
    public String url;
    public int imgResId;
    public String parentId;
    public int value;

    public HomeModel(){
    }

    /**
     * Leaves pic_name, des, url and value unset.
     */
    public HomeModel(String id, String name, int imgResId, String parentId){
        this.id = id;
        this.name = name;
        this.imgResId = imgResId;
        this.parentId = parentId;
    }

    public String get_pic(){
        return AppUtils.fixImageUrl(pic_name);
    }
}
