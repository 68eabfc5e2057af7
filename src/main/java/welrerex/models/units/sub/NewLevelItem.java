/*
 * One level item, with helpers that build its caption, image address and display title.
 */
package welrerex.models.units.sub;

import android.text.TextUtils;

public class NewLevelItem {

    public String name_n;
    public String title;
    public String item_level;
    public String quantity;
    public boolean isNew;
    public int level;

    public String getDES() {
        // With quantity 3 the caption is x3, or NEW x3 when isNew is set; with no quantity it
        // shows the item level.
        if (TextUtils.isEmpty(quantity))
            return "level: " + item_level;
        String des = "x" + quantity;
        if (this.isNew)
            return "NEW " + des;
        return des;
    }

    public String getPic() {

        // Spaces become underscores, and dots, hyphens and apostrophes are removed: Air Bomb gives
        // Air_Bomb.
        String shortName = title.replace(" ", "_").replace(".", "").replace("-", "").replace("'", "");
        String url = "https://www.clasher.us/images/coc/units/" + shortName + "1.png";

        if (title.equals("Bomb") || title.equals("Air Bomb") | title.equals("Giant Bomb") ||
                title.equals("Seeking Air Mine") || title.equals("Skeleton Trap")) {
            url = "https://www.clasher.us/images/coc/units/" + shortName + "1_2.png";

        }

        // Later checks override earlier ones, so an empty quantity always gives the bare name with
        // .png.
        if (title.contains(" Alter")) {
            url = "https://www.clasher.us/images/coc/units/" + shortName + ".png";
        }
        if(TextUtils.isEmpty(quantity))
        url = "https://www.clasher.us/images/coc/units/" + shortName + ".png";


        return url;
    }


    public String getTitle() {
        // A null title gets a fixed fallback label.
        return title == null ? "CoC" : title;
    }
}
