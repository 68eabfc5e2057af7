package app.units;

import welrerex.models.units.Model_Unit;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Type token for deserializing a list of units
public final class UnitListToken extends TypeToken<ArrayList<Model_Unit>> {
}
