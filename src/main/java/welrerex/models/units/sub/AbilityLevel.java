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


    /**
     * Builds display rows from every non-null declared field except "level". Each label is the
     * field name with underscores turned to spaces and uppercased, so damage_increase becomes
     * "DAMAGE INCREASE".
     */
    public List<SimpleModel> getAttrList() {
        ArrayList<SimpleModel> attrList = new ArrayList<>();

        List arr = Arrays.asList("level");
        try {
            for (Field f : this.getClass().getDeclaredFields()) {
                Class<?> t = f.getType();
                String fn = f.getName();
                Object v = f.get(this);

                if (!arr.contains(fn) && v != null) {
                    if (fn.equals("hitpoints")) fn = "hit_points";

                    fn = fn.replace("_", " ").toUpperCase();

                    SimpleModel m = new SimpleModel();
                    m.name = fn;
                    m.value = v.toString();

                    // Integer values are kept only when zero or more. Strings are always kept and
                    // marked as non-numeric.
                    if (v instanceof Integer) {
                        m.isNumber = true;
                        if ((Integer) v > -1) attrList.add(m);
                    }

                    if (v instanceof String) {
                        m.isNumber = false;
                        attrList.add(m);
                    }

                }

            }
        } catch (IllegalAccessException e) {
        }

        return attrList;
    }

}
