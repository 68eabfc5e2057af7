/*
 * Binds each SimpleModel of a list to one inflated row holding a name, a value and an icon.
 * onBindViewHolder reads the item at the position, formats the value when the item is flagged as a
 * number, then picks the icon by a fixed precedence. The context and the optional unit are shared
 * by every row: the context feeds Glide and the icon lookup, and the unit's elixir type goes into
 * that lookup. Errors while building or binding a row are reported through AppUtils, and an
 * OutOfMemoryError is dropped.
 */
package app.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.codevelop.pro.cocmaps.R;

import app.base.AppUtils;
import app.format.LayoutMetrics;

import common.icons.UnitIcons;

import welrerex.models.units.Model_Unit;
import welrerex.models.units.SimpleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of name/value rows (unit, level and ability attributes; player and clan stats). A row shows
 * its own picture when it has one, else the icon its name calls for; unit may be null.
 */
public class AttributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<SimpleModel> items = new ArrayList<>();
    public Model_Unit unit;

    public AttributeAdapter(Context context, List<SimpleModel> items, Model_Unit unit) {
        this.context = context;
        // The caller's list is kept by reference, not copied.
        this.items = items;
        this.unit = unit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return new AttributeViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_atrrs, parent, false));
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            // The cast holds because AttributeViewHolder is the only holder type this adapter
            // creates.
            AttributeViewHolder holder = (AttributeViewHolder) viewHolder;
            SimpleModel item = items.get(position);

            holder.nameText.setText(item.name);
            // Boolean.TRUE.equals treats a null isNumber as false, so such an item keeps its raw
            // string.
            String value = item.value;
            // numbers are shown with at most two decimals, e.g. "87.50" as "87.5"
            if (Boolean.TRUE.equals(item.isNumber)) value = LayoutMetrics.formatTwoDecimals(item.value);
            holder.valueText.setText(value);

            // Precedence is a drawable on the item, then a picture URL loaded by Glide, then an
            // icon looked up from the name. Every branch sets visibility because a recycled holder
            // may still carry the previous row's state.
            if (item.drawable != null) {
                holder.icon.setImageDrawable(item.drawable);
                holder.icon.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(item.pic)) {
                Glide.with(context).load(item.pic).into(holder.icon);
                holder.icon.setVisibility(View.VISIBLE);
            } else {
                // A null name becomes empty so toLowerCase cannot throw.
                String name = item.name == null ? "" : item.name.toLowerCase();
                Drawable icon = UnitIcons.getIcon(name, unit == null ? null : unit.elixir_type, context);
                holder.icon.setImageDrawable(icon);
                // INVISIBLE rather than GONE keeps the icon's space in the row when no icon is
                // found.
                holder.icon.setVisibility(icon == null ? View.INVISIBLE : View.VISIBLE);
            }
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public class AttributeViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, valueText;
        public ImageView icon;

        public AttributeViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.text1);
            valueText = v.findViewById(R.id.text2);
            icon = v.findViewById(R.id.icon);
        }
    }
}
