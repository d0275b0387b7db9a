/*
 * Holds app-wide values as static fields and no methods: mutable flags, counters and settings for
 * playback, ads, login, push, update and category state, plus the server URL, the method names
 * sent to it and the JSON keys read from its replies. Every field is static, so all classes read
 * and write one shared copy without creating an instance. The class is Serializable, but Java does
 * not serialize static fields, so an instance carries none of these values.
 */
package com.ts.utils;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import app.items.LoggedInUser;
import items.Song;
import uj.AboutItem;
import uj.PurchaseItem;

public class Constant implements Serializable {

    /**
     * Fixed at 1L so the serialized form of this class keeps the same version identifier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Android Context kept for code that has none at hand; it is null until some other code
     * assigns it.
     */
    public static Context context;
    public static Boolean isNewAdded = true;
    public static String addedFrom = "";
    /**
     * Shared play queue, created empty at class load so it is never null at first use; replacing
     * the list rather than changing its contents changes what every reader sees.
     */
    public static ArrayList<Song> arrayList_play = new ArrayList<>();
    /**
     * Flags from here on are boxed Boolean, not boolean, so a field set to null would throw
     * NullPointerException when unboxed in a condition.
     */
    public static Boolean isRepeat = false;
    public static Boolean isSuffle = false;
    public static Boolean isPlayed = false;
    public static Boolean isFromNoti = false;
    public static Boolean isFromPush = false;
    public static Boolean isAppOpen = false;
    public static Boolean isOnline = true;
    public static Boolean isDownloaded = false;
    public static Boolean isBannerAd = true;
    public static Boolean isInterAd = false;
    public static Boolean isNativeAd = true;
    public static Boolean isSongDownload = false;
    public static Boolean isSnowEnable = false;
    public static Boolean isUpdate = false;
    public static Boolean showUpdateDialog = true;
    public static Boolean appUpdateCancel = false;
    public static Boolean isNoImage = false;
    public static Boolean pulGazan = true;
    public static int IS_PREMIUM = 1;
    /**
     * Defaults to 0, as an uninitialized static int.
     */
    public static int playPos;
    /**
     * Null until assigned elsewhere.
     */
    public static String packageName;
    /**
     * Not final, so code can point requests at another endpoint at runtime, unlike the final
     * METHOD_ values that follow.
     */
    public static String SERVER_URL = "https://music-api.example/api/api_2024_04_21.php";
    /**
     * These static final String literals are compile-time constants that javac copies into every
     * class using them, so changing one means recompiling those classes too.
     */
    public static final String METHOD_LOGIN = "user_login";
    public static final String METHOD_REGISTER = "user_register";
    /**
     * A different string from METHOD_REGISTER, so the two names ask the server for different
     * operations.
     */
    public static final String METHOD_REGISTER1 = "register_user";
    public static final String METHOD_FORGOT_PASSWORD = "forgot_pass";
    public static final String METHOD_PROFILE = "user_profile";
    public static final String METHOD_PROFILE_EDIT = "user_profile_update";
    public static final String METHOD_HOME = "home";
    public static final String METHOD_APP_DETAILS = "app_details";
    public static final String METHOD_LATEST = "latest";
    public static final String METHOD_RANDOM = "random_single";
    public static final String METHOD_DISLIKE_TEXT = "get_text_dislike";
    public static final String METHOD_LIKE_TEXT = "get_text_like";
    public static final String METHOD_SERVER_PLAYLIST = "playlist";
    public static final String METHOD_CAT = "cat_list";
    public static final String METHOD_CAT_SUB = "cat_list_sub";
    public static final String METHOD_SINGLE_SONG = "single_song";
    public static final String METHOD_SINGLE_SONG_MINI = "single_song_mini";
    public static final String METHOD_FAV = "favourite_post";
    public static final String METHOD_SONG_BY_CAT = "cat_songs";
    public static final String METHOD_SONG_BY_ALBUMS = "album_songs";
    public static final String METHOD_SONG_BY_ARTIST = "artist_name_songs";
    public static final String METHOD_SONG_BY_RECENT = "get_recent_songs";
    public static final String METHOD_SONG_BY_PLAYLIST = "playlist_songs";
    public static final String METHOD_SONG_BY_FAV = "get_favourite_post";
    public static final String METHOD_PLAYLIST_ALL = "playlist_all";
    public static final String METHOD_PURCHASE = "purchase_user";
    public static final String METHOD_PURCHASE_SEND = "send_data";
    public static final String METHOD_SHORTS = "shorts_list";
    public static final String METHOD_SONG_BY_TREND = "trend_page";
    public static final String METHOD_SEARCH = "song_search";
    public static final String METHOD_REPORT = "song_report";
    public static final String METHOD_RATINGS = "song_rating";
    public static final String METHOD_VIDEOS = "videos_all";
    public static final String METHOD_VIDEOS_F = "videos_foreign";
    public static final String METHOD_GET_ADS = "get_big_ads";
    public static final String METHOD_ADSVIEW_COUNT = "inters_view";
    public static final String METHOD_ADSCLICK_COUNT = "inters_click";
    public static final String METHOD_SEND_COMMENT = "send_comment";
    public static final String METHOD_ARTIST = "artist_list";
    public static final String METHOD_ARTIST_ONE = "artist_one";
    public static final String METHOD_LIKE_ARTIST = "artist_follow";
    public static final String METHOD_DISLIKE_ARTIST = "artist_unfollow";
    public static final String METHOD_COMMENT = "comment_list";
    public static final String METHOD_COMMENT_NEW = "comment_new_list";
    public static final String METHOD_COMMENT_ONE = "comment_one";
    public static final String METHOD_SUGGESTION = "song_suggest";
    public static final String METHOD_COMMENT_DELETE = "comment_delete";
    public static final String METHOD_COMMENT_OWNER = "comment_user";
    public static final String METHOD_LIKE_COUNT = "like_count";
    public static final String METHOD_DISLIKE_COUNT = "dislike_count";
    public static final String METHOD_TOP_RATE = "top_rate";
    public static final String METHOD_TOP_DOWN = "top_download";
    public static final String METHOD_LIKE_CT = "ct_like";
    public static final String METHOD_DISLIKE_CT = "ct_dislike";
    public static final String METHOD_LIKE_PL = "pl_like";
    public static final String METHOD_DISLIKE_PL = "pl_dislike";
    public static final String METHOD_SUGGEST_OWN = "suggest_list";
    public static final String METHOD_EARN_COUNT = "earn_count";
    public static final String METHOD_DOWNLOAD_COUNT = "song_download";
    public static final String METHOD_VIDEO_COUNT = "video_view_count";
    public static final String METHOD_REMOVE_SUG = "delete_suggest";
    public static final String METHOD_EARN_OWN = "earn_list";
    public static final String METHOD_ALBUMS = "album_list";
    public static final String METHOD_ALBUMS_BY_ARTIST = "artist_album_list";
    public static final String METHOD_ALL_SONGS = "all_songs";
    public static final String METHOD_NEWS_LIST = "news_list";
    public static final String METHOD_DONE_OWN = "earn_done_list";

    /**
     * Method names for counters on short videos, the items listed by METHOD_SHORTS.
     */
    public static final String METHOD_LIKE_SHORT_COUNT = "shorts_like";
    public static final String METHOD_VIEW_SHORT_COUNT = "shorts_views";
    public static final String METHOD_DOWNLOAD_SHORT_COUNT = "shorts_download";
    public static final String METHOD_FAV_SHORT_COUNT = "shorts_fav";


    /**
     * Key of the outer JSON member whose value holds the reply data.
     */
    public static final String TAG_ROOT = "ONLINE_MP3";

    public static final String TAG_MSG = "msg";
    public static final String TAG_SUCCESS = "success";
    /**
     * Unlike its neighbours this tag is not final, so it can be reassigned at runtime and is not
     * inlined into other classes.
     */
    public static String TAG_CAT_IMAGE = "category_image";
    public static final String TAG_ID = "id";
    public static final String TAG_PID = "pid";
    public static final String TAG_NID = "nid";
    public static final String TAG_CID = "cid";
    public static final String TAG_RID = "rid";
    public static final String TAG_AID = "aid";
    /**
     * Same value as TAG_ID, so both names read the same "id" field of a JSON object.
     */
    public static final String TAG_ABID = "id";
    public static final String TAG_BID = "bid";
    public static final String TAG_BANNER_IMAGE = "banner_image";
    public static final String TAG_BANNER_TITLE = "banner_title";
    public static final String TAG_BANNER_DESC = "banner_sort_info";
    public static final String TAG_BANNER_TOTAL = "total_songs";
    public static final String TAG_CAT_ID = "cat_id";
    public static final String TAG_CAT_NAME = "category_name";
    public static final String TAG_ALBUM_NAME = "album_name";
    public static final String TAG_ALBUM_IMAGE = "album_image";
    public static final String TAG_ALBUM_THUMB = "album_image_thumb";
    public static final String TAG_ARTIST_NAME = "artist_name";
    public static final String TAG_ARTIST_IMAGE = "artist_image";
    public static final String TAG_ARTIST_THUMB = "artist_image_thumb";
    public static final String TAG_PLAYLIST_NAME = "playlist_name";
    public static final String TAG_PLAYLIST_IMAGE = "playlist_image";
    public static final String TAG_PLAYLIST_THUMB = "playlist_image_thumb";
    public static final String TAG_SONG_NAME = "mp3_title";
    public static final String TAG_ARTIST = "mp3_artist";
    public static final String TAG_IS_FAV = "is_favourite";
    public static final String TAG_DESC = "mp3_description";
    public static final String TAG_DURATION = "mp3_duration";
    public static final String TAG_VIEWS = "total_views";
    public static final String TAG_DOWNLOADS = "total_download";
    public static final String TAG_COMMENTS = "total_comments";
    public static final String TAG_USER_RATE = "user_rate";
    public static final String TAG_AVG_RATE = "rate_avg";
    public static final String TAG_TOTAL_RATE = "total_rate";
    public static final String TAG_VIEW_SET = "view_set";
    public static final String TAG_MP3_URL = "mp3_url";
    public static final String TAG_THUMB_S = "mp3_thumbnail_s";
    public static final String TAG_THUMB_B = "mp3_thumbnail_b";
    public static final String TAG_NEWS_TITLE = "news_title";
    public static final String TAG_NEWS_IMAGE = "news_image";
    public static final String TAG_NEWS_INFO = "news_info";
    public static final String TAG_SRT_SET = "mp3_subtitle";
    /**
     * Advertisement fields: the ads_ prefixed keys here and the unprefixed image, link and title
     * keys below are separate names, so a reply must use the key the reading code asks for.
     */
    public static final String TAG_TITLE = "ads_title";
    public static final String TAG_IMAGE = "ads_image";
    public static final String TAG_LINK = "ads_link";
    public static final String TAG_IMAGEAD = "image";
    public static final String TAG_LINKAD = "link";
    public static final String TAG_TITLEAD = "title";
    public static final String TAG_TYPE = "ads_type";
    public static final String TAG_BUTTON = "ads_btn";
    public static final String TAG_BTN_NAME = "ads_btn_name";
    public static final String TAG_ICON = "ads_icon";
    public static final String TAG_CALL = "ads_call";
    public static final String TAG_INFO = "ads_info";
    public static final String TAG_GRADIENT1 = "ads_gradient1";
    public static final String TAG_GRADIENT2 = "ads_gradient2";
    public static final String TAG_GRADIENT3 = "ads_gradient3";

    /**
     * Built with twelve empty strings so the user object is not null before any login fills it.
     */
    public static LoggedInUser itemUser = new LoggedInUser("", "", "", "", "", "", "", "", "", "", "", "");

    public static Boolean isLogged = false;
    /**
     * Counters start at 0; adDisplay and adDisplayMy hold the limits 5 and 3 beside them.
     */
    public static int adCount = 0;
    public static int adCountMy = 0;
    public static int adDisplay = 5;
    public static int adDisplayMy = 3;
    public static String ad_publisher_id = "YOUR_ADMOB_PUBLISHER_ID";
    public static int interstitialAdShow = 5;
    public static int nativeAdShow = 5;
    public static String ad_banner_id = "YOUR_ADMOB_BANNER_AD_UNIT_ID";
    public static String ad_inter_id = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
    public static String natveAdType = "admob";
    public static String admob_price = "";
    public static String admob_tel = "";
    public static String imo = "";

    public static String trend_img = "";
    public static String popular_img = "";
    public static String topDownload_img = "";
    public static String singer_img = "";
    public static String category_img = "";

    public static String count_price = "";
    public static String earn_desc = "";
    public static String cat_img = "";
    /**
     * Colour as a '#' followed by six hex digits.
     */
    public static String cat_color = "#cccccc";
    public static String cat_desc = "Aydym resanslary";

    /**
     * Both values are kept as strings, so code needing numbers has to parse them.
     */
    public static String PREMIUM_PHONE = "+99360000000";
    public static String PREMIUM_PRICE = "7";

    /**
     * DownloadManager parses this once, when DownloadManager is first initialized, so later
     * changes here do not alter its limit; a non-numeric value would make that initialization
     * throw.
     */
    public static String DAILY_LIMIT_DOWNLOAD = "2";
    public static String latest_img = "";
    public static Boolean firstScreen = true;
    /**
     * With these values, countClicks counts up from 0 toward the trigger of 5.
     */
    public static int triggerClicks = 5;
    public static int countClicks = 0;

    /**
     * Same scheme as the click pair: countAd starts at 0 against a trigger of 2.
     */
    public static int triggerAd = 2;
    public static int countAd = 0;

    public static Boolean isDownloading = false;

    public static String CURRENT_FRAGMENT = "";
    public static Boolean isCanvas = false;
    public static Boolean isAdsShow = false;
    public static String SP_NAME = "SP_NAME";
    public static boolean isHomePage = false;
    public static boolean isAppIn = false;
    public static boolean isAppInExplore = false;
    public static String linkSong = "";
    public static int rotateSpeed = 0;
    /**
     * Version kept as a string, not a number.
     */
    public static String appVersion = "1";
    public static String appUpdateMsg = "";
    public static String appUpdateURL = "";
    /**
     * Push identifiers default to the string "0" and their names to empty strings until a push
     * sets them.
     */
    public static String pushSID = "0";
    public static String pushCID = "0";
    public static String pushCName = "";
    public static String pushArtID = "0";
    public static String pushArtNAME = "";
    public static String pushAlbID = "0";
    public static String pushAlbNAME = "";

    public static String search_item = "";

    public static boolean litemodeYes = true;
    public static boolean litemodeNo = false;

    /**
     * Relative path, with a trailing slash, to which a file name can be appended.
     */
    public static final String URL_ABOUT_US_LOGO = "images/";
    public static String cat_des = "";
    public static String cat_id = "";

    public static String cat_name = "";
    public static String cat_image = "";
    public static boolean fromPlaylist = false;
    /**
     * Null until assigned elsewhere; itemPurchase below is the same.
     */
    public static AboutItem itemAbout;

    /**
     * Three string values for the dark mode setting; comparisons have to match these exact
     * lowercase strings.
     */
    public static final String DARK_MODE_ON = "on";
    public static final String DARK_MODE_OFF = "off";
    public static final String DARK_MODE_SYSTEM = "system";

    /** The language tags the settings offer (SharedPref "language", applied by ContextHelper). */
    public static final String english = "en";
    /**
     * pt-BR and pt-PT carry a region after the language code, so the two Portuguese entries stay
     * separate.
     */
    public static final String hindi = "hi";
    public static final String spanish = "es";
    public static final String french = "fr";
    public static final String portuguesebrazil = "pt-BR";
    public static final String portuguesepo = "pt-PT";
    public static PurchaseItem itemPurchase;

    /**
     * Time spans in milliseconds: 60 * 1000 = 60000 per minute, 60 * 60000 = 3600000 per hour and
     * 24 * 3600000 = 86400000 per day, which still fits in an int, whose maximum is about 2.1
     * billion.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
}
