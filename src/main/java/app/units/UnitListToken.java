package app.units;

import welrerex.models.units.Model_Unit;

import java.util.ArrayList;

// Type token for deserializing a list of units
public final class UnitListToken extends f.e.e.d0.a<ArrayList<Model_Unit>> {
}
