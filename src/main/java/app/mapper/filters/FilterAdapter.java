/*
 * Lists photo filters as rows that each show an asset thumbnail and a readable name, and tells the
 * editing activity which filter a tapped row stands for. The constructor builds a fixed list of
 * pairs, each an asset path and a filter. Binding decodes the thumbnail and formats the filter
 * name. Each holder's click handler looks up the pair at its current position.
 */
package app.mapper.filters;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import welrerex.coc._coc_mapper.Mapper_Activity;

import com.codevelop.pro.cocmaps.R;

import ja.burhanrashid52.photoeditor.PhotoFilter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {

    public List<Pair<String, PhotoFilter>> filters = new ArrayList<>();
    public FilterListener listener;

    public FilterAdapter(FilterListener listener) {
        this.listener = listener;

        // Insertion order is display order, so gray scale comes first and the unfiltered original
        // second.
        filters.add(new Pair<>("filters/gray_scale.png", PhotoFilter.GRAY_SCALE));
        filters.add(new Pair<>("filters/original.jpg", PhotoFilter.NONE));
        filters.add(new Pair<>("filters/auto_fix.png", PhotoFilter.AUTO_FIX));
        filters.add(new Pair<>("filters/documentary.png", PhotoFilter.DOCUMENTARY));
        filters.add(new Pair<>("filters/dual_tone.png", PhotoFilter.DUE_TONE));
        filters.add(new Pair<>("filters/sepia.png", PhotoFilter.SEPIA));
        filters.add(new Pair<>("filters/tint.png", PhotoFilter.TINT));


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.mapper_row_filter_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FilterViewHolder holder = (FilterViewHolder) viewHolder;
        Pair<String, PhotoFilter> filter = filters.get(position);
        // The thumbnail is decoded from the asset again on every bind; a null bitmap from a failed
        // read leaves the image empty.
        holder.thumbnail.setImageBitmap(getBitmapFromAssets(holder.itemView.getContext(), filter.first));
        // The label is the enum constant's name with underscores turned to spaces, so DUE_TONE
        // shows as "DUE TONE".
        holder.nameText.setText(filter.second.name().replace("_", " "));
    }

    /**
     * Paths are relative to the app's assets folder; on an IOException the stack trace is printed
     * and null is returned.
     */
    private Bitmap getBitmapFromAssets(Context context, String path) {
        AssetManager assetManager = context.getAssets();
        InputStream stream;
        Bitmap bitmap = null;
        try {
            stream = assetManager.open(path);
            bitmap = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }


    @Override
    public int getItemCount() {
        return filters.size();
    }


    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView nameText;

        public FilterViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView
                    .findViewById(R.id.imgFilterView);
            this.nameText = itemView.findViewById(R.id.txtFilterName);

            // The listener is cast to Mapper_Activity, so the adapter must be built with that
            // activity as its listener; the position is read when the click happens, not when the
            // row was bound.
            itemView.setOnClickListener(v ->

                    ((Mapper_Activity) listener).onFilterSelected(filters.get(getAdapterPosition())
                            .second));

        }

    }
}
