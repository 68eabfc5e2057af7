/*
 * Builds fixed, ordered lists of HomeModel entries for five catalog groups: tools, maps, guides,
 * stats and units. Every entry gets a name, a description, an id and a picture file name. Each
 * getter allocates a new ArrayList on every call, so callers can change a returned list without
 * affecting later calls. The maps, stats and units getters take some names from Android string
 * resources through the stored Context, while the tools and guides getters use only literal text.
 * In every getter, list order comes from the sequence of add calls, not from the order in which
 * entries are built.
 */
package app.home.catalog;

import android.content.Context;

import welrerex.models.units.HomeModel;

import com.codevelop.pro.cocmaps.R;

import app.base.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeCategories {
	/**
	 * Only used to resolve string resources. getMapItems, getStatsItems and getUnitItems call
	 * getString on it, so they throw NullPointerException if the constructor received null, while
	 * the other getters still work.
	 */
	public Context context;
	
	public HomeCategories(Context pContext)
	{
		this.context = pContext;
	}
	
	// Tool Root Items
	public List<HomeModel> getToolItems()
	{
		// Returns four entries in the order village calculator, builder base calculator, buying
		// gems, XP calculator; nothing filters them, so the result never varies.
		List<HomeModel> tools = new ArrayList<HomeModel>();
		HomeModel villageModel = new HomeModel();
		villageModel.name = "Village Calculator";
		villageModel.des = "Tool : Calculate Gems, Resource, Time for Home Village";
		villageModel.id = "Cat_Tool_Gem_Calc_HV";
		villageModel.pic_name = "ic_tool_gem_calc_th.png";
		
		HomeModel builderModel = new HomeModel();
		builderModel.name = "Builder Base Calculator";
		builderModel.des = "Tool : Calculate Gems, Resource, Time for Builder Base";
		builderModel.id = "Cat_Tool_Gem_Calc_BB";
		builderModel.pic_name = "ic_tool_gem_calc_bb.png";
		
		HomeModel buyGemsModel = new HomeModel();
		buyGemsModel.name = "Buying Gems";
		buyGemsModel.des = "Tool : Calculate Buying Gems";
		buyGemsModel.id = "Cat_Tool_Gem_Calc_Buy";
		buyGemsModel.pic_name = "ic_tool_gem_calc_usd.png";
		
		HomeModel xpModel = new HomeModel();
		xpModel.name = "XP Calculator";
		xpModel.des = "Tool : Experience Calculator";
		xpModel.id = "Cat_Tool_Xp_Calc";
		xpModel.pic_name = "ic_tool_xp_calc.png";
		
		HomeModel freeGemsModel = new HomeModel();
		freeGemsModel.name = "Guide: Gems Free";
		freeGemsModel.des = "How to Gems Free - tips and tricks";
		freeGemsModel.id = "get-free-gems";
		freeGemsModel.pic_name = "ic_guide_free_gems.png";
		
		// These add calls alone decide positions, so index 0 is always the village calculator and
		// index 3 the XP calculator.
		tools.add(villageModel);
		tools.add(builderModel);
		tools.add(buyGemsModel);
		tools.add(xpModel);
		
		return tools;
	}
	
	// Map Root Item
	public List<HomeModel> getMapItems()
	{
		// Returns six entries; names come from resources, so they follow the device locale, while
		// descriptions stay as fixed English text.
		List<HomeModel> items = new ArrayList<HomeModel>();
		HomeModel funnyModel = new HomeModel();
		// getString throws Resources.NotFoundException if the resource id is absent from the
		// packaged resources.
		funnyModel.name = context.getString(R.string.funny_maps);
		funnyModel.des = "Top troll Base and funny Maps for Town Hall";
		funnyModel.id = "funny-base";
		funnyModel.pic_name = "ic_maps_funny.png";
		
		HomeModel bbModel = new HomeModel();
		bbModel.name = context.getString(R.string.bh_base);
		bbModel.des = "Copy Base Directly with LINK for BH 4 - BH 9";
		bbModel.id = "Type_Root_Maps_bb";
		bbModel.pic_name = "ic_maps_bb_home.png";
		
		HomeModel thModel = new HomeModel();
		thModel.name = context.getString(R.string.th_base);
		thModel.des = "Copy Base Directly with LINK TH 3 - TH 13";
		thModel.id = "Type_Root_Maps_th";
		thModel.pic_name = "ic_maps_th_home.png";
		
		HomeModel mapperModel = new HomeModel();
		mapperModel.name = context.getString(R.string.attack_mapper);
		mapperModel.des = "Tool: Design for ⚔ Attack Mapper with Troops, Spells";
		mapperModel.id = "Cat_Tool_Attack_Mapper";
		mapperModel.pic_name = "ic_home_attack_mapper.png";
		
		HomeModel baseEditorModel = new HomeModel();
		baseEditorModel.name = context.getString(R.string.base_editor);
		baseEditorModel.des = "Tool: Copy base from SDCard with Popup";
		baseEditorModel.id = "Cat_Tool_Base_Editor";
		baseEditorModel.pic_name = "ic_home_editor_base.png";
		
		HomeModel wpModel = new HomeModel();
		wpModel.name = context.getString(R.string.wp_hd);
		wpModel.des = "Wallpapers HD for Clash of Clans, Clash Royale";
		wpModel.id = "Type_Root_Wp";
		wpModel.pic_name = "ic_home_clash_wallpapers.png";
		
		// Insertion order differs from construction order: the result is town hall bases, builder
		// bases, funny maps, wallpapers, base editor, attack mapper.
		items.add(thModel);
		items.add(bbModel);
		items.add(funnyModel);
		// The result of isAllowed is ignored; every item below is added regardless.
		AppUtils.isAllowed();
		
		items.add(wpModel);
		items.add(baseEditorModel);
		items.add(mapperModel);
		return items;
	}
	
	// Guide Root
	public List<HomeModel> getGuides()
	{
		// Returns nine entries built from literal strings only, so this getter never reads
		// context.
		List<HomeModel> guides = new ArrayList<HomeModel>();
		HomeModel bbModel = new HomeModel();
		bbModel.name = "BB Videos Guide";
		bbModel.des = "Videos Guide for Builder Hall";
		bbModel.id = "Cat_Guide_Video_BB";
		bbModel.pic_name = "ic_guide_video_bb.png";
		
		
		HomeModel thModel = new HomeModel();
		thModel.name = "HV Videos Guide";
		thModel.des = "Videos Guide for Town Hall";
		thModel.id = "Cat_Guide_Video_TH";
		thModel.pic_name = "ic_guide_video_hv.png";
		
		HomeModel compositionsModel = new HomeModel();
		compositionsModel.name = "Amy Compositions";
		compositionsModel.des = "Guide collection for Attack Compositions";
		compositionsModel.id = "amy-compositions";
		compositionsModel.pic_name = "ic_guide_amy_compositions.png";
		
		HomeModel beginnerModel = new HomeModel();
		beginnerModel.name = "Beginner Guide";
		beginnerModel.des = "Guides for Newbie";
		beginnerModel.id = "beginners-guides";
		beginnerModel.pic_name = "ic_guide_beginner.png";

		HomeModel clanWarModel = new HomeModel();
		clanWarModel.name = "Clan War Guide";
		clanWarModel.des = "Clan War Guide, tips and tricks";
		clanWarModel.id = "clan-war";
		clanWarModel.pic_name = "ic_guide_clan_war.png";
		
		HomeModel baseDesignModel = new HomeModel();
		baseDesignModel.name = "Base Design Guide";
		baseDesignModel.des = "Guides for Base Layouts Design";
		baseDesignModel.id = "base-layouts-design";
		baseDesignModel.pic_name = "ic_guide_base_design.png";
		
		HomeModel tacticsModel = new HomeModel();
		tacticsModel.name = "Tactics Guide";
		tacticsModel.des = "Guides for Tactics, Strategy";
		tacticsModel.id = "tactics-attack-strategies";
		tacticsModel.pic_name = "ic_guide_tactics.png";
		
		HomeModel freeGemsModel = new HomeModel();
		freeGemsModel.name = "Gems Free Guide";
		freeGemsModel.des = "How to get Gems Free";
		freeGemsModel.id = "get-free-gems";
		freeGemsModel.pic_name = "ic_guide_free_gems.png";
		
		HomeModel gameplayModel = new HomeModel();
		gameplayModel.name = "Gameplay Guide";
		gameplayModel.des = "Guides for Clash of Clans Gameplay";
		gameplayModel.id = "gameplay";
		gameplayModel.pic_name = "ic_guide_home_gameplay.png";
		
		
		// The town hall video guide is added first even though the builder one is built first; the
		// final order is TH video, BB video, beginner, free gems, compositions, gameplay, clan
		// war, base design, tactics.
		guides.add(thModel);
		guides.add(bbModel);
		guides.add(beginnerModel);
		guides.add(freeGemsModel);
		guides.add(compositionsModel);
		guides.add(gameplayModel);
		
		guides.add(clanWarModel);
		guides.add(baseDesignModel);
		guides.add(tacticsModel);
		
		return guides;
	}
	
	/**
	 * Thông tin Root Statistics
	 */
	public List<HomeModel> getStatsItems()
	{
		// Returns three entries, clans, players and search, in that order, with every name taken
		// from a string resource.
		List<HomeModel> stats = new ArrayList<HomeModel>();
		HomeModel clansModel = new HomeModel();
		clansModel.name = context.getString(R.string.top_clans);
		clansModel.des = "Stats : Trophies, War Win Streak... for Clans";
		clansModel.id = "Type_Stats_Clans";
		clansModel.pic_name = "ic_home_stats_clan.png";
		
		HomeModel playersModel = new HomeModel();
		playersModel.name = context.getString(R.string.top_players);
		playersModel.des = "Stats : Trophies, War Stars, Exp Level... for Players";
		playersModel.id = "Type_Stats_Players";
		playersModel.pic_name = "ic_home_stats_player.png";
		
		// Its description says searching is done by tag; this entry only carries that text and its
		// id, performing no search itself.
		HomeModel searchModel = new HomeModel();
		searchModel.name = context.getString(R.string.find_clans_players);
		searchModel.des = "Search any Players, Clans by TAG";
		searchModel.id = "Type_Stats_Search";
		searchModel.pic_name = "ic_home_stats_search.png";
		
		stats.add(clansModel);
		stats.add(playersModel);
		stats.add(searchModel);
		
		return stats;
	}
	
	/**
	 * Root Unit Items
	 */
	public List<HomeModel> getUnitItems()
	{
		// Returns five entries; the first four ids share the units_ prefix, while the compare
		// entry uses a Cat_Tool_ id like the tool entries, so a prefix alone does not tell which
		// getter produced an entry.
		List<HomeModel> units = new ArrayList<HomeModel>();
		HomeModel thModel = new HomeModel();
		// Here id is assigned before des, unlike the other getters; the order of these field
		// assignments has no effect on the result.
		thModel.name = context.getString(R.string.hv_items);
		thModel.id = "units_th";
		thModel.des = "Stats for : Troops, Spells, Buildings, Heroes";
		thModel.pic_name = "ic_home_units_th.png";
		
		HomeModel bhModel = new HomeModel();
		bhModel.name = context.getString(R.string.bb_items);
		bhModel.id = "units_bh";
		bhModel.des = "Stats for : Troops, Buildings, Heroes";
		bhModel.pic_name = "ic_home_units_bb.png";
		
		HomeModel temporaryModel = new HomeModel();
		temporaryModel.name = context.getString(R.string.tmp_items);
		temporaryModel.id = "units_temporary";
		temporaryModel.des = "Stats for Spells, Traps, Troops Temporary";
		temporaryModel.pic_name = "ic_home_units_tmp.png";
		

		HomeModel magicItems = new HomeModel();
		magicItems.name = context.getString(R.string.magic_items);
		magicItems.des = "Stats for Magic Items : Books, Potions, Runes, Rings";
		magicItems.id = "units_magic_item";
		magicItems.pic_name = "ic_home_units_magic.png";
		
		HomeModel compareModel = new HomeModel();
		compareModel.name = context.getString(R.string.compare_items);
		compareModel.des = "Compare tool for Troops, Defense, Buildings, Heroes";
		compareModel.id = "Cat_Tool_Compare";
		compareModel.pic_name = "ic_home_compare.png";
		
		units.add(thModel);
		units.add(bhModel);
		units.add(temporaryModel);
		units.add(magicItems);
		// The compare entry is added last, so it is always at index 4.
		units.add(compareModel);

		return units;
	}
}
