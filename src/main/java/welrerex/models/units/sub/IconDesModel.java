/*
 * Pairs an icon file name with a description; getPic builds the image address from the icon name.
 */
package welrerex.models.units.sub;

public class IconDesModel {

    public String icon;
    public String des;

    public String getPic() {
        return "https://www.clasher.us/images/coc/icons_des/" + icon;
    }

}
