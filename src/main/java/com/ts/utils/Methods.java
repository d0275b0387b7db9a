package com.ts.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tonyodev.fetch2.Error;
import com.ts.alemsesi.APISService;
import com.ts.alemsesi.InterAdsActivity;
import com.ts.alemsesi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.items.LoggedInUser;
import app.fetch.SongsTask;
import interfaces.ItemClickCallback;
import items.Song;
import items.Song2;
import app.fetch.StatusFetchTask;
import app.interfaces.SimpleListener;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import tj.SongsListener;
import uj.OnlineSong;

/**
 * The app's shared helpers: the server request, network state, the encoding of stored user data,
 * the ads shown between a tap and what it opens, and formatting.
 */
public class Methods {

    /** The form field of each getAPIRequest argument, in order (the server reads these names). */
    private static final String[] FIELDS = {"method_name", "page", "device_id", "id", "search_text", "type",
            "cat_id", "album_id", "artist_name", "playlist_id", "rate", "date", "password", "name", "phone",
            "user_id", "comment"};

    private final Context context;
    private ItemClickCallback itemClickCallback;

    public Methods(Context context) {
        this.context = context;
    }

    public Methods(Context context, boolean unused) {
        this(context);
    }

    public Methods(Context context, ItemClickCallback itemClickCallback) {
        this(context);
        this.itemClickCallback = itemClickCallback;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The form the app posts to Constant.SERVER_URL: one field per non-null argument, named by
     * FIELDS, and the image file, if any, as the part "image".
     */
    public RequestBody getAPIRequest(String method, int page, String deviceId, String id, String searchText,
                                     String type, String catId, String albumId, String artistName,
                                     String playlistId, String rate, String date, String password, String name,
                                     String phone, String userId, String comment, File image, File file) {
        String[] values = {method, String.valueOf(page), deviceId, id, searchText, type, catId, albumId, artistName,
                playlistId, rate, date, password, name, phone, userId, comment};
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (int i = 0; i < FIELDS.length; i++) {
            if (values[i] != null) {
                builder.addFormDataPart(FIELDS[i], values[i]);
            }
        }
        if (image != null) {
            builder.addFormDataPart("image", image.getName(), RequestBody.create(image, MediaType.parse("image/*")));
        }
        return builder.build();
    }

    /** Stored user data is kept Base64-encoded; decrypt gives back what encrypt was given. */
    public String encrypt(String value) {
        return value == null ? "" : Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String decrypt(String value) {
        if (value == null) {
            return "";
        }
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    /** The server's answer to a request it refused (success "-1"), shown over the current screen. */
    public void getVerifyDialog(String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** A count as shown in the lists: 950, 1.2K, 3.4M. */
    public String format(Number number) {
        double value = number == null ? 0 : number.doubleValue();
        if (value < 1000) {
            return String.valueOf((long) value);
        }
        String[] units = {"K", "M", "B"};
        int unit = -1;
        while (value >= 1000 && unit < units.length - 1) {
            value /= 1000;
            unit++;
        }
        String text = String.format(Locale.US, "%.1f", value);
        return (text.endsWith(".0") ? text.substring(0, text.length() - 2) : text) + units[unit];
    }

    public String formats(Number number) {
        return format(number);
    }

    /** Lays the window out in the direction of the current language. */
    public void forceRTLIfSupported(Window window) {
        window.getDecorView().setLayoutDirection(context.getResources().getConfiguration().getLayoutDirection());
    }

    public void setStatusColor(Window window) {
        window.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
    }

    private boolean isPremium() {
        SharedPref pref = new SharedPref(context);
        return pref.isLogin() && "true".equals(pref.getLoggedInUser().isPremium);
    }

    /**
     * Counts a tap that opens something; every Constant.adDisplay-th one, for users who are not
     * premium and while interstitials are on, an interstitial is asked for first. Either way the
     * callback then gets the position and type.
     */
    public void showInterAd(final int position, final String type) {
        afterAd(++Constant.adCount, Constant.adDisplay, position, type);
    }

    /** As showInterAd, counting with Constant.adCountMy and Constant.adDisplayMy. */
    public void showInterAdMy(final int position, final String type) {
        afterAd(++Constant.adCountMy, Constant.adDisplayMy, position, type);
    }

    /** The tap numbered count: every every-th one asks for an interstitial first, then the callback. */
    private void afterAd(int count, int every, final int position, final String type) {
        if (Constant.isInterAd && !isPremium() && every > 0 && count % every == 0) {
            loadInterstitial(() -> onItemClick(position, type));
        } else {
            onItemClick(position, type);
        }
    }

    /** The interstitial at start-up: nothing waits on it. */
    public void showInterAdNo() {
        loadInterstitial(() -> {
        });
    }

    /**
     * Counts a tap on a tab or chip; every Constant.triggerAd-th one, for users who are not
     * premium, shows one of the server's big house ads full screen (InterAdsActivity).
     */
    public void showLocalAds(int position) {
        Constant.countAd++;
        if (!isPremium() && Constant.triggerAd > 0 && Constant.countAd % Constant.triggerAd == 0) {
            new SongsTask(new SongsListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onEnd(String result, String success, String message, ArrayList<OnlineSong> ads) {
                    if (result.equals("1") && !ads.isEmpty()) {
                        showBigAd(ads.get(new Random().nextInt(ads.size())));
                    }
                }
            }, getAPIRequest(Constant.METHOD_GET_ADS, 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null, null))
                    .execute(new String[0]);
        }
    }

    /** Opens the big ad full screen and counts its view on the server. */
    private void showBigAd(OnlineSong ad) {
        context.startActivity(new Intent(context, InterAdsActivity.class).putExtra("id", ad.id).putExtra("title", ad.title)
                .putExtra("link", ad.link).putExtra("image", ad.image).putExtra("view", ad.view)
                .putExtra("click", ad.click).putExtra("second", ad.second).putExtra("sponsor", ad.sponsor)
                .putExtra("video_url", ad.videoUrl));
        new Thread(() -> JsonUtils.okhttpPost(Constant.SERVER_URL,
                getAPIRequest(Constant.METHOD_ADSVIEW_COUNT, 0, "", ad.id, "", "", "", "", "", "", "", "", "", "", "", "", "", null, null))).start();
    }

    private void onItemClick(int position, String type) {
        if (itemClickCallback != null) {
            itemClickCallback.onItemClick(position, type);
        }
    }

    /** Asks for an interstitial; then runs, once it is closed or failed to load. */
    private void loadInterstitial(final Runnable then) {
        InterstitialAd.load(context, Constant.ad_inter_id, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                if (!(context instanceof Activity)) {
                    then.run();
                    return;
                }
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        then.run();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        then.run();
                    }
                });
                ad.show((Activity) context);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                then.run();
            }
        });
    }

    /** A banner in the container, for users who are not premium and while banners are on. */
    public void showBannerAd(final ViewGroup container, AdSize adSize) {
        if (container == null || !Constant.isBannerAd || isPremium()) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(Constant.ad_banner_id);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                container.removeAllViews();
            }
        });
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    /** The side of a square item when columns of them share the screen width with spacing dp around each. */
    public int getColumnWidth(int columns, int spacingDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, spacingDp, metrics);
        return (int) ((metrics.widthPixels - (columns + 1) * spacing) / columns);
    }

    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public String getDarkMode() {
        return new SharedPref(context).getDarkMode();
    }

    /** A file path for a picked image: the file itself, or a copy in the cache for a content Uri. */
    public String getPathImage(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return copy.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Rate the app, share it, or show the maker's other apps, in the store or its web page. */
    public void manageClick(APISService action) {
        String pkg = context.getPackageName();
        Intent intent;
        switch (action) {
            case Status_SHARE:
                intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                        context.getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + pkg);
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.app_name)));
                return;
            case Status_RATE:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
                break;
            default:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + context.getString(R.string.app_name)));
                break;
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    /** Seek bar position (0-100) of pos within dur. */
    public int getProgressPercentage(long pos, long dur) {
        return dur <= 0 ? 0 : (int) (pos * 100 / dur);
    }

    public long getSeekFromPercentage(int percentage, long dur) {
        return dur * percentage / 100;
    }

    /** m:ss, or h:mm:ss when the whole (dur) lasts an hour or more. */
    public String milliSecondsToTimer(long ms, long dur) {
        long s = Math.max(ms, 0) / 1000;
        if (dur >= 3600_000) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
        }
        return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }

    public Uri getAlbumArtUri(int albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /** The image at the url, or null; call off the main thread. */
    public Bitmap getBitmapFromURL(String src) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(src).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A video's options in a bottom sheet (a videos row's long press or menu button): watch it in
     * the video player, download it (VideoDownloader), share its title and link.
     */
    public void videoDialog(final Song2 video, int position) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_dialog, null);
        ((TextView) view.findViewById(R.id.vd_title)).setText(video.title);
        ((TextView) view.findViewById(R.id.vd_artist)).setText(video.artist);
        view.findViewById(R.id.vd_watch).setOnClickListener(v -> {
            dialog.dismiss();
            context.startActivity(new Intent().setClassName(context, "com.ts.alemsesi.VideoPlayerActivity")
                    .putExtra("item", video));
        });
        view.findViewById(R.id.vd_download).setOnClickListener(v -> {
            dialog.dismiss();
            Toast.makeText(context, R.string.video_download_started, Toast.LENGTH_SHORT).show();
            new VideoDownloader(context, this).getSelectedSong(video, context);
        });
        view.findViewById(R.id.vd_share).setOnClickListener(v -> {
            dialog.dismiss();
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, video.title)
                    .putExtra(Intent.EXTRA_TEXT, video.title + "\n" + video.videoUrl);
            context.startActivity(Intent.createChooser(share, "Paýlaş"));
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Downloads a song (Utils saves it as <title>.mp3 in the app's music folder). A song not yet
     * downloaded is also recorded for the downloads list, under the file name Utils gives it, and
     * counted by the server (song_download); one whose file is there already is only answered
     * "already downloaded" by Utils.
     */
    public void getSelectedSong(Song song, Context context) {
        DbHelper dbHelper = new DbHelper(context);
        if (dbHelper.checkDownload(song.id)) {
            Preferences.setPrefs(song.id, song.id, context);
        } else {
            song.temp_name = song.title;
            dbHelper.addToDownloads(song);
            RequestBody body = getAPIRequest(Constant.METHOD_DOWNLOAD_COUNT, 0, "", song.id, "", "", "", "", "", "", "", "", "",
                    "", "", new SharedPref(context).getLoggedInUser().id, "", null, null);
            new Thread(() -> JsonUtils.okhttpPost(Constant.SERVER_URL, body)).start();
        }
        Utils.getSelectedSong(song, context);
    }

    /** The download client refused a request (DownInstance1). */
    public static void selectedSong(Error error) {
        Utils.selectedSong(error);
    }

    /** The downloads still under way (DownInstance2): with none left the client is let go. */
    public static void endDownload(List list) {
        Utils.endDownload(list);
    }

    /** Opens the login screen (the register screen is reached from there). */
    public void clickLogin() {
        Intent intent = new Intent().setClassName(context, "com.ts.alemsesi.LoginActivity").putExtra("from", "app");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Forgets the logged-in user (login flag, id, stored details) and rebuilds the screen logged out. */
    public void logout(Activity activity) {
        SharedPref pref = new SharedPref(activity);
        pref.setLogin(false);
        pref.setLogin("");
        pref.setLoginDetails(new LoggedInUser("", "", "", "", "", "", "", "", "", "", "", ""), "");
        Constant.itemUser = pref.getLoggedInUser();
        Constant.isLogged = false;
        activity.recreate();
    }

    /** The about dialog: the app's name, version and the about text the server gives (app_details). */
    public void show_app_detail_dialog() {
        String about = Constant.itemAbout == null ? "" : Constant.itemAbout.content;
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.app_name) + " " + Constant.appVersion)
                .setMessage(HtmlCompat.fromHtml(about, HtmlCompat.FROM_HTML_MODE_LEGACY))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The privacy policy page (HTML) for a WebView, as the server gives it (app_details). */
    public String displayPrivacyPolicyInWebView() {
        return Constant.itemAbout == null ? "" : Constant.itemAbout.privacy;
    }

    /**
     * A song's options in a bottom sheet (a list row's long press or menu button; position is the
     * row, -2 outside a list): play it, add it to or take it from the favourites, download it,
     * share it. Each option goes through onSongOptionClick.
     */
    public void songDialog(final Song song, int position) {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_song_option, null);
        ((TextView) view.findViewById(R.id.option_title)).setText(song.title);
        ((TextView) view.findViewById(R.id.option_artist)).setText(song.artist);
        ((TextView) view.findViewById(R.id.option_fav)).setText(new DbHelper(context).checkFav(song.id)
                ? R.string.option_fav_remove : R.string.option_fav_add);
        for (int id : new int[]{R.id.option_play, R.id.option_fav, R.id.option_download, R.id.option_share}) {
            view.findViewById(id).setOnClickListener(v -> onSongOptionClick(this, dialog, song, v));
        }
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * An option of songDialog. The favourite is toggled in the local list and, for a logged-in
     * user, in the server's (favourite_post adds the song there, or takes it away). A download
     * needs premium or a download left today (DownloadManager); without, the limit dialog offers
     * premium, or an account first.
     */
    public static void onSongOptionClick(Methods methods, BottomSheetDialog dialog, Song song, View view) {
        Context context = methods.context;
        dialog.dismiss();
        int id = view.getId();
        if (id == R.id.option_play) {
            Constant.arrayList_play.clear();
            Constant.arrayList_play.add(song);
            Constant.addedFrom = "option";
            Constant.isNewAdded = true;
            Constant.isOnline = true;
            Constant.playPos = 0;
            context.startService(new Intent().setClassName(context, "com.ts.alemsesi.PlayerService").setAction("action.ACTION_PLAY"));
        } else if (id == R.id.option_fav) {
            DbHelper dbHelper = new DbHelper(context);
            boolean remove = dbHelper.checkFav(song.id);
            if (remove) {
                dbHelper.removeFav(song.id);
            } else {
                dbHelper.addToFav(song);
            }
            SharedPref pref = new SharedPref(context);
            if (pref.isLogin() && methods.isNetworkAvailable()) {
                new StatusFetchTask(new SimpleListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd(String success, String status, String message) {
                    }
                }, methods.getAPIRequest("favourite_post", 0, "", song.id, "", "song", "", "", "", "", "", "", "", "",
                        "", pref.getLoggedInUser().id, "", null, null)).execute();
            }
            Toast.makeText(context, remove ? R.string.option_fav_removed : R.string.option_fav_added, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.option_download) {
            if (methods.isPremium() || DownloadManager.getDownloadCount(context) < DownloadManager.DAILY_DOWNLOAD_LIMIT) {
                Toast.makeText(context, R.string.option_download_started, Toast.LENGTH_SHORT).show();
                methods.getSelectedSong(song, context);
            } else {
                final boolean logged = new SharedPref(context).isLogin();
                new AlertDialog.Builder(context)
                        .setTitle("PRO hyzmaty gerek")
                        .setMessage("Bagyşlaň! Günde diňe " + Constant.DAILY_LIMIT_DOWNLOAD
                                + " aýdym alyp bilersiňiz. Eger hasabyňyzy PRO hyzmatyna birikdirseňiz, çäksiz aýdym almak we beýleki ähli mümkinçiliklerden peýdalanyp bilersiňiz")
                        .setPositiveButton(logged ? "PRO hyzmaty" : "Täze hasap aç", (d, which) -> {
                            if (logged) {
                                context.startActivity(new Intent().setClassName(context, "com.ts.alemsesi.ActivityPremium"));
                            } else {
                                methods.clickLogin();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        } else if (id == R.id.option_share) {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, song.title)
                    .putExtra(Intent.EXTRA_TEXT, "https://m.songshare.example/song/" + song.id + "/" + Uri.encode(song.title));
            context.startActivity(Intent.createChooser(share, "Paýlaş"));
        }
    }
}
