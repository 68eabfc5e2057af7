/*
 * Shows a ranked list of players or clans in a RecyclerView, one row per StatModel, with a
 * progress footer row wherever the list holds null. onCreateViewHolder picks the row layout from
 * getItemViewType. onBindViewHolder fills the rank, trend, wins, clan and country, then passes the
 * two value slots to bindPlayerStats or bindClanStats depending on statsType. Tapping a clan or
 * player stores a detail Intent in pendingIntent and calls showAdOrOpenIntent, which shows a
 * loaded interstitial or else starts that Intent. The AdLoadListener is handed this adapter.
 */
package welrerex.coc._coc_stats.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AppUtils;
import app.format.LayoutMetrics;
import app.stats.adapters.AdLoadListener;
import app.stats.adapters.BitmapUiUpdate;
import app.util.AppData;

import butterknife.BindView;
import butterknife.ButterKnife;

import welrerex.coc._coc_stats.Rank_Detail_Activity;
import welrerex.models.stats.StatModel;
import welrerex.models.stats.TrendingRs;
import welrerex.models.stats.us.Clan;
import welrerex.models.stats.us.Location;
import welrerex.models.units.HomeModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.codevelop.pro.cocmaps.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class Stats_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows with a real StatModel use this type; a null entry in stats uses VIEW_TYPE_LOADING.
     */
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_LOADING = 1;
    public Context context;
    /**
     * The constructor stores the caller's list itself, not a copy, so changes the caller makes to
     * it are what getItemCount and onBindViewHolder see.
     */
    public List<StatModel> stats = new ArrayList<>();
    /**
     * Passed to AppData.findHomeModel and compared with the three trophy category keys in
     * bindPlayerStats.
     */
    public String category = "";
    public Activity activity;
    public Resources resources;
    public InterstitialAd interstitialAd = null;
    /**
     * Holds the detail screen of the last tapped row; each tap overwrites it.
     */
    public Intent pendingIntent;
    /**
     * Only "Type_Stats_Players" selects player binding; any other value, including the empty
     * default, binds the row as a clan.
     */
    public String statsType = "";

    /**
     * The context is cast to Activity, so a non-Activity context throws here. The activity is
     * later needed for runOnUiThread.
     */
    public Stats_Adapter(Context context, List<StatModel> stats, String category, String statsType) {
        this.context = context;
        this.activity = (Activity) context;
        this.stats = stats;
        this.resources = context.getResources();
        this.category = category;
        this.statsType = statsType;

        // The ad exists only when shouldShowAds allows it. An OutOfMemoryError during setup is
        // ignored so the list still works. If construction itself failed, interstitialAd stays
        // null and taps open the Intent directly.
        if (AppUtils.shouldShowAds(context)) {
            try {
                interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(context.getString(R.string.ad_interstitial_id));
                interstitialAd.setAdListener(new AdLoadListener(this));
                loadInterstitialAd();
            } catch (OutOfMemoryError e) {
            }
        }
    }

    // Shows the interstitial when it is ready, otherwise opens the pending screen directly.
    public void showAdOrOpenIntent() {
        // All three checks must pass for the ad to show; if any fails, the Intent opens at once.
        if (interstitialAd != null && interstitialAd.isLoaded() && AppUtils.shouldShowInterstitial())
            interstitialAd.show();
        else {
            // Before any tap, pendingIntent is null and nothing happens.
            if (pendingIntent != null)
                context.startActivity(pendingIntent);
        }
    }


    /**
     * Does nothing when ads are off (null ad) or an ad is already loaded, so repeated calls do not
     * request twice.
     */
    public void loadInterstitialAd() {
        try {
            if (interstitialAd != null && !interstitialAd.isLoaded()) {
                interstitialAd.loadAd(new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build());
            }
        } catch (OutOfMemoryError e) {
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return stats == null ? 0 : stats.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Example: stats [m1, m2, null] gives types 0, 0, 1, so the third row is the loading
        // footer.
        return stats == null ? VIEW_TYPE_ITEM : (stats.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The whole bind is guarded. A failing row is reported and left as far as it got, which
        // can include values from its previous binding, instead of crashing the list.
        try {
            if (holder instanceof StatRankHolder) {
                StatRankHolder rankHolder = (StatRankHolder) holder;
                StatModel statModel = stats.get(position);
                boolean isPlayersStats = false;
                if (statsType.equals("Type_Stats_Players")) isPlayersStats = true;
                // Appending "" turns the int rank into text; setText(int) would be read as a
                // resource id.
                rankHolder.txt_top.setText(statModel.rank + "");
                // A previousRank of 0 or less means no earlier rank, so the trend icon hides.
                // Otherwise trendingForChange supplies the colour and icon from the two ranks.
                if (statModel.previousRank > 0) {
                    TrendingRs trending = AppUtils.trendingForChange(statModel.rank, statModel.previousRank, resources);
                    rankHolder.icon_top.setVisibility(View.VISIBLE);
                    rankHolder.icon_top.setCircleBackgroundColor(trending.trending_color);
                    rankHolder.icon_top.setImageResource(trending.trending_icon);
                } else rankHolder.icon_top.setVisibility(View.GONE);

                // Shows the larger win count with its label. For example, attackWins 120 and
                // versusBattleWins 300 shows 300 as "Versus Battle Wins". Because the comparison
                // is strict, a tie is labelled as versus wins, and 0 and 0 hides the block.
                int mostWins = statModel.attackWins > statModel.versusBattleWins ? statModel.attackWins : statModel.versusBattleWins;
                if (mostWins > 0) {
                    rankHolder.con_attackWins.setVisibility(View.VISIBLE);
                    rankHolder.txt_attackWins.setText(LayoutMetrics.formatWithPattern(mostWins, "#,###"));
                    rankHolder.name_attackWins.setText(statModel.attackWins > statModel.versusBattleWins ? "Attack Wins" : "Versus Battle Wins");
                } else rankHolder.con_attackWins.setVisibility(View.GONE);

                if (statModel.defenseWins > 0) {
                    rankHolder.con_defenseWins.setVisibility(View.VISIBLE);
                    rankHolder.txt_defenseWins.setText(LayoutMetrics.formatWithPattern(statModel.defenseWins, "#,###"));
                } else rankHolder.con_defenseWins.setVisibility(View.GONE);


                final Clan clan = statModel.getClan();
                if (clan != null) {
                    rankHolder.con_clans.setVisibility(View.VISIBLE);
                    // Appending "" shows the text "null" when the clan has no name.
                    rankHolder.txt_clan_name.setText(clan.name + "");
                    rankHolder.txt_clan_tag.setText(clan.tag);
                    Glide.with(context).load(clan.get_pic()).into(rankHolder.icon_clan);
                    // The listener is replaced on every bind and captures this row's clan, so a
                    // recycled row never opens the clan it showed before.
                    rankHolder.con_clans.setOnClickListener(v -> {
                        pendingIntent = new Intent(context, Rank_Detail_Activity.class);
                        pendingIntent.putExtra("tag", clan.tag);
                        pendingIntent.putExtra("name", clan.name);
                        pendingIntent.putExtra("imgUrl", clan.get_pic());
                        pendingIntent.putExtra("catId", "Cat_Stats_Clans_Detail");
                        showAdOrOpenIntent();
                    });
                } else rankHolder.con_clans.setVisibility(View.GONE);

                // Player rows fill the player block and trophy slots; clan rows hide the player
                // block and show points and clan level.
                if (isPlayersStats) bindPlayerStats(rankHolder, statModel);
                else bindClanStats(rankHolder, statModel);


                Location location = statModel.location;
                if (location != null) {
                    rankHolder.con_country.setVisibility(View.VISIBLE);
                    // The location is looked up again by id to get its name and picture; if the
                    // lookup fails the container hides, not keeping what a recycled row showed
                    // before.
                    location = AppUtils.findLocationById(location.id, context);
                    if (location != null) {
                        Glide.with(context).load(location.getPic()).into(rankHolder.icon_country);
                        rankHolder.txt_top_country.setText(location.name);
                    } else rankHolder.con_country.setVisibility(View.GONE);
                } else rankHolder.con_country.setVisibility(View.GONE);

            } else if (holder instanceof LoadingFooterHolder) {
                // The footer holds no data; binding only makes its progress bar visible.
                LoadingFooterHolder loadingFooter = (LoadingFooterHolder) holder;
                loadingFooter.progressBar.setVisibility(View.VISIBLE);
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        try {
            // Only the two view types are handled.
            if (viewType == VIEW_TYPE_ITEM) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rank_item_list_stat, viewGroup, false);
                return new StatRankHolder(view);
            } else if (viewType == VIEW_TYPE_LOADING) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_loading_footer, viewGroup, false);
                return new LoadingFooterHolder(view);
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            AppUtils.reportError(e);
        }
        // Reached when creation threw or viewType is neither known type.
        return null;
    }


    /**
     * Hides the player block and fills both value slots: the category's name and icon with the
     * clan's points, then the clan level.
     */
    public void bindClanStats(StatRankHolder statRankHolder, StatModel statModel) {
        statRankHolder.con_player.setVisibility(View.GONE);
        statRankHolder.txt_clan_members_value.setText(statModel.members + "");
        // The result is used without a null check and its value field is overwritten. If no model
        // matches, the exception that follows is reported by onBindViewHolder's catch.
        HomeModel categoryModel = AppData.findHomeModel(category);

        // Takes the larger of clanPoints and clanVersusPoints. For example, 42000 and 38000 shows
        // 42000.
        categoryModel.value = statModel.clanPoints > statModel.clanVersusPoints ? statModel.clanPoints : statModel.clanVersusPoints;

        // Built fresh on each bind with no pic_name, so its icon always comes from imgResId.
        HomeModel levelModel = new HomeModel();
        levelModel.name = "Clan Level";
        levelModel.value = statModel.clanLevel;
        levelModel.imgResId = R.drawable.ic_stats_xp;

        statRankHolder.txt_name1.setText(categoryModel.name);
        statRankHolder.txt_value_1.setText(LayoutMetrics.formatWithPattern(categoryModel.value, "#,###"));
        // An empty pic_name means a local drawable; otherwise the picture is loaded by Glide.
        if (TextUtils.isEmpty(categoryModel.pic_name)) {
            statRankHolder.icon_value1.setImageResource(categoryModel.imgResId);
        } else {
            Glide.with(context).load(categoryModel.pic_name).into(statRankHolder.icon_value1);
        }
        statRankHolder.txt_name2.setText(levelModel.name);
        statRankHolder.txt_value_2.setText(LayoutMetrics.formatWithPattern(levelModel.value, "#,###"));
        if (TextUtils.isEmpty(levelModel.pic_name)) {
            statRankHolder.icon_value2.setImageResource(levelModel.imgResId);
        } else {
            Glide.with(context).load(levelModel.pic_name).into(statRankHolder.icon_value2);
        }


    }

    /**
     * Fills the player name, tag, avatar and, for trophy categories only, the two value slots. It
     * also sets the tap that opens the player's detail screen.
     */
    public void bindPlayerStats(StatRankHolder statRankHolder, StatModel statModel) {
        // An empty name clears the previous text, which on a recycled row can be another
        // player's name.
        if (!TextUtils.isEmpty(statModel.name))
            statRankHolder.txt_player_name.setText("".concat(statModel.name));
        else statRankHolder.txt_player_name.setText("");
        // The tag is set unconditionally, so a recycled row always shows this player's tag.
        statRankHolder.txt_player_tag.setText(statModel.tag);
        // The listener captures this statModel, so each bind points the tap at the current player.
        statRankHolder.con_player.setOnClickListener(v -> {
            pendingIntent = new Intent(context, Rank_Detail_Activity.class);
            pendingIntent.putExtra("tag", statModel.tag);
            pendingIntent.putExtra("name", statModel.name);
            pendingIntent.putExtra("imgUrl", statModel.getPic());
            pendingIntent.putExtra("catId", "Cat_Stats_Players_Detail");
            showAdOrOpenIntent();
        });

        // The members count belongs to clan rows only.
        statRankHolder.con_clan_members.setVisibility(View.GONE);
        // The row keeps the player whose avatar it waits for, and shows none until it comes.
        statRankHolder.icon_player.setTag(statModel);
        statRankHolder.icon_player.setImageDrawable(null);
        // Decodes the avatar as a bitmap scaled to 48 by 48 pixels and submits it without a view
        // target. The result reaches the view only through the listener below.
        Glide.with(context)
                .asBitmap()
                .load(statModel.getPic())
                .apply(new RequestOptions().override(48, 48))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        try {
                            // A late avatar for a player this row no longer shows is dropped.
                            activity.runOnUiThread(() -> {
                                // The identity check against the tag set at 304 makes sure the
                                // bitmap still belongs to the player this row shows.
                                if (statRankHolder.icon_player.getTag() == statModel) new BitmapUiUpdate(statRankHolder, resource).run();
                            });
                        } catch (Exception e) {
                            AppUtils.reportError(e);
                        }

                        // Returning true tells Glide the bitmap has been handled here.
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; the avatar stays
                        // empty, since it was cleared before the load.
                        return false;
                    }
                }).submit();


        HomeModel categoryModel = null;
        HomeModel levelModel = null;
        // Only these three categories fill the value slots; for any other category both slots are
        // hidden.
        if (category.equals("Cat_Stats_Players_Legend_Trophies") || category.equals("Cat_Stats_Players_Trophies") || category.equals("Cat_Stats_Players_Versus_Trophies")) {
            categoryModel = AppData.findHomeModel(category);

            // Takes the larger of trophies and versusTrophies. For example, 5100 and 4800 shows
            // 5100.
            categoryModel.value = statModel.trophies > statModel.versusTrophies ? statModel.trophies : statModel.versusTrophies;

            levelModel = new HomeModel();
            levelModel.name = "Player Level";
            levelModel.imgResId = R.drawable.ic_stats_xp;
            levelModel.value = statModel.expLevel;
        }

        // Same slot filling as in bindClanStats: the category's name and value, with its icon from
        // a drawable or from Glide.
        if (categoryModel != null) {
            statRankHolder.txt_name1.setText(categoryModel.name);
            statRankHolder.txt_value_1.setText(LayoutMetrics.formatWithPattern(categoryModel.value, "#,###"));
            if (TextUtils.isEmpty(categoryModel.pic_name)) {
                statRankHolder.icon_value1.setImageResource(categoryModel.imgResId);
            } else {
                Glide.with(context).load(categoryModel.pic_name).into(statRankHolder.icon_value1);
            }
        } else statRankHolder.con_value1.setVisibility(View.GONE);

        if (levelModel != null) {
            statRankHolder.txt_name2.setText(levelModel.name);
            statRankHolder.txt_value_2.setText(LayoutMetrics.formatWithPattern(levelModel.value, "#,###"));
            if (TextUtils.isEmpty(levelModel.pic_name)) {
                statRankHolder.icon_value2.setImageResource(levelModel.imgResId);
            } else {
                Glide.with(context).load(levelModel.pic_name).into(statRankHolder.icon_value2);
            }
        } else statRankHolder.con_value2.setVisibility(View.GONE);
    }

    public class StatRankHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon_clan)
        public ImageView icon_clan;
        @BindView(R.id.name_attackWins)
        public TextView name_attackWins;
        @BindView(R.id.txt_attackWins)
        public TextView txt_attackWins;
        @BindView(R.id.name_defenseWins)
        public TextView name_defenseWins;
        @BindView(R.id.txt_defenseWins)
        public TextView txt_defenseWins;
        @BindView(R.id.txt_clan_name)
        public TextView txt_clan_name;
        @BindView(R.id.txt_clan_tag)
        public TextView txt_clan_tag;
        @BindView(R.id.icon_country)
        public ImageView icon_country;
        @BindView(R.id.icon_player)
        public CircleImageView icon_player;
        @BindView(R.id.txt_top)
        public TextView txt_top;
        @BindView(R.id.icon_trending)
        public CircleImageView icon_top;
        @BindView(R.id.txt_top_country)
        public TextView txt_top_country;
        @BindView(R.id.txt_player_tag)
        public TextView txt_player_tag;
        @BindView(R.id.txt_player_name)
        public TextView txt_player_name;
        @BindView(R.id.txt_value_1)
        public TextView txt_value_1;
        @BindView(R.id.txt_name1)
        public TextView txt_name1;
        @BindView(R.id.icon_value1)
        public ImageView icon_value1;
        @BindView(R.id.con_value1)
        public LinearLayout con_value1;
        @BindView(R.id.txt_value_2)
        public TextView txt_value_2;
        @BindView(R.id.txt_name2)
        public TextView txt_name2;
        @BindView(R.id.icon_value2)
        public ImageView icon_value2;
        @BindView(R.id.con_value2)
        public LinearLayout con_value2;
        @BindView(R.id.txt_clan_members_value)
        public TextView txt_clan_members_value;
        @BindView(R.id.con_attackWins)
        public LinearLayout con_attackWins;
        @BindView(R.id.con_defenseWins)
        public LinearLayout con_defenseWins;
        @BindView(R.id.con_clans)
        public LinearLayout con_clans;
        @BindView(R.id.con_clan_members)
        public LinearLayout con_clan_members;
        @BindView(R.id.con_player)
        public LinearLayout con_player;
        @BindView(R.id.con_country)
        public LinearLayout con_country;


        public StatRankHolder(View itemView) {
            super(itemView);
            // Runs the view lookups once per created row; binding afterwards only reads the
            // fields.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for a null entry in stats; it holds just the progress bar.
     */
    public class LoadingFooterHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingFooterHolder(View view) {
            super(view);
            // Plain lookup in item_loading_footer. If the id were absent, this would be null and
            // the visibility call in onBindViewHolder would throw there, inside its catch.
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        }
    }

}
