/*
 * Drives a level browser inside a unit screen. The constructor binds the views, sets the back
 * button and unlock text, then calls setupLevels. setupLevels loads the unit's levels and wires
 * prev/next buttons that step levelIndex through them with wraparound. showLevel draws the entry
 * at levelIndex: a real level shows its number, a picture loaded with Glide and a three-column
 * grid of the items new at that level. A null entry shows an "Ads" label and the ad container
 * instead of the grid. showMainContent hides this panel and shows the main content.
 */
package app.unit.panel;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppUtils;
import app.list.NewItemsAdapter;

import welrerex.models.units.Model_Unit;
import welrerex.models.units.Model_Unit_Level;

import com.codevelop.pro.cocmaps.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

public class LevelPopup {
    public Context context;
    public Button backButton;
    public TextView levelText;
    public TextView descriptionText;
    public RecyclerView levelGrid;
    public ImageButton prevButton;
    public ImageButton nextButton;
    public ImageView levelImage;
    public LinearLayout contentLayout;
    public LinearLayout townhallLayout;
    public FrameLayout adContainer;
    public List<Model_Unit_Level> levels;
    public Model_Unit unit;
    /**
     * Index in levels of the entry on screen. Both showLevel and the image callback read it.
     */
    public int levelIndex = 0;
    /**
     * Taken once at construction; the navigation code uses levels.size() instead.
     */
    public int levelCount;

    public LevelPopup(View view, Model_Unit unit) {
        try {
            if (context == null) {
                context = view.getContext();
            }
            this.unit = unit;
            this.levelCount = (this.unit.levels != null ? this.unit.levels.size() : 0);
            this.adContainer = view.findViewById(R.id.adNativeTHNew);
            this.contentLayout = view.findViewById(R.id.cocContent);
            this.townhallLayout = view.findViewById(R.id.thContent);
            this.backButton = view.findViewById(R.id.btnBackTH);
            this.backButton.setText("Back to " + unit.name);
            this.levelText = view.findViewById(R.id.current_level_th);
            this.descriptionText = view.findViewById(R.id.txtNewLVDes);
            this.prevButton = view.findViewById(R.id.prev_button_th);
            this.nextButton = view.findViewById(R.id.next_button_th);
            this.levelGrid = view.findViewById(R.id.level_grid_th);
            this.levelImage = view.findViewById(R.id.imgLevel_th);

            this.backButton.setOnClickListener(new BackClickListener(this));
            // Only the exact name "Town Hall" (the name ClashHolder's level button checks) gets the
            // town hall unlock text. Every other unit gets the lab text.
            if (unit.name.equals("Town Hall")) {
                this.descriptionText.setText(this.context.getString(R.string.unlock_th));
            } else {
                this.descriptionText.setText(this.context.getString(R.string.unlock_lab));
            }
            // Runs last because it needs the grid and both buttons already bound.
            setupLevels();
        } catch (OutOfMemoryError ignore) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    public void showMainContent() {
        this.townhallLayout.setVisibility(View.GONE);
        this.contentLayout.setVisibility(View.VISIBLE);
    }

    public void setupLevels() {
        try {
            this.levelGrid.setLayoutManager(new GridLayoutManager(this.context, 3));

            // Uses the unit's own list rather than a copy.
            this.levels = this.unit.levels;
            if (this.levels == null) {
                this.levels = new ArrayList<>();
            }
            if (this.levels.size() == 0) {
                // With no levels, nothing is shown and prev/next stay without listeners.
                return;
            }

            if (AppUtils.shouldShowAds(context)) {
                // scan up to the first ad placeholder (null entry)
                for (Model_Unit_Level level : this.levels) {
                    if (level == null) {
                        break;
                    }
                }

                levels.size();
            }

            this.levelIndex = 0;

            // Shows the first entry right away, before any button press.
            showLevel();

            this.prevButton.setOnClickListener(view -> {
                // Steps back with wraparound: from 0, n becomes the size, so with 5 entries index
                // 0 goes to 4.
                int n = levelIndex;
                if (n == 0) {
                    n = levels.size();
                }
                levelIndex = n - 1;
                showLevel();
            });

            this.nextButton.setOnClickListener(view -> {
                // Steps forward with wraparound: with 5 entries, index 4 goes back to 0.
                levelIndex = levelIndex == levels.size() - 1 ? 0 : levelIndex + 1;
                showLevel();
            });
        } catch (OutOfMemoryError ignore) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    public void showLevel() {
        try {
            Model_Unit_Level level = this.levels.get(this.levelIndex);
            // The image stays hidden until the new picture arrives, so the previous level's
            // picture never sits beside the new level's number.
            this.levelImage.setVisibility(View.GONE);
            if (level != null) {
                this.levelText.setText("Level " + level.level);
                // Glide delivers the picture later, possibly after the user has moved on. The
                // identity check in the callback drops such late pictures.
                Glide.with(context).load(level.picture).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        try {
                            // a picture that arrives after the user stepped on is dropped
                            if (levels.get(levelIndex) != level) return;
                            ((BitmapDrawable) resource).getBitmap();
                            // The BitmapDrawable cast just above throws for other drawable types,
                            // so those are reported and never shown.
                            levelImage.setImageDrawable(resource);
                            levelImage.setVisibility(View.VISIBLE);
                        } catch (OutOfMemoryError ignore) {
                        } catch (Exception e) {
                            AppUtils.reportError(e);
                        }
                    }
                });
                // A new adapter is built for each level shown, from the items the unit lists for
                // that level number.
                this.levelGrid.setAdapter(new NewItemsAdapter(this.unit.getListNewItems(level.level)));
                this.levelGrid.setVisibility(View.VISIBLE);
                this.adContainer.setVisibility(View.GONE);
                return;
            }
            // a null entry is the ad slot
            this.levelText.setText("Ads");
            // Ad slot: the grid is hidden and the ad container shown. The image stays hidden from
            // the step above.
            this.levelGrid.setVisibility(View.GONE);
            this.adContainer.setVisibility(View.VISIBLE);
        } catch (OutOfMemoryError ignore) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

}
