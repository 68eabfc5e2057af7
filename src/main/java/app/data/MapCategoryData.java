package app.data;

import welrerex.models.MapCatModel;

import com.codevelop.pro.cocmaps.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The kinds of base design a town hall has; each id joins its town hall in the designs path, e.g.
 * "town-hall-12" and "war-base" give "designs/town-hall-12-war-base".
 */
public class MapCategoryData {

    /**
     * A new list on every call, in tab order.
     */
    public static List<MapCatModel> mapCategories() {
        // A fresh list, so callers may change it freely; its order is the tab order
        // TabPagerAdapter indexes by position.
        List<MapCatModel> categories = new ArrayList<>();
        categories.add(new MapCatModel("war-base", "War Base", R.drawable.ic_tab_map_war));
        categories.add(new MapCatModel("farming-base", "Farming Base", R.drawable.ic_tab_map_farming));
        categories.add(new MapCatModel("trophy-base", "Trophy Base", R.drawable.ic_tab_map_trophy));
        categories.add(new MapCatModel("hybrid-base", "Hybrid Base", R.drawable.ic_tab_map_hybrid));
        return categories;
    }
}
