/*
 * Feeds a search box with suggestion rows, each showing a unit's picture and title. The full list
 * stays in units, while filteredUnits holds what is shown; getCount, getItem and getView all read
 * filteredUnits. Typing runs UnitFilter: performFiltering builds a new list of matches on a worker
 * thread, and publishResults swaps that list into filteredUnits on the UI thread and notifies the
 * view. Picking a suggestion puts the unit's title into the box through convertResultToString.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.AppUtils;

import welrerex.models.units.Model_Unit;

import com.bumptech.glide.Glide;
import com.codevelop.pro.cocmaps.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for the unit search box: the units whose title contains the typed text.
 */
public class UnitSearchAdapter extends ArrayAdapter<Model_Unit> implements Filterable {

    public Context context;
    /**
     * All units
     */
    public List<Model_Unit> units;
    /**
     * The units currently shown
     */
    public List<Model_Unit> filteredUnits;
    public LayoutInflater inflater;
    public UnitFilter filter = new UnitFilter();

    public UnitSearchAdapter(List<Model_Unit> units, Context context) {
        // The superclass also receives units, but the overridden getCount, getItem and getView
        // read filteredUnits, so the rows follow the filter instead.
        super(context, R.layout.item_unit_search, units);
        this.context = context;
        this.units = units;
        // Until the first filtering, every unit is shown.
        this.filteredUnits = units;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Model_Unit getItem(int position) {
        // Positions index the filtered list.
        return filteredUnits.get(position);
    }

    @Override
    public int getCount() {
        if (filteredUnits == null) {
            return 0;
        }
        return filteredUnits.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the filtered list does.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row view is reused, and a new one is inflated only when none is given.
        if (view == null) {
            view = inflater.inflate(R.layout.item_unit_search, parent, false);
        }
        Model_Unit unit = filteredUnits.get(position);
        ImageView icon = view.findViewById(R.id.icon);
        TextView title = view.findViewById(R.id.title);
        title.setText(unit.getTitle());
        try {
            Glide.with(context).load(unit.getPic(true)).into(icon);
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        return view;
    }

    public class UnitFilter extends Filter {

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            return ((Model_Unit) resultValue).getTitle();
        }

        // this method is called on another thread
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // An empty or null constraint, or a null units list, yields an empty result; clearing
            // the box, for example, gives count 0.
            List<Model_Unit> found = new ArrayList<Model_Unit>();
            // A case-insensitive substring test on the title, so "hog" finds "Hog Rider".
            if (!TextUtils.isEmpty(constraint) && units != null) {
                // The text is trimmed so that surrounding spaces do not stop a match: " Hog "
                // becomes "hog".
                String filterPattern = constraint.toString().toLowerCase().trim();
                for (final Model_Unit unit : units) {
                    if (unit.getTitle().toLowerCase().contains(filterPattern)) {
                        found.add(unit);
                    }
                }
            }
            results.count = found.size();
            results.values = found;
            return results;
        }

        // this method is called on UIThread
        @Override
        @SuppressWarnings("unchecked")
        public void publishResults(CharSequence constraint, FilterResults results) {
            filteredUnits = (List<Model_Unit>) results.values;
            // Any match, even a single one, triggers notifyDataSetChanged. No match, as when
            // typing "zzz", marks the data invalidated instead.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
