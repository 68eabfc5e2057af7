/*
 * Checks AttributeParser.filterUnits, which picks units from a list by a type id and a category
 * id, where an empty argument turns that filter off. It also checks the favourites type, which
 * answers from the static Global_Application.favoriteUnits rather than from the given list.
 */
package app.units2;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import welrerex._common.Global_Application;
import welrerex.models.units.Model_Unit;

@RunWith(RobolectricTestRunner.class)
public class AttributeParserTest {

    static Model_Unit unit(String name, String catId, String typeId, String... catIds) {
        Model_Unit u = new Model_Unit();
        u.name = name;
        u.catId = catId;
        u.typeId = typeId;
        // With no extra ids, catIds is null rather than an empty array, so only "Tagged" takes the
        // path that checks catIds.
        u.catIds = catIds.length > 0 ? catIds : null;
        return u;
    }

    static List<String> names(List<Model_Unit> units) {
        List<String> out = new ArrayList<>();
        for (Model_Unit u : units) out.add(u.name);
        return out;
    }

    @Test
    public void filterUnitsMatchesTypeAndCategoryByWhatIsGiven() {
        Context context = RuntimeEnvironment.getApplication();
        List<Model_Unit> all = Arrays.asList(
                unit("Barbarian", "units_th", "troops"),
                unit("Cannon", "units_th", "defense"),
                unit("Raged Barbarian", "units_bh", "troops"),
                unit("No ids", "", ""),
                unit("Tagged", "", "", "troops", "heroes"));
        // "Tagged" passes the "units_th" category filter even though its catId is empty, through
        // "troops" in its catIds.
        assertEquals(Arrays.asList("Barbarian", "Tagged"), names(AttributeParser.filterUnits(context, "troops", "units_th", all)));
        assertEquals(Arrays.asList("Barbarian", "Raged Barbarian", "Tagged"), names(AttributeParser.filterUnits(context, "troops", "", all)));
        assertEquals(Arrays.asList("Barbarian", "Cannon"), names(AttributeParser.filterUnits(context, "", "units_th", all)));
        // With both filters empty the result is empty, not the whole list.
        assertEquals(Arrays.asList(), names(AttributeParser.filterUnits(context, "", "", all)));

        // The field is static and shared by every test in the run, so it is cleared again at the
        // end.
        Global_Application.favoriteUnits = new ArrayList<>(Arrays.asList(unit("Fav", "units_th", "troops")));
        // Only "Fav" comes back, and it is not in all, so this type answers from the favourites.
        assertEquals(Arrays.asList("Fav"), names(AttributeParser.filterUnits(context, "Type_CoC_Favorite", "units_th", all)));
        Global_Application.favoriteUnits = null;
    }
}
