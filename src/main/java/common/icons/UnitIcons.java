package common.icons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.codevelop.pro.cocmaps.R;

/**
 * Icon of an attribute row, picked from its lower-cased name; costs take the icon of the unit's
 * elixir type ("Dark Elixir", "Elixir", "Gold"...).
 */
public class UnitIcons {

    /**
     * Returns null when no icon fits the name, so the row keeps the icon it has.
     */
    public static Drawable getIcon(String name, String elixirType, Context context) {
        // name must already be lower case, since contains is case sensitive.
        if (name == null || context == null) return null;
        int resId = 0;
        // The checks run in this order, so a name holding both "cost" and "time" gets the cost
        // icon.
        if (name.contains("cost")) {
            // A null or unknown type falls through to the plain elixir icon.
            String type = elixirType == null ? "" : elixirType.toLowerCase();
            if (type.contains("dark")) resId = R.drawable.ic_dark_elixir_18;
            else if (type.contains("gold")) resId = R.drawable.ic_gold_18;
            else resId = R.drawable.ic_elixir_18;
        } else if (name.contains("time")) {
            resId = R.drawable.ic_attr_time;
        } else if (name.contains("damage")) {
            resId = R.drawable.ic_attr_damage;
        } else if (name.contains("hit points") || name.contains("hitpoints")) {
            resId = R.drawable.ic_attr_hitpoints;
        } else if (name.contains("range") || name.contains("radius")) {
            resId = R.drawable.ic_attr_range;
        } else if (name.contains("housing") || name.contains("capacity")) {
            resId = R.drawable.ic_attr_housing;
        }
        // 0 means nothing matched; a real resource id is never 0.
        if (resId == 0) return null;
        return ContextCompat.getDrawable(context, resId);
    }
}
