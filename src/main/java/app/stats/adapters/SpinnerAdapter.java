/*
 * Backs a spinner of SpinnerModel items whose visible list can be narrowed by a text filter. The
 * full list stays in models while filteredModels holds what is shown. getCount, getItem, getItemId
 * and getView all read filteredModels, and SpinnerFilter replaces it after each filter pass and
 * then notifies the views. Rows show the model's name and an icon loaded with Glide from either a
 * picture address or a drawable resource.
 */
package app.stats.adapters;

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

import welrerex.models.stats.SpinnerModel;
import welrerex.models.stats.us.Location;

import com.codevelop.pro.cocmaps.R;

import app.base.AppUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for spinner models that can be filtered by name or name code.
 */
public class SpinnerAdapter extends ArrayAdapter implements Filterable {

    /**
     * The context.
     */
    public Context context;
    /**
     * All models
     */
    public List<SpinnerModel> models;
    /**
     * The models currently shown
     */
    public List<SpinnerModel> filteredModels;
    /**
     * Layout Inflater
     */
    public LayoutInflater inflater;
    /**
     * Filter on name and name code
     */
    public SpinnerFilter filter = new SpinnerFilter();


    public SpinnerAdapter(Context context, List<SpinnerModel> models) {
        // This constructor always uses the selected-item layout.
        super(context, R.layout.rank_item_spinner_selected, models);
        this.context = context;
        this.models = models;
        this.filteredModels = models;
        inflater = LayoutInflater.from(context);
        this.layoutRes = R.layout.rank_item_spinner_selected;
    }

    @Override
    public Object getItem(int position) {
        // Positions index the filtered list, so after filtering, position 0 is the first match
        // rather than the first model.
        return filteredModels.get(position);
    }
    public int layoutRes = R.layout.rank_item_spinner_selected;
    /**
     * Field initializers run before any constructor body, so with selected false the rows keep
     * rank_item_spinner_selected even though the superclass is given rank_item_spinner; only
     * selected true switches rows to rank_item_spinner.
     */
    public SpinnerAdapter(Context context, List<SpinnerModel> models, boolean selected) {
        super(context, R.layout.rank_item_spinner, models);
        this.context = context;
        this.models = models;
        this.filteredModels = models;
        inflater = LayoutInflater.from(context);
        if (selected)
            this.layoutRes = R.layout.rank_item_spinner;
    }

    @Override
    public int getCount() {
        if (filteredModels == null) {
            return 0;
        }
        return filteredModels.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public long getItemId(int position) {
        // The id is the model's hash code, or -1 when the list is null or the position is past its
        // end.
        return (filteredModels != null && position < filteredModels.size()) ? filteredModels
                .get(position).hashCode()
                : -1;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A row passed in for reuse is rebound; a new row is inflated only when none is given.
        if (view == null) {
            view = inflater.inflate(layoutRes, parent, false);
        }

        SpinnerModel model = filteredModels.get(position);

        ImageView iconSpinner = (ImageView) view.findViewById(R.id.icon_spinner);
        TextView textSpinner = (TextView) view.findViewById(R.id.text_spinner);
        // Both icon sources are tried. When a model has a picture address and also a nonzero
        // resource id, the resource load is issued last, and Glide replaces the earlier request on
        // the same view, so the resource is shown.
        if (!TextUtils.isEmpty(model.pic)) {
            Glide.with(context)
                    .load(model.pic)
                    .into(iconSpinner);
        }
        if (model.picResId != 0) {
            Glide.with(context)
                    .load(model.picResId)
                    .into(iconSpinner);
        }
        textSpinner.setText(model.name);

        return view;
    }

    public class SpinnerFilter extends Filter {

        /**
         * Treats the result as a Location and returns its name. A result of a different type, or
         * any other failure, is reported and gives an empty string; an out-of-memory error gives
         * the empty string without a report.
         */
        public CharSequence convertResultToString(Object theResult) {
            try {
                return ((Location) theResult).name;
            } catch (OutOfMemoryError ignored) {
            } catch (Exception e) {
                AppUtils.reportError(e);
            }
            return "";
        }

        // this method is called on another thread
        // it publishes the returned FilterResults object
        public FilterResults performFiltering(CharSequence chars) {
            FilterResults filterResults = new FilterResults();
            // Matching is a case-insensitive substring test on the name or, when present, the name
            // code; for example, "can" keeps a model named "Canada". An empty or null query
            // restores the full models list.
            if (!TextUtils.isEmpty(chars)) {
                final List<SpinnerModel> spinnerModels = new ArrayList<SpinnerModel>();
                String filterPattern = chars.toString()
                        .toLowerCase();
                for (final SpinnerModel model : models) {
                    if (model.name.toLowerCase()
                            .contains(filterPattern)
                            || (model.name_code != null &&
                            (model.name_code.toLowerCase().contains(filterPattern)))) {
                        spinnerModels.add(model);
                    }
                }

                filterResults.count = spinnerModels.size();
                filterResults.values = spinnerModels;

            } else {
                filterResults.count = models.size();
                filterResults.values = models;
            }
            return filterResults;
        }

        // this method is called on UIThread
        // takes the filtered models and refreshes the list
        @SuppressWarnings("unchecked")
        public void publishResults(CharSequence prefix, FilterResults results) {
            // The result list becomes the shown list by reference; with no query, that list is
            // models itself.
            filteredModels = (List<SpinnerModel>) results.values;
            notifyDataSetChanged();
        }


    }

}
