/*
 * Shows the detail screen for the unit held in Global_Application.currentUnit, or for a calculator
 * tool built from the launching intent's typeId. onCreate sets the layout, resolves the unit and
 * calls setupViews. setupViews constructs TitleHolder to bind the header and inflate the content
 * for the unit's category, then ViewActions to pick a holder and wire counters, favourites,
 * sharing, reporting and map buttons. Every button action stores a string key in pendingAction and
 * goes through startAction, which hands off to the ad helper when one exists or calls
 * runPendingAction directly. The map bitmap loaded by Glide is kept in mapBitmap so that saveImage
 * can write it as a JPEG once storage permission is granted.
 */
package welrerex._activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.codevelop.pro.cocmaps.R;

import app.base.AppUtils;
import app.base.ToolbarActivity;

import app.prinonia.CocUtils;

import app.units.UnitApi;

import app.units2.FavoriteStore;

import welrerex._activities.compare.CompareUnitActivity;
import welrerex._activities.holders.ClashHolder;
import welrerex._activities.holders.GemHolder;
import welrerex._common.Global_Application;
import welrerex.models.units.Model_Unit;

import app.ui.lists.DetailNavigator;
import app.unit.panel.XpCalcHolder;
import app.ads.loader.AdHelper;
import app.ads.NativeAdLoader;

import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static app.base.AppUtils.logError;
import static app.base.AppUtils.reportError;
import static app.base.AppUtils.openYoutube;
import static app.base.AppUtils.setLayoutSafely;
import static app.base.AppUtils.showToast;

public class DetailActivity extends ToolbarActivity {
    /**
     * Shared state read by both inner classes. context and activity both point at this activity
     * once setupViews runs, mainView is the R.id.mainCon container that all lookups start from,
     * and unit is the item being shown.
     */
    public Activity activity;
    public View mainView;
    public Context context;
    public Model_Unit unit;
    /**
     * Set only in setupMaps, for custom units when ads are enabled. While it is null, startAction
     * runs the chosen action immediately.
     */
    public AdHelper popupHelper;
    public String adId;
    /**
     * Dispatch key for runPendingAction. Each button overwrites it just before calling
     * startAction, so only the most recent choice is acted on.
     */
    public String pendingAction = "Action_Save_Image";
    /**
     * Replaced in onCreate by the intent's typeId extra, which may be null. A non-empty value
     * turns the screen into a calculator tool.
     */
    public String typeId = "";

    public DetailActivity() {
    }

    // initView
    public class TitleHolder {

        /**
         * These fields are filled from mainView by ButterKnife.bind in the constructor. All six
         * are required, so a missing id throws before any other setup runs, and the catch reports
         * it.
         */
        @BindView(R.id.btnAddCompare)
        public Button btnAddCompare;
        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.icon)
        public ImageView icon;
        @BindView(R.id.subtitle)
        public TextView subtitle;
        @BindView(R.id.favourite)
        public ImageView favourite;
        @BindView(R.id.linearContent)
        public LinearLayout linearContent;

        /**
         * Binding must come before inflateContent, because the content goes into linearContent.
         * The compare button is hidden here so that only loadIcon can show it, and only for units.
         */
        public TitleHolder() {
            try {
                ButterKnife.bind(this, mainView);
                //add content xml
                inflateContent();

                // The native ad is requested into R.id.adNative using the first native ad unit id,
                // which is also kept in adId.
                if (AppUtils.shouldShowAds(context)) {
                    adId = context.getString(R.string.ad_id_na_1);
                    NativeAdLoader.load(((Activity) context), adId, R.id.adNative);
                }

                btnAddCompare.setVisibility(View.GONE);

                // prepare title
                if (unit.hasTitle()) {
                    title.setText(unit.name);
                    // The subtitle comes from the unit as HTML; it is rendered to styled text and
                    // stored as spannable.
                    subtitle.setText(Html.fromHtml(unit.getSubTitle(context)), TextView.BufferType.SPANNABLE);
                } else {
                    // Without a title, the name and subtitle are left untouched and the header's
                    // favourite icon is hidden.
                    favourite.setVisibility(View.GONE);
                }

                //loadIcon ############################################
                loadIcon();
            } catch (Exception ex) {
                reportError(ex);
            }
        }

        //load the icon
        public void loadIcon() {
            // Units get a visible compare button; every other kind gets a fixed-size square icon
            // instead. The header picture is then center-cropped into icon with a cross-fade, and
            // an OutOfMemoryError anywhere in this method is dropped silently.
            try {
                // customize icon
                if (unit.isUnits()) {
                    btnAddCompare.setVisibility(View.VISIBLE);
                    // Opens CompareUnitActivity in its compare-tool mode, passing this unit's
                    // name_id.
                    btnAddCompare.setOnClickListener((View v) -> {
                        try {
                            Intent intent = new Intent(context, CompareUnitActivity.class);
                            intent.putExtra("typeId", "Cat_Tool_Compare");
                            intent.putExtra("name_id", unit.name_id);
                            context.startActivity(intent);
                        } catch (Exception ex) {
                            reportError(ex);
                        }
                    });
                } else {
                    // 50dp becomes 50 times the display density in pixels, e.g. 100 px at density
                    // 2.0. Width and height are set on the icon's existing layout params so the
                    // icon stays square.
                    int pixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                            context.getResources().getDisplayMetrics());
                    icon.getLayoutParams().width = pixels;
                    icon.getLayoutParams().height = pixels;
                }

                //load icon
                Glide.with(context)
                        .load(unit.getPicHeader())
                        .apply(RequestOptions.centerCropTransform())
                        .transition(
                                DrawableTransitionOptions.withCrossFade(
                                        new DrawableCrossFadeFactory.Builder().build()))
                        .into(icon);

            } catch (OutOfMemoryError ex1) {
            } catch (Exception ex) {
                reportError(ex);
            }
        }

        /**
         * Appends content layouts to linearContent according to the unit's kind. Units get the
         * detail and detail_th_new layouts, custom units the map layout, and the gem or XP
         * calculators their calculator layout. Each inflate has its own try, so one bad layout is
         * only logged while the others are still added.
         */
        public void inflateContent() {
            try {

                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view;

                if (unit.isUnits()) {
                    try {
                        // With attachToRoot false, inflate returns the new view itself. addView
                        // then appends it after any earlier content, keeping the order units,
                        // customs, calculator.
                        view = inflater.inflate(R.layout.content_coc_detail, linearContent, false);
                        linearContent.addView(view);
                    } catch (Exception ex) {
                        logError("R.layout.content_coc_detail " + ex.toString());
                    }

                    //############### TH ######################################################################//
                    try {
                        view = inflater.inflate(R.layout.content_coc_detail_th_new, linearContent, false);
                        linearContent.addView(view);
                    } catch (Exception ex) {
                        logError("R.layout.content_coc_detail_th_new " + ex.toString());
                    }
                }

                if (unit.isCustoms()) {
                    try {
                        view = inflater.inflate(R.layout.content_coc_map, linearContent, false);
                        linearContent.addView(view);
                    } catch (Exception ex) {
                        logError("R.layout.content_coc_map " + ex.toString());
                    }
                }

                //############### TOOL GEM CALC ######################################################################//
                if (unit.catId.equals("Cat_Tool_Gem_Calc")) {
                    try {
                        view = inflater.inflate(R.layout.content_coc_calc_gem, linearContent, false);
                        linearContent.addView(view);
                    } catch (Exception ex) {
                        logError("R.layout.content_coc_calc_gem " + ex.toString());
                    }
                }
                //############### TOOL XP CALC ######################################################################//
                else if (unit.catId.equals("Cat_Tool_Xp_Calc")) {
                    try {
                        view = inflater.inflate(R.layout.content_coc_calc_xp, linearContent, false);
                        linearContent.addView(view);
                    } catch (Exception ex) {
                        logError("R.layout.content_coc_calc_xp " + ex.toString());
                    }
                }


            } catch (OutOfMemoryError ex1) {
            } catch (Exception ex) {
                reportError(ex);
            }


        }
    }

    /**
     * Wires the interactive parts of the content. The constructor picks a holder for the unit's
     * category, then setupMaps binds counters and map actions. For calculators clashHolder stays
     * null, so bindCounters returns early.
     */
    public class ViewActions {
        //global action
        public ClashHolder clashHolder;
        /**
         * At most one of clashHolder, gemHolder and xpHolder is created; initHolder chooses which
         * by catId.
         */
        public GemHolder gemHolder;
        public XpCalcHolder xpHolder;

        /**
         * initHolder must run before setupMaps, because setupMaps reads clashHolder.
         */
        public ViewActions() {
            try {
                initHolder();
                setupMaps();
            } catch (OutOfMemoryError ex1) {
            } catch (Exception ex) {
                reportError(ex);
            }
        }

        /**
         * isFavorite must not be null; unboxing null throws, and the catch reports it.
         * clashHolder exists only for non-calculator units.
         */
        public void setFavoriteIcon(final Boolean isFavorite, boolean showSnack) {
            try {
                int resID;
                String msg = "";

                // True selects the filled heart and "Favorite Added"; false selects the outline
                // and "Favorite Removed". The snackbar is shown only for user toggles, not for the
                // initial state set by bindCounters.
                if (isFavorite) {
                    resID = R.drawable.ic_favorite_24dp;
                    msg = "Favorite Added";
                } else {
                    resID = R.drawable.ic_favorite_border_24dp;
                    msg = "Favorite Removed";
                }

                clashHolder.image_favorite.setImageResource(resID);
                if (showSnack) {
                    AppUtils.showYellowSnackbar(mainView, msg, true);
                }

            } catch (OutOfMemoryError ex1) {
            } catch (Exception ex) {
                reportError(ex);
            }
        }


        /**
         * Works only when there is a clashHolder with a counter row. The row is hidden first, so
         * it stays hidden for anything that is not a map or wallpaper or has no _id. Otherwise the
         * method records a view, shows the view, download and like counts, and wires help, like,
         * report, favourite and share.
         */
        public void bindCounters() {
            // bind view counters
            try {
                if (clashHolder == null) return;
                if (clashHolder.llMapsCount == null) return;
                clashHolder.llMapsCount.setVisibility(View.GONE);
                if (!unit.isMapsOrWallpapers()) return;
                if (TextUtils.isEmpty(unit._id)) return;

                clashHolder.llMapsCount.setVisibility(View.VISIBLE);
                // One viewCount hit is sent for this _id every time these bindings run.
                UnitApi.sendViewCount(context, unit._id, "viewCount");

                //show formatted counts
                String txtViews = "" + CocUtils.formatWithCommas(unit.viewCount);
                String txtDowns = "" + CocUtils.formatWithCommas(unit.downCount);
                String txtLikes = "" + CocUtils.formatWithCommas(unit.likeCount);

                clashHolder.txt_down_count.setText(txtDowns);
                clashHolder.txt_view_count.setText(txtViews);
                clashHolder.txt_like_count.setText(txtLikes);

                //help
                clashHolder.layout_copy_link_help.setOnClickListener(v -> showHelpDialog());

                //add like 1 count on click
                clashHolder.layout_like.setOnClickListener(v -> {
                    UnitApi.sendViewCount(context, unit._id, "likeCount");
                    // unit.likeCount itself is never changed here, so the label always shows the
                    // stored count plus one. With 41 likes, every click sends another likeCount
                    // hit and the label still reads 42.
                    long baseCount = unit.likeCount + 1;
                    String txtCount = CocUtils.formatWithCommas(baseCount);

                    AppUtils.showYellowSnackbar(mainView, "Thank you for rating +1 star!", true);
                    clashHolder.txt_like_count.setText(txtCount);
                });

                //hide report for already reported or non-copyable bases
                if (AppUtils.getStringPref(context, "reportCount" + unit._id) != null
                        || !unit.isMap()
                        || TextUtils.isEmpty(unit.copy_link))
                    clashHolder.layout_report.setVisibility(View.GONE);

                // The row is hidden when a reportCount preference exists for this _id, when the
                // unit is not a map, or when it has no copy_link. The listener is attached either
                // way; a hidden row simply cannot be clicked.
                clashHolder.layout_report.setOnClickListener(this::onReportClick);

                //favorite
                clashHolder.layout_favorite.setOnClickListener(v -> {
                    // if added => remove
                    // else add new item
                    Boolean isFavorite = FavoriteStore.toggleFavorite(unit, context);
                    // toggleFavorite adds or removes the unit and returns the new state, which
                    // sets both the icon and the snackbar text.
                    setFavoriteIcon(isFavorite, true);
                });


                //share
                clashHolder.layout_share.setOnClickListener(v -> {
                    AppUtils.showYellowSnackbar(mainView, "Showing... sharing...", true);

                    // Shares the unit's copy_link through AppUtils.shareLink, using the activity
                    // as context.
                    AppUtils.shareLink(((Activity) context), unit.copy_link);
                });

                //update favorite status
                try {
                    // The initial state comes from searching the stored favourites for this _id,
                    // and the icon is set without a snackbar. This inner try keeps a storage
                    // failure from undoing the bindings above it.
                    Boolean isFavorite = FavoriteStore.findFavorite(FavoriteStore.loadFavorites(context), unit._id) != null;
                    setFavoriteIcon(isFavorite, false);
                } catch (Exception ex) {
                    reportError(ex);
                }
            } catch (Exception ex) {
                reportError(ex);
            }
        }

        /**
         * Asks for confirmation first. Only the yes button sends a reportCount hit and hides the
         * report row; no just closes the dialog.
         */
        public void onReportClick(View view) {
            try {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("Report this Base");
                dialog.setMessage("This base/lyaout CAN NOT copy. Are you sure you want to report it>");
                dialog.setIcon(android.R.drawable.ic_dialog_alert);
                dialog.setPositiveButton(android.R.string.yes, (dialog2, which) -> {
                    UnitApi.sendViewCount(context, unit._id, "reportCount");
                    AppUtils.showYellowSnackbar(mainView, "Thank you for reporting!!!", true);
                    clashHolder.layout_report.setVisibility(View.GONE);
                });

                dialog.setNegativeButton(android.R.string.no, null).create().show();

            } catch (OutOfMemoryError ex1) {
            } catch (Exception ex) {
                reportError(ex);
            }
        }

        // global action ##########################################
        public void setupMaps() {
            try {
                // Counters are bound for every unit before the custom-only part; non-custom units
                // stop right after.
                bindCounters();

                if (!unit.isCustoms()) return;
                //init ad helper
                if (AppUtils.shouldShowAds(context)) {
                    // Creating the helper here means startAction routes map actions through an ad
                    // only for custom units with ads enabled.
                    popupHelper = new DetailNavigator(DetailActivity.this, context);
                }
                //listen to the button option
                if (unit.isMap()) {
                    // Each of the three buttons is optional in the layout and is checked for null.
                    // Each one sets its pendingAction key and then calls startAction.
                    if (clashHolder.btnCopyBaseLink != null) {
                        clashHolder.btnCopyBaseLink.setOnClickListener(v -> {
                            pendingAction = "Action_Open_Copy_Base_Link";
                            startAction();
                        });
                    }

                    if (clashHolder.btnCopyBasePopup != null) {
                        clashHolder.btnCopyBasePopup.setOnClickListener(v -> {
                            pendingAction = "Action_Open_Copy_Base_Popup";
                            startAction();
                        });
                    }

                    if (clashHolder.btnAttackMapper != null) {
                        clashHolder.btnAttackMapper.setOnClickListener(v -> {
                            pendingAction = "Action_Open_Attack_Map";
                            startAction();
                        });
                    }

                }

                //process maps
                if (clashHolder.mapView != null) {
                    // The map stays hidden until its bitmap arrives. The picture from
                    // getPic(false) is loaded as a Bitmap with submit(), so Glide puts nothing
                    // into a view and the listener does the display.
                    clashHolder.mapView.setVisibility(View.GONE);
                    String pictureUrl = unit.getPic(false);

                    Glide.with(context)
                            .asBitmap()
                            .load(pictureUrl)
                            .listener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target
                                        , boolean isFirstResource) {


                                    try {
                                        // Both callbacks return false so Glide carries on with its
                                        // normal handling. Their view changes are posted to the UI
                                        // thread through runOnUiThread.
                                        activity.runOnUiThread(() -> {
                                            clashHolder.progressImg.setVisibility(View.GONE);
                                        });
                                    } catch (Exception ex1) {
                                        String msg = e.getMessage() + "--------" + ex1.getMessage();
                                        msg += " ---from: " + pictureUrl;
                                        AppUtils.logError(msg);
                                    }
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                               DataSource dataSource, boolean isFirstResource) {
                                    try {
                                        // On success the spinner is hidden, the map is shown, and
                                        // the bitmap is kept in mapBitmap. Until this has run,
                                        // saveImage only shows an error toast.
                                        activity.runOnUiThread(() -> {
                                            clashHolder.progressImg.setVisibility(View.GONE);
                                            clashHolder.mapView.setVisibility(View.VISIBLE);
                                            clashHolder.mapView.setImageBitmap(resource);
                                            mapBitmap = resource; // for save
                                        });
                                    } catch (Exception ex) {
                                        reportError(ex);
                                    }

                                    return false;
                                }
                            })
                            .submit();

                    //btnSave Map
                    if (clashHolder.btnSaveMap != null)
                        clashHolder.btnSaveMap.setOnClickListener(this::onSaveMapClick);
                }
            } catch (OutOfMemoryError ex1) {
            } catch (Exception ex) {
                reportError(ex);
            }
        }

        /**
         * For maps and wallpapers, saving needs WRITE_EXTERNAL_STORAGE. If it is already granted,
         * the save goes through startAction; otherwise a request with code 112 is made and this
         * click ends there. Other kinds set Action_Open_URL and go straight to startAction.
         */
        public void onSaveMapClick(View view) {
            try {
                if (unit.isMapsOrWallpapers()) {
                    pendingAction = "Action_Save_Image";
                    //need to check permission
                    boolean ok = false;
                    try {
                        ok = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED;
                        if (!ok) {
                            ActivityCompat.requestPermissions((Activity) context,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 112);
                        }
                    } catch (OutOfMemoryError ex1) {
                    } catch (Exception ex) {
                        reportError(ex);
                    }
                    if (!ok) return;
                } else {
                    pendingAction = "Action_Open_URL";
                }

                startAction();
            } catch (Exception ex) {
                reportError(ex);
            }
        }


        /**
         * The help images are fetched from the cocmaps.help.url base each time the dialog opens.
         */
        public final void showHelpDialog() {
            // A new dialog is built on every call and is closed by its close image. The base,
            // taken from the system property or its default, has the two file names appended
            // directly, so it must end with a slash.
            try {
                Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.dialog_help);
                ImageView img_close = dialog.findViewById(R.id.img_close);
                ImageView ivHelpObstacles = dialog.findViewById(R.id.help_obstacles);
                ImageView ivHelpCopy = dialog.findViewById(R.id.help_copy);
                String urlBase = System.getProperty("cocmaps.help.url", "https://www.maps-site.example/images/cats/and/prom/");
                String urlObstacles = urlBase + "help_obstacles.jpg";
                String urlCopy = urlBase + "help_copy.jpg";
                Glide.with(context).load(urlObstacles).into(ivHelpObstacles);
                Glide.with(context).load(urlCopy).into(ivHelpCopy);

                img_close.setOnClickListener(v -> dialog.dismiss());
                dialog.show();
            } catch (Exception ex) {
                reportError(ex);
            }
        }

        //Gems
        public void initHolder() {
            // Gem calculators get a GemHolder and XP calculators an XpCalcHolder; each makes its
            // container visible when one is found. Every other category gets a ClashHolder. With a
            // null unit nothing is created, and later steps see a null clashHolder.
            try {
                if (unit != null) {
                    if (unit.catId.equals("Cat_Tool_Gem_Calc")) {
                        gemHolder = new GemHolder(mainView, unit);
                        if (gemHolder.gemContent == null) return;
                        gemHolder.gemContent.setVisibility(View.VISIBLE);
                    } else if (unit.catId.equals("Cat_Tool_Xp_Calc")) {
                        xpHolder = new XpCalcHolder(mainView);
                        if (xpHolder.container == null) return;
                        xpHolder.container.setVisibility(View.VISIBLE);
                    } else {
                        clashHolder = new ClashHolder(mainView, unit);
                    }
                }
            } catch (OutOfMemoryError ex1) {
            } catch (Exception ex) {
                reportError(ex);
            }
        }
    }


    /**
     * Code 112 is the storage request made in onSaveMapClick. A grant saves the image at once
     * rather than through startAction. A denial, or an empty result from a cancelled request,
     * shows a toast instead.
     */
    @SuppressLint("InlinedApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == 112) {
                if ((grantResults.length > 0) &&
                        (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    saveImage();
                } else {
                    showToast(this, "The app was not allowed to write to your storage");
                }
            }
        } catch (OutOfMemoryError ex1) {
        } catch (Exception ex) {
            reportError(ex);
        }
    }

    /**
     * saveDirectory is set by buildImagePath, savedImagePath by saveImage, and mapBitmap by the
     * Glide success callback in setupMaps.
     */
    public String saveDirectory;
    public String savedImagePath;
    public Bitmap mapBitmap;

    /**
     * Writes mapBitmap as a JPEG at quality 70 to the path from buildImagePath, then shows a toast
     * and passes the path to CocUtils.startImageDownload. A null or empty path makes the
     * FileOutputStream constructor throw, and the catch reports it. The finally block closes the
     * stream whenever it was opened.
     */
    public void saveImage() {
        FileOutputStream out = null;
        try {

            //check image
            if (mapBitmap == null) {
                showToast(context, "Can not Save image--> bitmapMap is NULL");
                return;
            }

            savedImagePath = buildImagePath(unit);
            out = new FileOutputStream(savedImagePath);
            mapBitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);

            //display image
            showToast(context, "Image saved successfully! at: " + savedImagePath);
            CocUtils.startImageDownload(context, savedImagePath, "Image saved successfully! at: ");
        } catch (OutOfMemoryError ex1) {
        } catch (Exception ex) {
            reportError(ex);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Only Action_Open_Copy_Base_Link reaches the ad helper as true; the popup or attack-map
     * buttons show the ad with false. When no helper exists, the action runs at once.
     */
    public void startAction() {
        boolean forCopyImage = pendingAction.equals("Action_Open_Copy_Base_Link");

        if (popupHelper != null) {
            popupHelper.showAd(forCopyImage);
        } else {
            runPendingAction();
        }
    }

    // runs the chosen action
    public void runPendingAction() {
        // The four map actions run only for maps and wallpapers, and since pendingAction holds one
        // value, at most one of them matches. The guide check ignores pendingAction, so a YouTube
        // guide opens its url whatever action was chosen.
        try {
            if (unit.isMapsOrWallpapers()) {
                if (pendingAction.equals("Action_Save_Image")) {
                    saveImage();
                }
                if (pendingAction.equals("Action_Open_Copy_Base_Popup")) {
                    CocUtils.showFloatViewWithPermission(Uri.parse(unit.img), context);
                }

                if (pendingAction.equals("Action_Open_Copy_Base_Link")) {
                    copyBaseLink();
                }
                if (pendingAction.equals("Action_Open_Attack_Map")) {
                    CocUtils.openMapperImage(unit.img, context);
                }
            }

            if (unit.isGuide() && unit.isYoutube()) {
                openYoutube(context, unit.url);
            }
        } catch (OutOfMemoryError ex1) {
        } catch (Exception ex) {
            reportError(ex);
        }
    }

    public void copyBaseLink() {
        try {
            // A download is counted only when a copy_link exists. With a link, it is opened and a
            // downCount hit is sent; without one, the base image is shown in the floating view
            // instead.
            if (!TextUtils.isEmpty(unit.copy_link)) {
                AppUtils.openUrl(context, unit.copy_link);
                //mark download count
                UnitApi.sendViewCount(context, unit._id, "downCount");
            } else {
                //no copy link: show the base image instead
                CocUtils.showFloatViewWithPermission(Uri.parse(unit.img), context);
            }
        } catch (OutOfMemoryError ex1) {
        } catch (Exception ex) {
            reportError(ex);
        }
    }

    /**
     * A result for request 251 shows the floating view for unit.img again, whatever the
     * resultCode. Other codes only reach super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 251: {
                    try {
                        CocUtils.showFloatViewWithPermission(Uri.parse(unit.img), DetailActivity.this);
                    } catch (OutOfMemoryError ex1) {
                    } catch (Exception ex) {
                        AppUtils.reportError(ex);
                    }
                }
                break;
            }
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }
    }


    /**
     * Returns "" for a null item, and null when the folder cannot be resolved or anything throws.
     * Otherwise it returns the folder plus the name with each run of non-alphanumeric characters
     * turned into one underscore, e.g. "Town Hall 12 #3" becomes "Town_Hall_12_3.jpg". Names that
     * differ only in punctuation map to the same file.
     */
    public String buildImagePath(Model_Unit item) {
        if (item == null) return "";

        try {
            // key name
            String key = AppUtils.getDownloadKey();
            String path;
            String imageId;

            saveDirectory = AppUtils.resolveImageFolder(key, context, true);
            if (saveDirectory == null) return null;

            //image id
            imageId = item.name;
            imageId = imageId.replaceAll("[^a-zA-Z0-9]+", "_") + ".jpg";
            path = saveDirectory + File.separator + imageId;
            return path;
        } catch (OutOfMemoryError ex1) {
        } catch (Exception ex) {
            AppUtils.reportError(ex);
        }

        return null;
    }


    /**
     * The layout is set before super.onCreate, and a failure finishes the activity at once.
     * prepareToolUnit runs before the null check, so a tool launch with a typeId works even with
     * no current unit. mainView must be found before setupViews, which builds everything from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        boolean ok = setLayoutSafely(this, R.layout.activity_item);
        super.onCreate(savedInstanceState);
        if (!ok) {
            finish();
            return;
        }

        try {
            //get extras
            typeId = getIntent().getStringExtra("typeId");
            //get item
            unit = Global_Application.currentUnit;

            prepareToolUnit();
            if (unit == null) {
                finish();
                return;
            }

            //set title
            super.setTitleText(AppUtils.formatTitle(unit.catId, unit.typeId, this));
            //set main view
            mainView = findViewById(R.id.mainCon);
            //init view and actions
            setupViews();
        } catch (OutOfMemoryError ex1) {
        } catch (Exception ex) {
            reportError(ex);
        }
    }

    /**
     * context is normally already this activity; the mainView fallback applies only when it is
     * null. TitleHolder is built first so the content layouts are inside mainView before
     * ViewActions makes its holders from it. Neither instance is stored; they live on through the
     * listeners they set.
     */
    public void setupViews() {
        try {
            if (context == null) {
                context = mainView.getContext();
            }

            activity = (Activity) context;
            new TitleHolder();
            new ViewActions();
        } catch (OutOfMemoryError ex1) {
        } catch (Exception ex) {
            reportError(ex);
        }
    }

    /**
     * A non-empty typeId makes a tool unit, reusing the current unit if there is one. It
     * overwrites typeId, catId and rootId and stores the unit back as the current unit. catId
     * defaults to the gem calculator: "Cat_Tool_Gem_Calc_BB" gives catId Cat_Tool_Gem_Calc named
     * "B.Base Gems Calc", while "Cat_Tool_Xp_Calc" switches catId to the XP calculator. An unknown
     * typeId keeps the existing name.
     */
    public void prepareToolUnit() {
        try {
            if (TextUtils.isEmpty(typeId)) return;
            if (unit == null) unit = new Model_Unit();
            unit.typeId = typeId;
            unit.catId = "Cat_Tool_Gem_Calc";

            if (typeId.equals("Cat_Tool_Gem_Calc_Buy"))
                unit.name = "Buy Gems Calculator";
            if (typeId.equals("Cat_Tool_Gem_Calc_HV"))
                unit.name = "H.Village Gems Calc";
            if (typeId.equals("Cat_Tool_Gem_Calc_BB"))
                unit.name = "B.Base Gems Calc";

            if (typeId.equals("Cat_Tool_Xp_Calc")) {
                unit.name = "Experience Calculator";
                unit.catId = "Cat_Tool_Xp_Calc";
            }

            unit.rootId = "Type_Root_Tool";
            Global_Application.currentUnit = unit;
        } catch (OutOfMemoryError ex1) {
        } catch (Exception ex) {
            reportError(ex);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true so the menu from super is displayed, and false only when super throws.
        try {
            super.onCreateOptionsMenu(menu);
            return true;
        } catch (OutOfMemoryError ex1) {
        } catch (Exception ex) {
            reportError(ex);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu item selections are handled entirely by the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // These lifecycle callbacks only delegate to the superclass; nothing is released or paused
        // here.
        super.onDestroy();

    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
