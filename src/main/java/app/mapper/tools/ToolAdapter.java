/*
 * Lists the editor's tools as rows of an icon and a label, and reports the tapped row's ToolType
 * to the editing activity. The constructor fills a fixed list of ToolItem entries. Binding copies
 * each entry's label and icon into a holder, and the holder's click handler maps its current
 * adapter position back to that entry's tool.
 */
package app.mapper.tools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import welrerex.coc._coc_mapper.Mapper_Activity;

import com.codevelop.pro.cocmaps.R;

import java.util.ArrayList;
import java.util.List;

public class ToolAdapter extends RecyclerView.Adapter {

    public List<ToolItem> tools = new ArrayList<>();
    public ToolListener listener;

    @Override
    public ToolViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ToolViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.mapper_row_editing_tools, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ToolViewHolder holder = (ToolViewHolder) viewHolder;
        ToolItem tool = tools.get(position);
        holder.label.setText(tool.label);
        holder.icon.setImageResource(tool.iconRes);
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    public ToolAdapter(ToolListener listener) {
        this.listener = listener;
        // Row order follows insertion order: brush, text, filter, the three sticker sets, eraser,
        // then emoji; not every ToolType gets a row.
        tools.add(new ToolItem("Brush", R.drawable.ic_brush,
                ToolType.BRUSH));
        tools.add(new ToolItem("Text", R.drawable.ic_text,
                ToolType.TEXT));
        tools.add(new ToolItem("Filter", R.drawable.ic_photo_filter,
                ToolType.FILTER));
        tools.add(new ToolItem("H.Village", R.drawable.ic_tab_troops_th,
                ToolType.STICKER_TH));
        tools.add(new ToolItem("B.Base", R.drawable.ic_tab_troops_bb,
                ToolType.STICKER_BB));
        tools.add(new ToolItem("Tmp", R.drawable.ic_tab_troops_tmp,
                ToolType.STICKER_TMP));
        tools.add(new ToolItem("Eraser", R.drawable.ic_eraser,
                ToolType.ERASER));
        tools.add(new ToolItem("Emoji", R.drawable.ic_insert_emoticon,
                ToolType.EMOJI));

    }

    /**
     * Implemented by the activity that receives the selected tool.
     */
    public interface ToolListener {
        /**
         * Receives the ToolType of the tapped row.
         */
        void onToolSelected(ToolType toolType);
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView label;

        public ToolViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.imgToolIcon);
            label = itemView.findViewById(R.id.txtTool);

            // The click goes to the listener cast to Mapper_Activity, so another ToolListener
            // implementation would fail the cast; the position is read when the click happens.
            itemView.setOnClickListener(view ->
                    ((Mapper_Activity) listener).onToolSelected(tools.get(getAdapterPosition()).tool));



        }
    }

    /**
     * Pairs a row's text and drawable resource with the tool value sent when the row is clicked.
     */
    public class ToolItem {
        public String label;
        public int iconRes;
        public ToolType tool;

        public ToolItem(String label, int iconRes, ToolType tool) {
            this.label = label;
            this.iconRes = iconRes;
            this.tool = tool;
        }
    }
}
