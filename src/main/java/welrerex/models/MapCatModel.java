/*
 * Plain holder for a map category's id, name and icon resource id.
 */
package welrerex.models;

public class MapCatModel {
    public String id, name;
    public int iconId;

    public MapCatModel(String id, String name, int iconId) {
        this.iconId = iconId;
        this.id = id;
        this.name = name;
    }


}
