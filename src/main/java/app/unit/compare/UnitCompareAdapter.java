/*
 * Fills a RecyclerView with unit stat rows, each showing a name, a value, an optional "+"
 * comparison and an icon. The adapter holds the item list and passes each item to its view
 * holder's bind. bind colours names that carry a suffix through HTML, formats numeric values to
 * two decimals, and picks an icon from the lowercased name and the unit's elixir type. It also
 * rewrites most time stats as durations. Errors while creating or binding rows are reported, and
 * out-of-memory errors are dropped.
 */
package app.unit.compare;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AppUtils;
import app.prinonia.CocUtils;
import app.format.LayoutMetrics;

import welrerex.models.units.Model_Unit;
import welrerex.models.units.SimpleModel;

import com.codevelop.pro.cocmaps.R;

import common.icons.UnitIcons;

import f.a.a.a.TextHelpers;

import java.util.ArrayList;
import java.util.List;

public class UnitCompareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public Model_Unit unit;
    public List<SimpleModel> items = new ArrayList<>();
    public boolean showValues = true;

    public UnitCompareAdapter(Context context, List<SimpleModel> items, Model_Unit unit, boolean showValues) {
        this.context = context;
        this.items = items;
        this.unit = unit;
        this.showValues = showValues;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are drawn.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            ((UnitCompareViewHolder) holder).bind(this.items.get(position));
        } catch (OutOfMemoryError ignore) {
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        try {
            // If inflation throws, the catch blocks run and null is returned.
            viewHolder = new UnitCompareViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit_compare, parent, false), this.showValues);
        } catch (OutOfMemoryError outOfMemoryError) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        return viewHolder;
    }


    /*
     *  View Holder
     */
    public class UnitCompareViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView valueView;
        public TextView compareView;
        public ImageView iconView;

        public UnitCompareViewHolder(View view, boolean showValues) {
            super(view);
            this.nameView = view.findViewById(R.id.txtName);
            this.valueView = view.findViewById(R.id.txtValue);
            this.compareView = view.findViewById(R.id.txtCompare);
            this.iconView = view.findViewById(R.id.icon);

        }

        public void bind(SimpleModel item) {

            // Type 3 rows hide their views with INVISIBLE rather than GONE, so the row still takes
            // its space.
            if (item.typeAtrr == 3) {
                this.nameView.setVisibility(View.INVISIBLE);
                this.valueView.setVisibility(View.INVISIBLE);
                this.compareView.setVisibility(View.INVISIBLE);
                this.iconView.setVisibility(View.INVISIBLE);
            } else {
                this.nameView.setVisibility(View.VISIBLE);
                this.valueView.setVisibility(View.VISIBLE);
                this.iconView.setVisibility(View.VISIBLE);
                String txtValue = item.value;
                String txtName = item.name;

                // A - Slow Effect, B - Rage
                if (txtName.endsWith(" A")) {
                    // Appending "__" ties the replacement to the end of the name. "Speed A"
                    // becomes "Speed A__" and then "Speed (SLOW EFFECT)", while a " A" earlier in
                    // the name has no "__" after it and stays.
                    txtName = TextHelpers.concat2(txtName, "__");
                    txtName = txtName.replace(" A__", " (SLOW EFFECT)");
                    txtName = String.format("<font color='#66d9ff'>%s</font>", txtName);
                }
                // This check reads the untouched item.name. A name can't end in both " A" and "
                // B", so at most one of the two branches runs.
                if (item.name.endsWith(" B")) {
                    txtName = TextHelpers.concat2(txtName, "__");
                    txtName = txtName.replace(" B__", " (RAGE EFFECT)");
                    txtName = String.format("<font color='#cc66ff'>%s</font>", txtName);
                }

                this.nameView.setText(Html.fromHtml(txtName));

                // Non-numeric values are shown exactly as stored.
                String shownValue = item.value;
                if (item.isNumber) {
                    shownValue = LayoutMetrics.formatTwoDecimals(item.value);
                }
                this.valueView.setText(shownValue);

                // The else branch above never touches compareView, so both branches here set its
                // visibility, and a recycled row can't keep an old comparison. Zero hides it with
                // GONE.
                if (item.compareValue != 0) {
                    String cmpValue = LayoutMetrics.formatTwoDecimals(item.compareValue);
                    this.compareView.setText("+" + cmpValue);
                    this.compareView.setVisibility(View.VISIBLE);
                } else {
                    this.compareView.setVisibility(View.GONE);
                }

                String lowerName = item.name.toLowerCase();
                Drawable icon = UnitIcons.getIcon(lowerName, unit.elixir_type, context);
                if (icon != null) {
                    this.iconView.setImageDrawable(icon);
                } else {
                    // Clearing the image keeps a recycled row from showing the previous row's
                    // icon.
                    this.iconView.setImageDrawable(null);
                }

                // Time stats overwrite the value text set above, starting again from the raw
                // item.value.
                if (lowerName.contains("time")) {

                    if (lowerName.contains("time")) {
                        boolean formatAsDuration = true;
                        double timeValue = CocUtils.parseDoubleOrZero(txtValue);

                        // Ability time, time to fill, and values that parse to zero keep their raw
                        // text.
                        if (lowerName.contains("ability time") || lowerName.contains("time to fill") || timeValue == 0) {
                            formatAsDuration = false;
                        }

                        if (formatAsDuration) {
                            if (lowerName.equals("brewing time") || lowerName.equals("regen time")) {
                                // These two stats are scaled by 60 before formatting, e.g. 5
                                // becomes 300.
                                timeValue *= 60;
                            }

                            // Values at or below -1 skip formatting and keep their raw text.
                            if (timeValue > -1) {
                                txtValue = CocUtils.formatDuration(timeValue);
                            }
                        }
                    }
                    this.valueView.setText(txtValue);
                }

            }
        }
    }
}
