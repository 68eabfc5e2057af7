/*
 * Data for one level of an ability. getAttrList turns its non-null fields, by reflection, into
 * labelled SimpleModel rows for display.
 */
package welrerex.models.units.sub;

import welrerex.models.units.SimpleModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AbilityLevel {

    public int level;
    public String recharge_time;
    public String summoned_units;
    public String damage;
    public String health_recovery;
    public String ability_time;
    public String damage_increase;
    public String speed_increase;
    public String percent_hp_increase;
    public String max_hp_increase;
    public String skeletons;
    public String number_of_bats;


    public List<SimpleModel> getAttrList() {
        ArrayList<SimpleModel> attrList = new ArrayList<>();

        List ignoredNames = Arrays.asList("level");
        try {
            // Row order follows getDeclaredFields, and Java does not promise that this matches the
            // order the fields are declared in.
            for (Field field : this.getClass().getDeclaredFields()) {
                String name = field.getName();
                Object value = field.get(this);

                if (!ignoredNames.contains(name) && value != null) {
                    if (name.equals("hitpoints")) name = "hit_points";

                    // Labels come from the field names: recharge_time becomes RECHARGE TIME.
                    name = name.replace("_", " ").toUpperCase();

                    SimpleModel row = new SimpleModel();
                    row.name = name;
                    row.value = value.toString();

                    // A boxed int field is kept only when it is above -1, so -1 hides that value.
                    if (value instanceof Integer) {
                        row.isNumber = true;
                        if ((Integer) value > -1) attrList.add(row);
                    }

                    // A non-null String field is always added, marked as not a number.
                    if (value instanceof String) {
                        row.isNumber = false;
                        attrList.add(row);
                    }

                }

            }
        } catch (IllegalAccessException e) {
        }

        // An IllegalAccessException ends the loop early, and the rows collected so far are
        // returned.
        return attrList;
    }

}
