/*
 * Builds a PhotoEditor over the map image and wires two horizontal strips, tools and filters,
 * whose adapters call back into onToolSelected and onFilterSelected. Each tool becomes either a
 * PhotoEditor mode or a picker. Stickers and emoji share one bottom-sheet grid, showPicker, whose
 * PickerAdapter adds the clicked item to the image. Saving runs from onSaveClick through
 * onPermissionGranted to saveImage, which writes a timestamped PNG and reports the outcome in a
 * snackbar. Exceptions in the main steps are reported through AppUtils, and out-of-memory errors
 * are dropped so the screen stays open.
 */
package welrerex.coc._coc_mapper;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppUtils;
import app.base2.BaseActivity;
import app.mapper.filters.FilterAdapter;
import app.mapper.filters.FilterListener;
import app.mapper.tools.ToolAdapter;
import app.mapper.tools.ToolType;
import app.units2.AttributeParser;

import welrerex.models.units.Model_Unit;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.codevelop.pro.cocmaps.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.PhotoFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Attack mapper: the map image from extra "img" is drawn on with the brush, text, unit stickers
 * and emoji, filtered, and saved once storage permission (request 52) comes back.
 */
public class Mapper_Activity extends BaseActivity implements ToolAdapter.ToolListener, FilterListener {

    /**
     * Its source image view is what Glide fills; photoEditor draws its layers over it.
     */
    public PhotoEditorView photoEditorView;
    public PhotoEditor photoEditor;
    public RecyclerView rvTools;
    /**
     * Hidden at start; only the FILTER tool shows it.
     */
    public RecyclerView rvFilters;
    public TextView txtCurrentTool;
    /**
     * Checked for emptiness before any view is set up.
     */
    public String img;

    // brush and text share one color so the marks stand out on the map
    public int markColor = Color.RED;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_mapper);

            img = getIntent().getStringExtra("img");
            // Without an image there is nothing to map, so the screen closes.
            if (TextUtils.isEmpty(img)) {
                finish();
                return;
            }

            photoEditorView = findViewById(R.id.photoEditorView);
            txtCurrentTool = findViewById(R.id.txtCurrentTool);
            rvTools = findViewById(R.id.rvTools);
            rvFilters = findViewById(R.id.rvFilters);

            // Text added later can be resized with a pinch.
            photoEditor = new PhotoEditor.Builder(this, photoEditorView)
                    .setPinchTextScalable(true)
                    .build();
            // Only the colour is set here; drawing mode stays off until BRUSH is chosen, which
            // applies the colour again.
            photoEditor.setBrushColor(markColor);

            // The map goes into the editor's source view, so drawn marks and added items sit above
            // it.
            Glide.with(this).load(img).into(photoEditorView.getSource());

            rvTools.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            // ToolAdapter and FilterAdapter get this activity as their listener, which is how taps
            // on them reach onToolSelected and onFilterSelected.
            rvTools.setAdapter(new ToolAdapter(this));
            rvFilters.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvFilters.setAdapter(new FilterAdapter(this));
            rvFilters.setVisibility(View.GONE);

            findViewById(R.id.imgClose).setOnClickListener(v -> finish());
            // Save goes through the permission check in onSaveClick before anything is written.
            findViewById(R.id.imgSave).setOnClickListener(v -> onSaveClick());
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * Every tool but the brush and eraser turns drawing off; the filter tool shows or hides the
     * filter strip.
     */
    @Override
    public void onToolSelected(ToolType toolType) {
        try {
            // Shows the enum name with underscores as spaces, e.g. STICKER_TH becomes "STICKER
            // TH".
            txtCurrentTool.setText(toolType.name().replace("_", " "));
            // Picking any other tool hides the strip, so it can only be visible while FILTER was
            // the last tool chosen; choosing FILTER again hides it too.
            if (toolType != ToolType.FILTER) {
                rvFilters.setVisibility(View.GONE);
            }
            switch (toolType) {
                case BRUSH:
                    // Drawing mode is switched on and the shared mark colour applied.
                    photoEditor.setBrushDrawingMode(true);
                    photoEditor.setBrushColor(markColor);
                    break;
                case ERASER:
                    photoEditor.brushEraser();
                    break;
                case TEXT:
                    photoEditor.setBrushDrawingMode(false);
                    showTextDialog();
                    break;
                case FILTER:
                    photoEditor.setBrushDrawingMode(false);
                    rvFilters.setVisibility(rvFilters.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                    break;
                // Each sticker tool passes a fixed category id to showStickers, which turns
                // drawing off itself because these cases do not.
                case STICKER_TH:
                    showStickers("units_th");
                    break;
                case STICKER_BB:
                    showStickers("units_bh");
                    break;
                case STICKER_TMP:
                    showStickers("units_temporary");
                    break;
                case EMOJI:
                    photoEditor.setBrushDrawingMode(false);
                    // The emoji list is rebuilt on each pick; false gives the picker six columns
                    // of text cells.
                    showPicker(getEmojis(), false);
                    break;
            }
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    @Override
    public void onFilterSelected(PhotoFilter photoFilter) {
        try {
            photoEditor.setFilterEffect(photoFilter);
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    public void showTextDialog() {
        // A new field is made for each dialog, so the OK handler reads only the text typed this
        // time.
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this)
                .setTitle("Text")
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String text = input.getText().toString();
                    // Empty input adds nothing; non-empty text is added in markColor.
                    if (!TextUtils.isEmpty(text)) {
                        photoEditor.addText(text, markColor);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The sticker set is the units of one village (catId), each with its sticker picture.
     */
    public void showStickers(String catId) {
        photoEditor.setBrushDrawingMode(false);
        List<String> urls = new ArrayList<>();
        // Each unit's img is used as the sticker url; a category with no units leads to the
        // snackbar below instead of an empty sheet.
        for (Model_Unit unit : AttributeParser.getUnitsForCategory(this, catId)) {
            urls.add(unit.img);
        }
        if (urls.isEmpty()) {
            showSnackbar("No units loaded yet");
            return;
        }
        showPicker(urls, true);
    }

    /**
     * One emoji for each code point of the Unicode emoticons block (U+1F600 to U+1F64F).
     */
    public List<String> getEmojis() {
        List<String> emojis = new ArrayList<>();
        // 80 code points, 0x1F600 through 0x1F64F inclusive; each lies above U+FFFF, so toChars
        // returns a surrogate pair and each string is two chars long.
        for (int codePoint = 0x1F600; codePoint <= 0x1F64F; codePoint++) {
            emojis.add(new String(Character.toChars(codePoint)));
        }
        return emojis;
    }

    /**
     * A bottom sheet grid of the items; a click adds the chosen sticker (a picture url) or emoji to
     * the image and closes the sheet.
     */
    public void showPicker(List<String> items, boolean stickers) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        RecyclerView recyclerView = new RecyclerView(this);
        // Four columns of sticker pictures or six of emoji.
        recyclerView.setLayoutManager(new GridLayoutManager(this, stickers ? 4 : 6));
        recyclerView.setAdapter(new PickerAdapter(items, stickers, dialog));
        dialog.setContentView(recyclerView);
        dialog.show();
    }

    public void addSticker(String url) {
        // The sticker is loaded as a Bitmap because addImage takes one; the custom target passes
        // it on when the load is ready.
        Glide.with(this).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                photoEditor.addImage(resource);
            }

            // Left empty because the target keeps no reference to the bitmap.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    public void onSaveClick() {
        // From API 23 the write permission is asked with request 52; the base class then calls
        // onPermissionGranted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 52);
        } else {
            // Below API 23, or with the permission already held, saving starts at once.
            onPermissionGranted();
        }
    }

    @Override
    public void onPermissionGranted() {
        saveImage();
    }

    /**
     * Saves the edited image as a PNG in the download folder, with a progress dialog meanwhile.
     */
    public void saveImage() {
        try {
            // A null folder stops the save before the progress dialog is shown.
            String folder = AppUtils.resolveImageFolder(AppUtils.getDownloadKey(), this, true);
            if (folder == null) {
                showSnackbar("Can not save image: no folder");
                return;
            }
            // Each save gets a new file named from the current time in milliseconds, so an earlier
            // save is not overwritten.
            String path = folder + File.separator + "mapper_" + System.currentTimeMillis() + ".png";

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Saving...");
            // Not cancelable, so it stays until one of the save callbacks dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Both callbacks dismiss the dialog first; failure also reports the exception.
            photoEditor.saveAsFile(path, new PhotoEditor.OnSaveListener() {
                @Override
                public void onSuccess(String imagePath) {
                    dismissProgress();
                    showSnackbar("Image saved successfully! at: " + imagePath);
                }

                @Override
                public void onFailure(Exception exception) {
                    dismissProgress();
                    showSnackbar("Failed to save image");
                    AppUtils.reportError(exception);
                }
            });
        } catch (OutOfMemoryError ignored) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    /**
     * Cells are built in code: a picture for stickers, a large text for emoji.
     */
    public class PickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<String> items;
        public boolean stickers;
        public BottomSheetDialog dialog;

        public PickerAdapter(List<String> items, boolean stickers, BottomSheetDialog dialog) {
            this.items = items;
            this.stickers = stickers;
            this.dialog = dialog;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // 56 dp in pixels; e.g. at density 2.0 each cell is 112 px high.
            int size = (int) (56 * parent.getResources().getDisplayMetrics().density);
            View cell;
            if (stickers) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                cell = imageView;
            } else {
                TextView textView = new TextView(parent.getContext());
                textView.setTextSize(32);
                textView.setGravity(android.view.Gravity.CENTER);
                cell = textView;
            }
            // Cells fill their grid column in width and take the fixed height.
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract.
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(cell) {
            };
            // Set once per cell; it reads the holder's adapter position at click time, so it
            // follows whichever item the cell is bound to then.
            cell.setOnClickListener(v -> {
                String item = items.get(holder.getAdapterPosition());
                if (stickers) {
                    addSticker(item);
                } else {
                    photoEditor.addEmoji(item);
                }
                // The sheet closes after any pick, so each opening adds one item.
                dialog.dismiss();
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (stickers) {
                // Loading into the same ImageView replaces its earlier request, so a recycled cell
                // shows its new sticker.
                Glide.with(holder.itemView).load(items.get(position)).into((ImageView) holder.itemView);
            } else {
                ((TextView) holder.itemView).setText(items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
