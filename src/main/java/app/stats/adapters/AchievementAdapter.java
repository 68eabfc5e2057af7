/*
 * Shows achievements as rows with a star icon, the name, and progress as value over target. Rows
 * are inflated from item_atrrs and bound from the list given to the constructor. Failures while
 * creating or binding a row are reported rather than thrown, and a null list shows as empty.
 */
package app.stats.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import welrerex.models.stats.us.Achievement;

import com.codevelop.pro.cocmaps.R;

import app.base.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class AchievementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<Achievement> achievements = new ArrayList<>();

    public AchievementAdapter(Context context, List<Achievement> achievements) {
        this.context = context;
        // The given list replaces the default empty one and is used as is, so it may be null.
        this.achievements = achievements;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return new AchievementViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_atrrs, parent, false));

        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }

        // If inflation fails, null is returned to the RecyclerView.
        return null;
    }

    // Replace the contents of a viewHolder (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // An out-of-memory error leaves the row unchanged and is not reported; any other
        // exception, such as a holder of the wrong type, is reported.
        try {
            final AchievementViewHolder holder = (AchievementViewHolder) viewHolder;

            Achievement achievement = achievements.get(position);

            // Exactly 3, 2 or 1 stars pick the matching icon; any other count, such as 0 or 4,
            // falls through to the zero-star icon.
            holder.icon.setImageDrawable(context.getResources().getDrawable(
                    (achievement.stars == 3) ? R.drawable.ic_stars_3
                            : ((achievement.stars == 2) ? R.drawable.ic_stars_2
                            : ((achievement.stars == 1) ? R.drawable.ic_stars_1
                            : R.drawable.ic_stars_0))));

            holder.nameText.setText(achievement.name);

            // Progress reads as value slash target, so 7 out of 10 shows as "7/10".
            holder.valueText.setText(achievement.value + "/" + achievement.target);

        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {

        if (achievements == null)
            return 0;
        return achievements.size();
    }

    public class AchievementViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, valueText;
        public ImageView icon;

        public AchievementViewHolder(View v) {
            super(v);

            nameText = v.findViewById(R.id.text1);
            valueText = v.findViewById(R.id.text2);
            icon = v.findViewById(R.id.icon);

        }
    }
}
