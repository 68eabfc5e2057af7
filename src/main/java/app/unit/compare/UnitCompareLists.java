/*
 * Holds two stat row lists side by side, with no logic.
 */
package app.unit.compare;

import welrerex.models.units.SimpleModel;

import java.util.List;

public class UnitCompareLists {
    public List<SimpleModel> first;
    public List<SimpleModel> second;
}
