/*
 * Reads one XML layout asset, chosen by the device language, into per-scene config objects and
 * shares them through a single lazily built instance. load creates the instance on its first call
 * and parses the whole file with DOM. It then fills the game, menu, level-select, about, help,
 * setting, leaderboard and buy configs from named elements and integer attributes. Every later
 * call returns that same instance and ignores its Context. The getters only hand back what load
 * stored, and getSettings returns the DatabaseStore the constructor created with the first
 * Context.
 */
package com.beldara.gochicken;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import java.io.IOException;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Instances come only from load, since the constructor is private; callers keep the returned
 * reference and read configs through the getters.
 */
public class AccountManager {
	/**
	 * Shared instance, null until the first load call assigns it. It is assigned before parsing
	 * starts, so if parsing throws, later load calls return the partly filled instance without
	 * parsing again.
	 */
	private static AccountManager instance;
	private Context context;
	private DatabaseStore store;
	/**
	 * Asset path chosen in load from the locale language, relative to the assets folder opened
	 * through getAssets.
	 */
	private String configPath;

	private MenuConfig menuConfig;
	private GameSceneConfig gameSceneConfig;
	private SettingConfig settingConfig;
	private LevelSelectConfig levelSelectConfig;
	private AboutConfig aboutConfig;
	private HelpConfig helpConfig;
	private LeaderBoardConfig leaderBoardConfig;
	private BuyConfig buyConfig;
	private boolean loaded = true;
	private boolean debug = false;

	/**
	 * Private so that load stays the only way to build the instance. It stores the context used to
	 * open the asset and creates the DatabaseStore, whose backing store is created only the first
	 * time any DatabaseStore is constructed.
	 */
	private AccountManager(final Context context, String configPath) {
		super();
		this.context = context;
		this.configPath = configPath;
		this.store = new DatabaseStore(this.context);
	}

	public final DatabaseStore getSettings() {
		return this.store;
	}

	/**
	 * The value comes from the max_level attribute of game_scene, which load parses into fontSize;
	 * for max_level="60" this returns 60.
	 */
	public final int getLevelCount() {
		return this.gameSceneConfig.fontSize;  //这里返回最高关卡
	}

	public final MenuConfig getMenuConfig() {
		return this.menuConfig;
	}

	public final SettingConfig getSettingConfig() {
		return this.settingConfig;
	}

	public final LevelSelectConfig getLevelSelectConfig() {
		return this.levelSelectConfig;
	}

	/**
	 * Returns the game scene config, which holds the row, column, offset and step values and the
	 * child images and buttons read from game_scene.
	 */
	public final GameSceneConfig getLevelConfig() {
		return this.gameSceneConfig;
	}

	public final AboutConfig getAboutConfig() {
		return this.aboutConfig;
	}

	public final HelpConfig getHelpConfig() {
		return this.helpConfig;
	}

	public final LeaderBoardConfig getLeaderBoardConfig() {
		return this.leaderBoardConfig;
	}

	public final BuyConfig getBuyConfig() {
		return this.buyConfig;
	}

	/**
	 * Builds and fills the shared instance on the first call and returns it on every call.
	 * IOException comes from opening the asset, SAXException from malformed XML and
	 * ParserConfigurationException from creating the builder. A missing scene element instead
	 * surfaces as an unchecked NullPointerException.
	 */
	public static AccountManager load(Context context) throws IOException, ParserConfigurationException, SAXException {
		// Only the first call does any work; later calls do not use their Context, so the first
		// caller's locale fixes the asset choice.
		if (AccountManager.instance == null) {
			context.getResources().getDisplayMetrics();
			Configuration configuration = context.getResources().getConfiguration();
			Log.i(AccountManager.class.getName(), configuration.locale.toString());
			// Locale.CHINESE has the language "zh", so every Chinese locale, such as zh_CN or
			// zh_TW, loads zh_cn_480x800/config.xml, while en_US loads 480x800/config.xml.
			String language = configuration.locale.getLanguage();
			// 中文环境使用中文资源目录
			AccountManager.instance = new AccountManager
					(
							context, 
							(language.equals(Locale.CHINESE.getLanguage())) ? "zh_cn_480x800/config.xml" : "480x800/config.xml"
					);

			// Parses the whole asset into a DOM tree; only the root element is kept, and each
			// scene below is looked up by tag name beneath it.
			Element rootElement = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(AccountManager.instance.context.getAssets().open(AccountManager.instance.configPath))
					.getDocumentElement();

			// 游戏场景 gameScene
			AccountManager.instance.gameSceneConfig = new GameSceneConfig();
			// getElementsByTagName searches all descendants in document order, and item(0) takes
			// the first match. If no game_scene exists, item(0) gives null and the next line
			// throws NullPointerException.
			Element gameScene = (Element) rootElement.getElementsByTagName("game_scene").item(0);
			// Each integer attribute goes through Integer.parseInt, so a missing or non-numeric
			// value throws NumberFormatException out of load.
			AccountManager.instance.gameSceneConfig.width = Integer.parseInt(gameScene.getAttribute("width"));
			AccountManager.instance.gameSceneConfig.height = Integer.parseInt(gameScene.getAttribute("height"));
			// level is kept as a raw string, not parsed, unlike the other attributes of
			// game_scene.
			AccountManager.instance.gameSceneConfig.textSourcePath = gameScene.getAttribute("level");
			AccountManager.instance.gameSceneConfig.boardOffsetX = Integer.parseInt(gameScene.getAttribute("x"));
			AccountManager.instance.gameSceneConfig.boardOffsetY = Integer.parseInt(gameScene.getAttribute("y"));
			AccountManager.instance.gameSceneConfig.tileWidth = Integer.parseInt(gameScene.getAttribute("stepX"));
			AccountManager.instance.gameSceneConfig.tileHeight = Integer.parseInt(gameScene.getAttribute("stepY"));
			AccountManager.instance.gameSceneConfig.rowCount = Integer.parseInt(gameScene.getAttribute("row"));
			AccountManager.instance.gameSceneConfig.columnCount = Integer.parseInt(gameScene.getAttribute("column"));
			// max_level is stored in fontSize, and getLevelCount returns it.
			AccountManager.instance.gameSceneConfig.fontSize = Integer.parseInt(gameScene.getAttribute("max_level"));
			AccountManager.instance.gameSceneConfig.textSourceParams = Integer.parseInt(gameScene.getAttribute("count"));

			// 关卡背景
			Element child = (Element) gameScene.getElementsByTagName("background").item(0);
			// The background search is limited to game_scene's subtree, so background elements of
			// other scenes are not picked up here; child is reused for each lookup below.
			AccountManager.instance.gameSceneConfig.entranceTile = new LevelImage(child);

			child = (Element) gameScene.getElementsByTagName("toast_bg").item(0);
			AccountManager.instance.gameSceneConfig.exitTile = new LevelImage(child);

			// 鸡的图片
			NodeList chickenNodes = gameScene.getElementsByTagName("chicken");
			// One TextureInfo per chicken element, in document order, so tileFrames[0] is the
			// first chicken; with no chicken elements the array is empty and the loop does
			// nothing.
			AccountManager.instance.gameSceneConfig.tileFrames = new TextureInfo[chickenNodes.getLength()];
			for (int index = 0; index < chickenNodes.getLength(); ++index) {
				Element chickenElement = (Element) chickenNodes.item(index);
				// Each TextureInfo also parses column, row and feather_index from its element, so
				// every chicken element needs all three.
				AccountManager.instance.gameSceneConfig.tileFrames[index] = new TextureInfo(chickenElement);
			}

			child = (Element) gameScene.getElementsByTagName("feather").item(0);
			// feather, pause and sound_btn become PositionedTile objects, while reset and undo
			// become XmlPosition ones.
			AccountManager.instance.gameSceneConfig.menuSprite = new PositionedTile(child);

			child = (Element) gameScene.getElementsByTagName("pause").item(0);
			AccountManager.instance.gameSceneConfig.entranceObjective = new PositionedTile(child);

			child = (Element) gameScene.getElementsByTagName("reset").item(0);	// 翻新当前关卡
			AccountManager.instance.gameSceneConfig.entranceConfig = new XmlPosition(child);

			child = (Element) gameScene.getElementsByTagName("undo").item(0);	// 上一步
			AccountManager.instance.gameSceneConfig.exitConfig = new XmlPosition(child);


			child = (Element) gameScene.getElementsByTagName("transparent_img").item(0);
			// transparent_img and shadow are read as LevelImage, the same type as the background.
			AccountManager.instance.gameSceneConfig.entranceTileConfig = new LevelImage(child);
			child = (Element) gameScene.getElementsByTagName("shadow").item(0);    // 暗背景
			AccountManager.instance.gameSceneConfig.exitTileConfig = new LevelImage(child);


			child = (Element) gameScene.getElementsByTagName("replay_btn").item(0);// 重玩
			AccountManager.instance.gameSceneConfig.playButtonConfig = new XmlPosition(child);
			child = (Element) gameScene.getElementsByTagName("continue_btn").item(0);// 继续
			AccountManager.instance.gameSceneConfig.nextButtonConfig = new XmlPosition(child);
			child = (Element) gameScene.getElementsByTagName("level_btn").item(0);
			AccountManager.instance.gameSceneConfig.retryButtonConfig = new XmlPosition(child);
			child = (Element) gameScene.getElementsByTagName("help_btn").item(0);
			AccountManager.instance.gameSceneConfig.helpButtonConfig = new XmlPosition(child);
			child = (Element) gameScene.getElementsByTagName("sound_btn").item(0);
			AccountManager.instance.gameSceneConfig.objectiveSprite = new PositionedTile(child);
			child = (Element) gameScene.getElementsByTagName("number").item(0);
			AccountManager.instance.gameSceneConfig.objectiveMeta = new PositionedTile(child);

			child = (Element) gameScene.getElementsByTagName("puzzle_left").item(0);
			AccountManager.instance.gameSceneConfig.topLeftPosition = new Position(child);
			// This looks up elements named level, separate from the level attribute read into
			// textSourcePath above.
			child = (Element) gameScene.getElementsByTagName("level").item(0);
			AccountManager.instance.gameSceneConfig.topRightPosition = new Position(child);
			child = (Element) gameScene.getElementsByTagName("level_pass_dialog").item(0);
			AccountManager.instance.gameSceneConfig.hintConfig = new XmlPosition(child);
			child = (Element) gameScene.getElementsByTagName("select_btn").item(0);// 按钮
			AccountManager.instance.gameSceneConfig.hintSprite = new PositionedTile(child);
			child = (Element) gameScene.getElementsByTagName("next_level").item(0);// 过关 下一关
			// next_level and share_level fill the nested menuConfig and menuButtonConfig of the
			// game scene config, not this class's own menuConfig field.
			AccountManager.instance.gameSceneConfig.menuConfig = new XmlPosition(child);
			child = (Element) gameScene.getElementsByTagName("share_level").item(0);
			AccountManager.instance.gameSceneConfig.menuButtonConfig = new XmlPosition(child);

			
			// 主界面 menuScene
			AccountManager.instance.menuConfig = new MenuConfig();
			// The menu scene reads only width and height as attributes; everything else comes from
			// child elements.
			Element menuScene = (Element) rootElement.getElementsByTagName("menu_scene").item(0);
			AccountManager.instance.menuConfig.screenWidth = Integer.parseInt(menuScene.getAttribute("width"));
			AccountManager.instance.menuConfig.screenHeight = Integer.parseInt(menuScene.getAttribute("height"));

			child = (Element) menuScene.getElementsByTagName("background").item(0);
			AccountManager.instance.menuConfig.background = new LevelImage(child);

			child = (Element) menuScene.getElementsByTagName("play_btn").item(0);       //开始游戏按钮
			AccountManager.instance.menuConfig.play = new XmlPosition(child);
			
			child = (Element) menuScene.getElementsByTagName("setting_btn").item(0);    //设置按钮
			AccountManager.instance.menuConfig.settings = new XmlPosition(child);

			child = (Element) menuScene.getElementsByTagName("help_btn").item(0); // help information
			// help_btn is stored in more and about_btn in credits. The menu scene's own help_btn
			// is found here, not the game scene's, because the search starts at menuScene.
			AccountManager.instance.menuConfig.more = new XmlPosition(child);

			child = (Element) menuScene.getElementsByTagName("about_btn").item(0); // about information
			AccountManager.instance.menuConfig.credits = new XmlPosition(child);

			child = (Element) menuScene.getElementsByTagName("share_btn").item(0);
			AccountManager.instance.menuConfig.logo = new XmlPosition(child);

			child = (Element) menuScene.getElementsByTagName("buy_btn").item(0);
			AccountManager.instance.menuConfig.shop = new XmlPosition(child);

			child = (Element) menuScene.getElementsByTagName("score_btn").item(0); //排行榜
			AccountManager.instance.menuConfig.rank = new XmlPosition(child);

			child = (Element) menuScene.getElementsByTagName("purple_chicken").item(0); // 紫鸡
			// purple_chicken and yellow_chicken are matched by exact tag name, so they never join
			// the chicken frames collected for the game scene.
			AccountManager.instance.menuConfig.playTiles = new PositionedTile(child);

			child = (Element) menuScene.getElementsByTagName("yellow_chicken").item(0);  //黄鸡
			AccountManager.instance.menuConfig.settingsTiles = new PositionedTile(child);

			child = (Element) menuScene.getElementsByTagName("menu_animation").item(0);
			AccountManager.instance.menuConfig.feedbackTiles = new PositionedTile(child);

			child = (Element) menuScene.getElementsByTagName("menu_gochicken").item(0);
			AccountManager.instance.menuConfig.title = new XmlPosition(child);

			child = (Element) menuScene.getElementsByTagName("renren_btn").item(0);
			AccountManager.instance.menuConfig.shareTiles = new PositionedTile(child);

			child = (Element) menuScene.getElementsByTagName("facebook_btn").item(0);
			AccountManager.instance.menuConfig.likeTiles = new PositionedTile(child);


			// 选择关卡部分选择界面levelSelectScene
			AccountManager.instance.levelSelectConfig = new LevelSelectConfig();
			// As with game_scene, a missing level_select_scene makes the attribute reads below
			// throw NullPointerException.
			Element levelSelectScene = (Element) rootElement.getElementsByTagName("level_select_scene").item(0);
			AccountManager.instance.levelSelectConfig.width = Integer.parseInt(levelSelectScene.getAttribute("width"));
			AccountManager.instance.levelSelectConfig.height = Integer.parseInt(levelSelectScene.getAttribute("height"));
			// offsetX and offsetY take the row and column attributes.
			AccountManager.instance.levelSelectConfig.offsetX = Integer.parseInt(levelSelectScene.getAttribute("row"));
			AccountManager.instance.levelSelectConfig.offsetY = Integer.parseInt(levelSelectScene.getAttribute("column"));
			// The attribute is spelled maxLevel here, unlike max_level in game_scene; the two are
			// read independently.
			AccountManager.instance.levelSelectConfig.maxLevel = Integer.parseInt(levelSelectScene.getAttribute("maxLevel"));

			// 二级菜单背景图
			child = (Element) levelSelectScene.getElementsByTagName("background").item(0);
			AccountManager.instance.levelSelectConfig.background = new LevelImage(child);

			child = (Element) levelSelectScene.getElementsByTagName("level_1").item(0);
			AccountManager.instance.levelSelectConfig.up = new XmlPosition(child);

			child = (Element) levelSelectScene.getElementsByTagName("level_2").item(0);
			AccountManager.instance.levelSelectConfig.icon = new XmlPosition(child);
			
			child = (Element) levelSelectScene.getElementsByTagName("level_3").item(0);
			AccountManager.instance.levelSelectConfig.lock = new XmlPosition(child);
			
			child = (Element) levelSelectScene.getElementsByTagName("level_bg").item(0);
			AccountManager.instance.levelSelectConfig.right = new XmlPosition(child);
			
			child = (Element) levelSelectScene.getElementsByTagName("level_lock").item(0);
			AccountManager.instance.levelSelectConfig.cloud = new LevelImage(child);

			child = (Element) levelSelectScene.getElementsByTagName("level_tmp").item(0);
			AccountManager.instance.levelSelectConfig.foreground = new LevelImage(child);

			child = (Element) levelSelectScene.getElementsByTagName("level_page").item(0);
			AccountManager.instance.levelSelectConfig.star = new PositionedTile(child);


			//关于部分aboutScene
			AccountManager.instance.aboutConfig = new AboutConfig();
			// The about scene reads no size attributes, only the info and background children.
			Element aboutScene = (Element) rootElement.getElementsByTagName("about_scene").item(0);

			child = (Element) aboutScene.getElementsByTagName("info").item(0);
			AccountManager.instance.aboutConfig.button = new XmlPosition(child);

			child = (Element) aboutScene.getElementsByTagName("background").item(0);
			AccountManager.instance.aboutConfig.panel = new LevelImage(child);


			//帮助部分helpScene
			AccountManager.instance.helpConfig = new HelpConfig();
			Element helpScene = (Element) rootElement.getElementsByTagName("help_scene").item(0);
			AccountManager.instance.helpConfig.screenWidth = Integer.parseInt(helpScene.getAttribute("width"));
			AccountManager.instance.helpConfig.screenHeight = Integer.parseInt(helpScene.getAttribute("height"));
			// The grid and step attributes use the same names as in game_scene: row, column, x, y,
			// stepX and stepY.
			AccountManager.instance.helpConfig.rows = Integer.parseInt(helpScene.getAttribute("row"));
			AccountManager.instance.helpConfig.columns = Integer.parseInt(helpScene.getAttribute("column"));
			AccountManager.instance.helpConfig.startX = Integer.parseInt(helpScene.getAttribute("x"));
			AccountManager.instance.helpConfig.startY = Integer.parseInt(helpScene.getAttribute("y"));
			AccountManager.instance.helpConfig.tileWidth = Integer.parseInt(helpScene.getAttribute("stepX"));
			AccountManager.instance.helpConfig.tileHeight = Integer.parseInt(helpScene.getAttribute("stepY"));
			// data stays an unparsed string.
			AccountManager.instance.helpConfig.data = helpScene.getAttribute("data");

			child = (Element) helpScene.getElementsByTagName("background").item(0);
			AccountManager.instance.helpConfig.background = new LevelImage(child);

			child = (Element) helpScene.getElementsByTagName("hand").item(0);
			AccountManager.instance.helpConfig.navigation = new PositionedTile(child);

			child = (Element) helpScene.getElementsByTagName("yes_no").item(0);
			AccountManager.instance.helpConfig.close = new PositionedTile(child);

			child = (Element) helpScene.getElementsByTagName("arrow").item(0); // 箭头
			AccountManager.instance.helpConfig.titleBackground = new LevelImage(child);

			child = (Element) helpScene.getElementsByTagName("toast_bg").item(0);
			// toast_bg is looked up again, this time within helpScene, so it finds the help
			// scene's own element rather than the game scene's.
			AccountManager.instance.helpConfig.overlay = new LevelImage(child);


			//设置部分settingScene
			AccountManager.instance.settingConfig = new SettingConfig();
			Element settingScene = (Element) rootElement.getElementsByTagName("setting_scene").item(0);
			AccountManager.instance.settingConfig.width = Integer.parseInt(settingScene.getAttribute("width"));
			AccountManager.instance.settingConfig.height = Integer.parseInt(settingScene.getAttribute("height"));

			child = (Element) settingScene.getElementsByTagName("background").item(0);
			AccountManager.instance.settingConfig.shape = new LevelImage(child);

			child = (Element) settingScene.getElementsByTagName("radio_btn").item(0);
			AccountManager.instance.settingConfig.sprite = new PositionedTile(child);

			child = (Element) settingScene.getElementsByTagName("name_input").item(0);
			AccountManager.instance.settingConfig.position = new XmlPosition(child);

			child = (Element) settingScene.getElementsByTagName("more_game").item(0);
			AccountManager.instance.settingConfig.target = new XmlPosition(child);

			child = (Element) settingScene.getElementsByTagName("music").item(0);
			// music and sound are plain Position objects, the only Position fields set outside the
			// game scene.
			AccountManager.instance.settingConfig.start = new Position(child);

			child = (Element) settingScene.getElementsByTagName("sound").item(0);
			AccountManager.instance.settingConfig.end = new Position(child);


			//排行榜部分leaderboardScene
			AccountManager.instance.leaderBoardConfig = new LeaderBoardConfig();
			Element leaderBoardScene = (Element) rootElement.getElementsByTagName("leader_board_scene").item(0);
			// columnCount takes the width attribute and rowCount takes the height attribute.
			AccountManager.instance.leaderBoardConfig.columnCount = Integer.parseInt(leaderBoardScene.getAttribute("width"));
			AccountManager.instance.leaderBoardConfig.rowCount = Integer.parseInt(leaderBoardScene.getAttribute("height"));

			child = (Element) leaderBoardScene.getElementsByTagName("header").item(0);
			AccountManager.instance.leaderBoardConfig.entrance = new XmlPosition(child);

			child = (Element) leaderBoardScene.getElementsByTagName("bg").item(0);
			AccountManager.instance.leaderBoardConfig.fromCell = new LevelImage(child);

			child = (Element) leaderBoardScene.getElementsByTagName("item_bg").item(0);
			AccountManager.instance.leaderBoardConfig.toCell = new LevelImage(child);

			child = (Element) leaderBoardScene.getElementsByTagName("footer").item(0);
			AccountManager.instance.leaderBoardConfig.exit = new XmlPosition(child);

			child = (Element) leaderBoardScene.getElementsByTagName("btn").item(0);
			AccountManager.instance.leaderBoardConfig.selectedCell = new PositionedTile(child);

			child = (Element) leaderBoardScene.getElementsByTagName("friend").item(0);
			// friend and global are the only elements read as ToggleXmlElement.
			AccountManager.instance.leaderBoardConfig.firstPath = new ToggleXmlElement(child);

			child = (Element) leaderBoardScene.getElementsByTagName("global").item(0);
			AccountManager.instance.leaderBoardConfig.secondPath = new ToggleXmlElement(child);

			child = (Element) leaderBoardScene.getElementsByTagName("content").item(0);
			// content is the only element read as a LayoutConfig.
			AccountManager.instance.leaderBoardConfig.layout = new LayoutConfig(child);


			//购买部分buyScene
			AccountManager.instance.buyConfig = new BuyConfig();
			// The buy scene reads width, height and its background, filling every field that
			// BuyConfig itself declares.
			Element buyScene = (Element) rootElement.getElementsByTagName("buy_scene").item(0);

			AccountManager.instance.buyConfig.width = Integer.parseInt(buyScene.getAttribute("width"));
			AccountManager.instance.buyConfig.height = Integer.parseInt(buyScene.getAttribute("height"));

			child = (Element) buyScene.getElementsByTagName("background").item(0);
			AccountManager.instance.buyConfig.background = new LevelImage(child);

		}

		// Every call returns the same instance, whether this call built it or an earlier one did.
		return AccountManager.instance;
	}
	
}
