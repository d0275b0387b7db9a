/*
 * Keeps a local SQLite record of the app's songs and artists. Four tables hold downloaded songs,
 * recently played songs, favorite songs and liked artists. The constructor opens the writable
 * database at once, which creates the tables on first use, and the shared db field then serves
 * most reads and writes. Writers copy Song or Artist fields into ContentValues, running image and
 * URL values through methods.encrypt and turning apostrophes in names and titles into %27. Loaders
 * undo the %27 step and read the encrypted columns back through methods.decrypt before rebuilding
 * Song or Artist objects. Downloads are tied to audio files on external storage through a stored
 * temp name, which loadDataDownload and checkDownload both turn into the same .mp3 path.
 */
package com.ts.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.ts.alemsesi.R;

import java.io.File;
import java.util.ArrayList;

import models.Artist;
import items.Song;

/**
 * As a SQLiteOpenHelper subclass, onCreate runs only when the database file does not exist yet; on
 * a higher version number the helper calls onUpgrade instead.
 */
public class DbHelper extends SQLiteOpenHelper {

    /**
     * Table names are used in their create statements and in every query, insert and delete
     * against those tables, so renaming one here changes the SQL everywhere but not the tables
     * already in an existing database file.
     */
    private static final String TABLE_DOWNLOAD_SONG = "download";
    private static final String TABLE_RECENT = "recent";
    private static final String TABLE_FAV = "favorite";
    private static final String TABLE_ARTIST = "artist";
    /**
     * Column that exists only in the download table; it holds the base file name that becomes
     * name.mp3 in the download folder.
     */
    private static final String TAG_TEMP_NAME = "tempid";
    private static final String TAG_DESC = "desc";

    /**
     * File name of the SQLite database in the app's database directory; a different name starts an
     * empty database.
     */
    private static String DB_NAME = "db1_alemsesi.db";

    /**
     * Kept for the string resource and external storage lookups that build the download folder
     * path.
     */
    private final Context context;

    /**
     * Opened once in the constructor and shared by the remove, recent, download, load and check
     * methods.
     */
    private SQLiteDatabase db;

    /**
     * Row id column of the song tables; with AUTOINCREMENT a newer row always gets a larger id,
     * which the id DESC orderings rely on for newest first.
     */
    private static String TAG_ID = "id";
    /**
     * Song id taken from the Song object, separate from the row id; favorite, recent and download
     * rows are found and removed by this column.
     */
    private static String TAG_SID = "sid";
    private static String TAG_CID = "cid";
    private static String TAG_TOTAL_RATE = "total_rate";
    private static String TAG_AVG_RATE = "avg_rate";
    private static String TAG_VIEWS = "views";
    private static String TAG_DOWNLOADS = "downloads";
    private static String TAG_CNAME = "cname";
    private static String TAG_IMAGE = "image";
    private static String TAG_IMAGE_SMALL = "image_small";
    private static String TAG_URL = "url";
    private static String TAG_DURATION = "duration";
    private static String TAG_ARTIST = "artist";
    private static String TAG_TITLE = "title";
    private static String TAG_SUBTITLE = "mp3_subtitle";
    private static String TAG_LIKE = "count_like";
    private static String TAG_DISLIKE = "dislike";
    private static String TAG_CANVAS = "song_canvas";
    private static String TAG_COMMENTS = "comments";

    /**
     * Same column name as TAG_ID, so ordering the artist table by TAG_ID sorts by artist id.
     */
    private static String TAG_AID = "id";
    private static String TAG_ARTIST_NAME = "artist_name";
    private static String TAG_ARTIST_IMAGE = "artist_image";
    private static String TAG_ARTIST_IMAGE_THUMB = "artist_image_thumb";
    private static String TAG_ARTIST_LISTENED = "listened";
    private static String TAG_ARTIST_VERIFIED = "verified";
    private static String TAG_ARTIST_LIKES = "likes";

    /**
     * addToLiked supplies artist ids from the Artist object rather than letting autoincrement pick
     * them. The verified default applies only when the column is left out of the values; putting a
     * null verified value breaks NOT NULL and the row is not written.
     */
    private static final String CREATE_TABLE_ARTIST = "create table " + TABLE_ARTIST + "("
            + TAG_AID + " integer PRIMARY KEY AUTOINCREMENT,"
            + TAG_ARTIST_NAME + " TEXT,"
            + TAG_ARTIST_IMAGE + " TEXT,"
            + TAG_ARTIST_IMAGE_THUMB + " TEXT,"
            + TAG_ARTIST_LISTENED + " TEXT,"
            + TAG_ARTIST_VERIFIED + " TEXT DEFAULT '0' NOT NULL,"
            + TAG_ARTIST_LIKES + " TEXT);";

    /**
     * Every column but id is TEXT, so counts such as views and rates are stored and returned as
     * strings.
     */
    private static final String CREATE_TABLE_RECENT = "create table " + TABLE_RECENT + "("
            + TAG_ID + " integer PRIMARY KEY AUTOINCREMENT,"
            + TAG_SID + " TEXT,"
            + TAG_TITLE + " TEXT,"
            + TAG_DESC + " TEXT,"
            + TAG_ARTIST + " TEXT,"
            + TAG_DURATION + " TEXT,"
            + TAG_URL + " TEXT,"
            + TAG_IMAGE + " TEXT,"
            + TAG_IMAGE_SMALL + " TEXT,"
            + TAG_CID + " TEXT,"
            + TAG_CNAME + " TEXT,"
            + TAG_TOTAL_RATE + " TEXT,"
            + TAG_AVG_RATE + " TEXT,"
            + TAG_VIEWS + " TEXT,"
            + TAG_DOWNLOADS + " TEXT,"
            + TAG_SUBTITLE + " TEXT,"
            + TAG_LIKE + " TEXT,"
            + TAG_DISLIKE + " TEXT,"
            + TAG_CANVAS + " TEXT,"
            + TAG_COMMENTS + " TEXT);";

    /**
     * Same columns as the recent table plus tempid, which links a row to its audio file.
     */
    private static final String CREATE_TABLE_DOWNLOAD = "create table " + TABLE_DOWNLOAD_SONG + "("
            + TAG_ID + " integer PRIMARY KEY AUTOINCREMENT,"
            + TAG_SID + " TEXT,"
            + TAG_TITLE + " TEXT,"
            + TAG_DESC + " TEXT,"
            + TAG_ARTIST + " TEXT,"
            + TAG_DURATION + " TEXT,"
            + TAG_URL + " TEXT,"
            + TAG_IMAGE + " TEXT,"
            + TAG_IMAGE_SMALL + " TEXT,"
            + TAG_CID + " TEXT,"
            + TAG_CNAME + " TEXT,"
            + TAG_TOTAL_RATE + " TEXT,"
            + TAG_AVG_RATE + " TEXT,"
            + TAG_VIEWS + " TEXT,"
            + TAG_DOWNLOADS + " TEXT,"
            + TAG_SUBTITLE + " TEXT,"
            + TAG_LIKE + " TEXT,"
            + TAG_DISLIKE + " TEXT,"
            + TAG_CANVAS + " TEXT,"
            + TAG_COMMENTS + " TEXT,"
            + TAG_TEMP_NAME + " TEXT);";

    /**
     * Column list matches the recent table, so columns_song serves both.
     */
    private static final String CREATE_TABLE_FAV = "create table " + TABLE_FAV + "("
            + TAG_ID + " integer PRIMARY KEY AUTOINCREMENT,"
            + TAG_SID + " TEXT,"
            + TAG_TITLE + " TEXT,"
            + TAG_DESC + " TEXT,"
            + TAG_ARTIST + " TEXT,"
            + TAG_DURATION + " TEXT,"
            + TAG_URL + " TEXT,"
            + TAG_IMAGE + " TEXT,"
            + TAG_IMAGE_SMALL + " TEXT,"
            + TAG_CID + " TEXT,"
            + TAG_CNAME + " TEXT,"
            + TAG_TOTAL_RATE + " TEXT,"
            + TAG_AVG_RATE + " TEXT,"
            + TAG_VIEWS + " TEXT,"
            + TAG_DOWNLOADS + " TEXT,"
            + TAG_SUBTITLE + " TEXT,"
            + TAG_LIKE + " TEXT,"
            + TAG_DISLIKE + " TEXT,"
            + TAG_CANVAS + " TEXT,"
            + TAG_COMMENTS + " TEXT);";

    /**
     * Projection for the recent and favorite tables; reads use getColumnIndexOrThrow by name, so
     * the order here does not drive the reads, but every column read must be listed.
     */
    private String[] columns_song = new String[]{
                TAG_ID, TAG_SID, TAG_TITLE, TAG_DESC, TAG_ARTIST, TAG_DURATION, TAG_URL,
                TAG_IMAGE, TAG_IMAGE_SMALL,TAG_CID,TAG_CNAME, TAG_TOTAL_RATE,TAG_AVG_RATE,
                TAG_VIEWS,TAG_DOWNLOADS, TAG_SUBTITLE, TAG_LIKE, TAG_DISLIKE,TAG_CANVAS,TAG_COMMENTS
    };

    private String[] column_artist = new String[]{
            TAG_AID,TAG_ARTIST_NAME,TAG_ARTIST_IMAGE,TAG_ARTIST_IMAGE_THUMB,TAG_ARTIST_LISTENED,TAG_ARTIST_VERIFIED,TAG_ARTIST_LIKES
    };

    /**
     * Projection for the download table; it has to include tempid because loadDataDownload and
     * checkDownload read it.
     */
    private String[] columns_download_song = new String[]{
            TAG_ID, TAG_SID, TAG_TITLE, TAG_DESC, TAG_ARTIST, TAG_DURATION, TAG_URL,
            TAG_IMAGE, TAG_IMAGE_SMALL, TAG_CID,TAG_CNAME, TAG_TOTAL_RATE,TAG_AVG_RATE,
            TAG_VIEWS,TAG_DOWNLOADS, TAG_SUBTITLE, TAG_LIKE, TAG_DISLIKE,TAG_CANVAS,
            TAG_COMMENTS,TAG_TEMP_NAME
    };

    /**
     * Supplies encrypt and decrypt for the stored image and URL values; built with this context in
     * the constructor.
     */
    private Methods methods;
    public DbHelper(Context context) {
        // Version 12 is compared with the version stored in the database file; a raised number
        // calls onUpgrade, which is empty, so existing installs keep their old tables and only a
        // new file gets the create statements.
        super(context, DB_NAME, null, 12);
        methods = new Methods(context, false);
        this.context = context;
        // Opening the writable database here runs onCreate on first launch and fills the shared db
        // field before any other method uses it.
        this.db = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Tables are created in this order; an exception stops the rest of the sequence and is
        // only printed, so onCreate still returns and the helper records the version as created.
        try {
            db.execSQL(CREATE_TABLE_DOWNLOAD);
            db.execSQL(CREATE_TABLE_RECENT);
            db.execSQL(CREATE_TABLE_FAV);
            db.execSQL(CREATE_TABLE_ARTIST);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Deletes by the artist id column, the primary key, so at most one row goes; a null id becomes
     * the text null through String.valueOf.
     */
    public void removeArtist(String ArtistId) {
        db.delete(TABLE_ARTIST, TAG_AID + " = ?", new String[]{String.valueOf(ArtistId)});
    }

    /**
     * Deletes by song id, not row id, so every favorite row with that song id is removed,
     * including copies left by repeated addToFav calls.
     */
    public void removeFav(String FavId) {
        db.delete(TABLE_FAV, TAG_SID + " = ?", new String[]{String.valueOf(FavId)});
    }

    /**
     * Removes only the database row by song id; it does not touch the audio file on disk.
     */
    public void removeFromDownload(String downloadId) {
        db.delete(TABLE_DOWNLOAD_SONG, TAG_SID + " = ?", new String[]{String.valueOf(downloadId)});
    }

    /**
     * Rewrites the liked-artist row whose id matches; when no row has that id nothing changes and
     * no row is added, and the update count is not returned.
     */
    public void updateDataArtist(Artist dataArtist) {
        SQLiteDatabase db1 = this.getWritableDatabase();

        // For artists the encrypted output has its spaces replaced, while the song writers replace
        // spaces before encrypting; loadDataArtist passes the stored text straight to decrypt.
        String image = methods.encrypt(dataArtist.image).replace(" ", "%20");
        String image_thumb = methods.encrypt(dataArtist.image_thumb).replace(" ", "%20");

        // Apostrophes become %27 and loadDataArtist turns them back, e.g. Rock'n'Roll is stored as
        // Rock%27n%27Roll.
        String name = dataArtist.name.replace("'", "%27");

        ContentValues values = new ContentValues();
        values.put(TAG_AID, dataArtist.id);
        values.put(TAG_ARTIST_NAME, name);
        values.put(TAG_ARTIST_IMAGE, image);
        values.put(TAG_ARTIST_IMAGE_THUMB, image_thumb);
        values.put(TAG_ARTIST_LISTENED, dataArtist.listeners);
        values.put(TAG_ARTIST_VERIFIED, dataArtist.verified);
        values.put(TAG_ARTIST_LIKES, dataArtist.likes);

        db1.update(TABLE_ARTIST, values, TAG_AID + " = ?", new String[]{String.valueOf(dataArtist.id)});
    }

    /**
     * Overwrites the favorite rows for this song id and returns how many changed: 0 when the song
     * is not a favorite, more than 1 when copies exist. Duration is not written, and cid, like and
     * dislike are reset to empty strings.
     */
    public int updateDataFav(Song dataSong) {
        SQLiteDatabase db1 = this.getWritableDatabase();

        // Spaces become %20 before encrypting, so an image path a b.jpg is encrypted as a%20b.jpg;
        // the url is encrypted without that step.
        String image = methods.encrypt(dataSong.image.replace(" ", "%20"));
        String image_thumb = methods.encrypt(dataSong.image_small.replace(" ", "%20"));
        String url = methods.encrypt(dataSong.url);

        String title = dataSong.title.replace("'", "%27");
        String cname = dataSong.cname.replace("'", "%27");

        ContentValues values = new ContentValues();
        values.put(TAG_SID, dataSong.id);
        values.put(TAG_TITLE, title);
        values.put(TAG_DESC, dataSong.desc);
        values.put(TAG_ARTIST, dataSong.artist);
        values.put(TAG_URL, url);
        values.put(TAG_IMAGE, image);
        values.put(TAG_IMAGE_SMALL, image_thumb);
        values.put(TAG_CID,"");
        values.put(TAG_CNAME, cname);
        values.put(TAG_TOTAL_RATE,dataSong.total_rate);
        values.put(TAG_AVG_RATE,dataSong.avg_rate);
        values.put(TAG_VIEWS,dataSong.views);
        values.put(TAG_DOWNLOADS,dataSong.downloads);
        values.put(TAG_SUBTITLE,dataSong.subtitle);
        values.put(TAG_LIKE,"");
        values.put(TAG_DISLIKE,"");
        values.put(TAG_CANVAS,dataSong.canvas);
        values.put(TAG_COMMENTS,dataSong.comments);

        return db1.update(TABLE_FAV, values, TAG_SID + " = ?", new String[]{String.valueOf(dataSong.id)});
    }

    /**
     * Inserts a liked artist using its own id as the primary key. If that id is already stored,
     * SQLiteDatabase.insert hits the key constraint, returns -1 and leaves the existing row, so
     * liking twice does not add a second row.
     */
    public void addToLiked(Artist dataArtist) {
        SQLiteDatabase db1 = this.getWritableDatabase();

        String image = methods.encrypt(dataArtist.image).replace(" ", "%20");
        String image_thumb = methods.encrypt(dataArtist.image_thumb).replace(" ", "%20");

        String name = dataArtist.name.replace("'", "%27");

        ContentValues values = new ContentValues();
        values.put(TAG_AID, dataArtist.id);
        values.put(TAG_ARTIST_NAME, name);
        values.put(TAG_ARTIST_IMAGE, image);
        values.put(TAG_ARTIST_IMAGE_THUMB, image_thumb);
        values.put(TAG_ARTIST_LISTENED, dataArtist.listeners);
        values.put(TAG_ARTIST_VERIFIED, dataArtist.verified);
        values.put(TAG_ARTIST_LIKES, dataArtist.likes);

        db1.insert(TABLE_ARTIST, null, values);
    }

    /**
     * Records a played song at the top of the recent list: trim the table when it is over 20 rows,
     * drop any older row for this song, then insert a new row whose larger autoincrement id puts
     * it first in the id DESC order used by loadDataRecent and getRecentNewsIDs.
     */
    public void addToRecent(Song dataSong, Boolean islimited) {
        // Reads all rows only to count them and to get the first one's song id.
        Cursor cursor_limit = db.query(TABLE_RECENT, columns_song, null, null, null, null, null);

        // keep the recent list short by dropping the first stored entry
        if (cursor_limit != null && cursor_limit.getCount() > 20) {
            cursor_limit.moveToFirst();
            // Trace: with 21 rows the first is deleted to leave 20 and the insert below brings it
            // back to 21, so the table settles at 21 rows; deletion is by song id, so every row
            // sharing that id goes too.
            db.delete(TABLE_RECENT, TAG_SID + "=?", new String[]{String.valueOf(cursor_limit.getString(cursor_limit.getColumnIndexOrThrow(TAG_SID)))});
        }
        cursor_limit.close();

        // Example: playing song 5, then song 9, then song 5 again deletes the old 5 row and
        // inserts a new one, so the list reads 5, 9 newest first with no duplicate.
        if (checkRecent(dataSong.id, islimited)) {
            db.delete(TABLE_RECENT, TAG_SID + "=?", new String[]{String.valueOf(dataSong.id)});
        }

        // Same encoding as addToFav and updateDataFav: %20 before encrypt for images, plain
        // encrypt for the url, %27 for apostrophes; loadDataRecent reads it back the same way.
        String image = methods.encrypt(dataSong.image.replace(" ", "%20"));
        String image_thumb = methods.encrypt(dataSong.image_small.replace(" ", "%20"));
        String url = methods.encrypt(dataSong.url);

        String title = dataSong.title.replace("'", "%27");
        String cname = dataSong.cname.replace("'", "%27");

        ContentValues values = new ContentValues();
        values.put(TAG_SID, dataSong.id);
        values.put(TAG_TITLE, title);
        values.put(TAG_DESC, dataSong.desc);
        values.put(TAG_ARTIST, dataSong.artist);
        values.put(TAG_URL, url);
        values.put(TAG_IMAGE, image);
        values.put(TAG_IMAGE_SMALL, image_thumb);
        values.put(TAG_CID,"");
        values.put(TAG_CNAME, cname);
        values.put(TAG_TOTAL_RATE,dataSong.total_rate);
        values.put(TAG_AVG_RATE,dataSong.avg_rate);
        values.put(TAG_VIEWS,dataSong.views);
        values.put(TAG_DOWNLOADS,dataSong.downloads);
        values.put(TAG_SUBTITLE,dataSong.subtitle);
        values.put(TAG_LIKE,"");
        values.put(TAG_DISLIKE,"");
        values.put(TAG_CANVAS,dataSong.canvas);
        values.put(TAG_COMMENTS,dataSong.comments);
        // The new row id, or -1 when the insert fails, is dropped here.
        db.insert(TABLE_RECENT, null, values);
    }

    /**
     * Adds a new favorite row on each call without looking for an existing one; checkFav tells
     * whether the song id is already there, and removeFav deletes all copies.
     */
    public void addToFav(Song dataSong) {
        SQLiteDatabase db1 = this.getWritableDatabase();

        String image = methods.encrypt(dataSong.image.replace(" ", "%20"));
        String image_thumb = methods.encrypt(dataSong.image_small.replace(" ", "%20"));
        String url = methods.encrypt(dataSong.url);

        String title = dataSong.title.replace("'", "%27");
        String cname = dataSong.cname.replace("'", "%27");

        ContentValues values = new ContentValues();
        values.put(TAG_SID, dataSong.id);
        values.put(TAG_TITLE, title);
        values.put(TAG_DESC, dataSong.desc);
        values.put(TAG_ARTIST, dataSong.artist);
        values.put(TAG_URL, url);
        values.put(TAG_IMAGE, image);
        values.put(TAG_IMAGE_SMALL, image_thumb);
        values.put(TAG_CID,"");
        values.put(TAG_CNAME, cname);
        values.put(TAG_TOTAL_RATE,dataSong.total_rate);
        values.put(TAG_AVG_RATE,dataSong.avg_rate);
        values.put(TAG_VIEWS,dataSong.views);
        values.put(TAG_DOWNLOADS,dataSong.downloads);
        values.put(TAG_SUBTITLE,dataSong.subtitle);
        values.put(TAG_LIKE,"");
        values.put(TAG_DISLIKE,"");
        values.put(TAG_CANVAS,dataSong.canvas);
        values.put(TAG_COMMENTS,dataSong.comments);
        db1.insert(TABLE_FAV, null, values);
    }

    /**
     * Stores a downloaded song with its temp name, the link to the .mp3 file. Unlike the other
     * song writers, image values are encrypted without replacing spaces, and neither comments nor
     * duration is written, so loadDataDownload passes an empty comments value.
     */
    public void addToDownloads(Song dataSong) {
        // The insert below takes its values as parameters, so the description is stored as it is.
        String desc = dataSong.desc;
        String image = methods.encrypt(dataSong.image);
        String image_thumb = methods.encrypt(dataSong.image_small);
        String title = dataSong.title.replace("'", "%27");
        String url = methods.encrypt(dataSong.url);
        String cname = dataSong.cname.replace("'", "%27");

        ContentValues values = new ContentValues();
        values.put(TAG_SID, dataSong.id);
        values.put(TAG_TITLE, title);
        values.put(TAG_DESC, desc);
        values.put(TAG_ARTIST, dataSong.artist);
        values.put(TAG_URL, url);
        values.put(TAG_IMAGE, image);
        values.put(TAG_IMAGE_SMALL, image_thumb);
        // cid, like and dislike are stored as SQL NULL here instead of the empty strings the
        // favorite and recent writers use.
        values.put(TAG_CID, (String) null);
        values.put(TAG_CNAME, cname);
        values.put(TAG_TOTAL_RATE,dataSong.total_rate);
        values.put(TAG_AVG_RATE,dataSong.avg_rate);
        values.put(TAG_VIEWS,dataSong.views);
        values.put(TAG_DOWNLOADS,dataSong.downloads);
        values.put(TAG_SUBTITLE,dataSong.subtitle);
        values.put(TAG_LIKE, (String) null);
        values.put(TAG_DISLIKE, (String) null);
        values.put(TAG_CANVAS,dataSong.canvas);
        // checkDownload and loadDataDownload append .mp3 to this value, so a null temp name turns
        // into a file named null.mp3.
        values.put(TAG_TEMP_NAME, dataSong.temp_name);

        db.insert(TABLE_DOWNLOAD_SONG, null, values);

    }

    /**
     * Returns recent song ids newest first, joined with commas, or an empty string when the table
     * is empty. limit is the LIMIT text, and null means no limit; with songs 7, 3 and 9 played in
     * that order and limit "3" it returns 9,3,7.
     */
    public String getRecentNewsIDs(String limit) {
        String favNewsIDs;
        Cursor cursor = db.query(DbHelper.TABLE_RECENT, new String[]{TAG_SID}, null, null, null, null, TAG_ID + " DESC", limit);
        if (cursor != null && cursor.getCount() > 0) {
            // The first id is read before the loop so each later id can be prefixed with a comma,
            // which avoids a trailing comma.
            cursor.moveToFirst();
            favNewsIDs = cursor.getString(cursor.getColumnIndexOrThrow(TAG_SID));
            cursor.moveToNext();
            for (int i = 1; i < cursor.getCount(); i++) {
                favNewsIDs = favNewsIDs + "," + cursor.getString(cursor.getColumnIndexOrThrow(TAG_SID));
                cursor.moveToNext();
            }
        } else {
            favNewsIDs = "";
        }
        if (cursor != null) {
            cursor.close();
        }

        return favNewsIDs;
    }

    /**
     * Rebuilds downloaded songs in whatever order SQLite returns, since the empty order string
     * adds no ORDER BY; each song's playable path is the local .mp3 file, not the stored url.
     */
    public ArrayList<Song> loadDataDownload() {
        ArrayList<Song> arr = new ArrayList<>();
        Cursor cursor = db.query(DbHelper.TABLE_DOWNLOAD_SONG, columns_download_song, null, null, null, null, "");
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String sid = cursor.getString(cursor.getColumnIndexOrThrow(TAG_SID));
                cursor.getString(cursor.getColumnIndexOrThrow(TAG_CID));
                // %27 is turned back into an apostrophe, undoing the encoding in addToDownloads.
                String cname = cursor.getString(cursor.getColumnIndexOrThrow(TAG_CNAME)).replace("%27", "'");
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(TAG_ARTIST));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(TAG_TITLE)).replace("%27", "'");
                String desc = cursor.getString(cursor.getColumnIndexOrThrow(TAG_DESC));
                // Despite its name, url holds the decrypted image column as a file URI, so stored
                // images are taken as local file paths; it goes to Song in the position where
                // loadDataFav passes its image value.
                String url = Uri.fromFile(new File(methods.decrypt(cursor.getString(cursor.getColumnIndexOrThrow(TAG_IMAGE))))).toString();
                String image_thumb = Uri.fromFile(new File(methods.decrypt(cursor.getString(cursor.getColumnIndexOrThrow(TAG_IMAGE_SMALL))))).toString();
                String total_rate = cursor.getString(cursor.getColumnIndexOrThrow(TAG_TOTAL_RATE));
                String avg_rate = cursor.getString(cursor.getColumnIndexOrThrow(TAG_AVG_RATE));
                String views = cursor.getString(cursor.getColumnIndexOrThrow(TAG_VIEWS));
                String downloads = cursor.getString(cursor.getColumnIndexOrThrow(TAG_DOWNLOADS));
                String tempname = cursor.getString(cursor.getColumnIndexOrThrow(TAG_TEMP_NAME));
                String subtitle = cursor.getString(cursor.getColumnIndexOrThrow(TAG_SUBTITLE));
                cursor.getString(cursor.getColumnIndexOrThrow(TAG_LIKE));
                cursor.getString(cursor.getColumnIndexOrThrow(TAG_DISLIKE));
                String canvas = cursor.getString(cursor.getColumnIndexOrThrow(TAG_CANVAS));

                File downloadDir;
                // Must match checkDownload: on API 28 and up the folder is named after the app
                // inside the app's own external Music directory, below that it is an app-named
                // folder at the root of external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    downloadDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), context.getString(R.string.app_name));
                } else {
                    downloadDir = new File(Environment.getExternalStorageDirectory().getPath(), context.getString(R.string.app_name));
                }

                // This path uses the same temp name plus ".mp3" that checkDownload looks for.
                String download = downloadDir.toString() + File.separator + tempname + ".mp3";
                // The file path goes where the favorite and recent loaders pass the decrypted url,
                // and comments is empty because addToDownloads does not store it.
                Song item = new Song(sid, cname, artist, download, image_thumb, url,
                        title, subtitle, canvas, desc, total_rate, avg_rate, views, downloads, "");
                // Set after construction because the constructor call takes no temp name.
                item.temp_name = tempname;
                arr.add(item);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return arr;
    }

    /**
     * Loads liked artists by descending artist id; since addToLiked writes the ids from the Artist
     * objects, the order follows those ids, not the time of liking. With limited true, limit is
     * the LIMIT text, e.g. "5"; otherwise every row is returned.
     */
    public ArrayList<Artist> loadDataArtist(Boolean limited, String limit) {
        ArrayList<Artist> arr = new ArrayList<>();
        Cursor cursor;
        if (limited) {
            cursor = db.query(DbHelper.TABLE_ARTIST, column_artist, null, null, null, null, TAG_ID + " DESC", limit);
        } else {
            cursor = db.query(DbHelper.TABLE_ARTIST, column_artist, null, null, null, null, TAG_ID + " DESC");
        }

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String aid = cursor.getString(cursor.getColumnIndexOrThrow(TAG_AID));
                // Apostrophes are restored; image values go straight to decrypt.
                String artist_name = cursor.getString(cursor.getColumnIndexOrThrow(TAG_ARTIST_NAME)).replace("%27", "'");
                String artist_image = methods.decrypt(cursor.getString(cursor.getColumnIndexOrThrow(TAG_ARTIST_IMAGE)));
                String artist_image_thumb = methods.decrypt(cursor.getString(cursor.getColumnIndexOrThrow(TAG_ARTIST_IMAGE_THUMB)));
                String listened = cursor.getString(cursor.getColumnIndexOrThrow(TAG_ARTIST_LISTENED));
                String likes = cursor.getString(cursor.getColumnIndexOrThrow(TAG_ARTIST_LIKES));
                String verified = cursor.getString(cursor.getColumnIndexOrThrow(TAG_ARTIST_VERIFIED));

                // Argument order differs from the columns: likes comes before listened here.
                Artist item = new Artist(aid, artist_name, artist_image, artist_image_thumb, likes, listened,verified);
                arr.add(item);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return arr;

    }

    /**
     * Loads favorites newest first by row id, so the latest addToFav comes first; limited and
     * limit work as in loadDataArtist.
     */
    public ArrayList<Song> loadDataFav(Boolean limited, String limit) {
        ArrayList<Song> arr = new ArrayList<>();
        Cursor cursor;
        if (limited) {
            cursor = db.query(DbHelper.TABLE_FAV, columns_song, null, null, null, null, TAG_ID + " DESC", limit);
        } else {
            cursor = db.query(DbHelper.TABLE_FAV, columns_song, null, null, null, null, TAG_ID + " DESC");
        }

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String sid = cursor.getString(cursor.getColumnIndexOrThrow(TAG_SID));
                cursor.getString(cursor.getColumnIndexOrThrow(TAG_CID));
                String cname = cursor.getString(cursor.getColumnIndexOrThrow(TAG_CNAME)).replace("%27", "'");
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(TAG_ARTIST));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(TAG_TITLE)).replace("%27", "'");
                String desc = cursor.getString(cursor.getColumnIndexOrThrow(TAG_DESC));
                // img is the decrypted url column and image the decrypted image column; Song
                // receives img, then the thumbnail, then image.
                String img = methods.decrypt(cursor.getString(cursor.getColumnIndexOrThrow(TAG_URL)));
                String image = methods.decrypt(cursor.getString(cursor.getColumnIndexOrThrow(TAG_IMAGE)));
                String image_thumb = methods.decrypt(cursor.getString(cursor.getColumnIndexOrThrow(TAG_IMAGE_SMALL)));
                String total_rate = cursor.getString(cursor.getColumnIndexOrThrow(TAG_TOTAL_RATE));
                String avg_rate = cursor.getString(cursor.getColumnIndexOrThrow(TAG_AVG_RATE));
                String views = cursor.getString(cursor.getColumnIndexOrThrow(TAG_VIEWS));
                String downloads = cursor.getString(cursor.getColumnIndexOrThrow(TAG_DOWNLOADS));
                String subtitle = cursor.getString(cursor.getColumnIndexOrThrow(TAG_SUBTITLE));
                cursor.getString(cursor.getColumnIndexOrThrow(TAG_LIKE));
                cursor.getString(cursor.getColumnIndexOrThrow(TAG_DISLIKE));
                String canvas = cursor.getString(cursor.getColumnIndexOrThrow(TAG_CANVAS));
                String comments = cursor.getString(cursor.getColumnIndexOrThrow(TAG_COMMENTS));

                Song item = new Song(sid, cname, artist, img, image_thumb, image,
                        title, subtitle, canvas, desc, total_rate, avg_rate, views, downloads, comments);
                arr.add(item);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return arr;
    }

    /**
     * Same decoding as loadDataFav on the recent table; a replayed song shows first because
     * addToRecent deletes and reinserts it.
     */
    public ArrayList<Song> loadDataRecent(Boolean limited, String limit) {
        ArrayList<Song> arr = new ArrayList<>();
        Cursor cursor;
        if (limited) {
            cursor = db.query(DbHelper.TABLE_RECENT, columns_song, null, null, null, null, TAG_ID + " DESC", limit);
        } else {
            cursor = db.query(DbHelper.TABLE_RECENT, columns_song, null, null, null, null, TAG_ID + " DESC");
        }

        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String sid = cursor.getString(cursor.getColumnIndexOrThrow(TAG_SID));
                cursor.getString(cursor.getColumnIndexOrThrow(TAG_CID));
                String cname = cursor.getString(cursor.getColumnIndexOrThrow(TAG_CNAME)).replace("%27", "'");
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(TAG_ARTIST));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(TAG_TITLE)).replace("%27", "'");
                String desc = cursor.getString(cursor.getColumnIndexOrThrow(TAG_DESC));
                String img = methods.decrypt(cursor.getString(cursor.getColumnIndexOrThrow(TAG_URL)));
                String image = methods.decrypt(cursor.getString(cursor.getColumnIndexOrThrow(TAG_IMAGE)));
                String image_thumb = methods.decrypt(cursor.getString(cursor.getColumnIndexOrThrow(TAG_IMAGE_SMALL)));
                String total_rate = cursor.getString(cursor.getColumnIndexOrThrow(TAG_TOTAL_RATE));
                String avg_rate = cursor.getString(cursor.getColumnIndexOrThrow(TAG_AVG_RATE));
                String views = cursor.getString(cursor.getColumnIndexOrThrow(TAG_VIEWS));
                String downloads = cursor.getString(cursor.getColumnIndexOrThrow(TAG_DOWNLOADS));
                String subtitle = cursor.getString(cursor.getColumnIndexOrThrow(TAG_SUBTITLE));
                cursor.getString(cursor.getColumnIndexOrThrow(TAG_LIKE));
                cursor.getString(cursor.getColumnIndexOrThrow(TAG_DISLIKE));
                String canvas = cursor.getString(cursor.getColumnIndexOrThrow(TAG_CANVAS));
                String comments = cursor.getString(cursor.getColumnIndexOrThrow(TAG_COMMENTS));

                Song item = new Song(sid, cname, artist, img, image_thumb, image,
                        title, subtitle, canvas, desc, total_rate, avg_rate, views, downloads, comments);
                arr.add(item);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return arr;
    }

    /**
     * True when at least one favorite row has this song id, false for none; the cursor is closed
     * before returning.
     */
    public Boolean checkFav(String sid) {
        Cursor cursor = db.query(TABLE_FAV, columns_song, TAG_SID + "=?", new String[]{String.valueOf(sid)}, null, null, null);
        boolean check = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return check;

    }

    /**
     * A song counts as downloaded only when a download row exists and its file is on disk, so a
     * deleted file reads false even with the row still present. Only the first matching row's temp
     * name is checked.
     */
    public Boolean checkDownload(String sid) {
        boolean check = false;
        File downloadDir;

        // Same folder rule as loadDataDownload; changing one without the other makes stored
        // downloads look missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            downloadDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), context.getString(R.string.app_name));
        } else {
            downloadDir = new File(Environment.getExternalStorageDirectory().getPath(), context.getString(R.string.app_name));
        }

        Cursor cursor = db.query(TABLE_DOWNLOAD_SONG, columns_download_song, TAG_SID + "=?", new String[]{String.valueOf(sid)}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            String path = cursor.getString(cursor.getColumnIndexOrThrow(TAG_TEMP_NAME));

            // Example: a temp name abc is looked for as abc.mp3 inside that folder.
            File file = new File(downloadDir, path+".mp3");
            if (file.exists()) {
                check = true;
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return check;
    }

    /**
     * Tests whether the recent table already holds this song id; addToRecent calls it before
     * inserting.
     */
    private Boolean checkRecent(String sid, Boolean islimited) {
        Cursor cursor;
        cursor = db.query(TABLE_RECENT, columns_song, TAG_SID + "=?", new String[]{String.valueOf(sid)}, null, null, null);
        boolean check = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return check;
    }

    /**
     * Looks up the liked-artist table by artist id, the same key addToLiked writes and
     * removeArtist deletes.
     */
    public Boolean checkArtistLike(String sid) {
        Cursor cursor = db.query(TABLE_ARTIST, column_artist, TAG_AID + "=?", new String[]{String.valueOf(sid)}, null, null, null);
        boolean check = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return check;

    }
}
