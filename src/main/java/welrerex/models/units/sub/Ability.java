/*
 * Holds an ability's name and its per-level stats as AbilityLevel rows.
 */
package welrerex.models.units.sub;

import java.util.List;

public class Ability {

    public String ability_name;
    public List<AbilityLevel> ability_levels = null;

}
