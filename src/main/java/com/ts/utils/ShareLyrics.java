/*
 * Lets the user pick lyric lines from a multiple-choice list, then draws them on a coloured card
 * that can be saved to the gallery or shared as a PNG. The launching intent supplies the lines,
 * song title, artist, cover image URL and background colour, and onCreate binds these and wires
 * every listener. Tapping the share button copies the checked lines onto the card and swaps the
 * selection panel for the preview panel. The preview's download and share buttons each take a
 * bitmap snapshot of get_img at the moment they are tapped. A static tap counter limits how long a
 * selection can run, and onBackPressed resets it.
 */
package com.ts.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;

import com.bumptech.glide.Glide;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class ShareLyrics extends AppCompatActivity {

    private static LayoutInflater inflater = null;
    RelativeLayout background, shareImg, SelectLrc, get_img, bg_sh;
    LinearLayout btnShare;
    List<String> text;
    ListView listView;
    int selectedItem = 0;
    static int global_int;
    /**
     * Counts list taps since the last reset, not checked rows, because an uncheck also adds one.
     * It is static, so it outlives a single activity instance, which is why onBackPressed sets it
     * back to zero.
     */
    static int count;
    TextView title, title_1, desc, shareText, tit, lrcs, art;
    AppCompatImageView back, back_1, download, share_png, img;
    String song, image, artist;
    ArrayAdapter adapterLyrics;

    /**
     * Writes the bitmap to cache/images/shared_image.png and overwrites any earlier share, then
     * returns a content URI for it. It returns null when writing or URI creation fails, after a
     * toast shows the exception message.
     */
    private Uri getmageToShare(Bitmap bitmap) {
        File imagefolder = new File(getCacheDir(), "images");
        Uri uri = null;
        try {
            imagefolder.mkdirs();
            File file = new File(imagefolder, "shared_image.png");
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 80 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, outputStream);
            outputStream.flush();
            outputStream.close();
            // The authority must match a FileProvider declared for the app whose paths include the
            // cache images folder; otherwise getUriForFile throws and the catch below reports it.
            uri = FileProvider.getUriForFile(ShareLyrics.this, "com.ts.alemsesi.fileprovider", file);
        } catch (Exception e) {
            Toast.makeText(ShareLyrics.this, "Error" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        return uri;
    }

    private void handleBackClick(View view) {
        onBackPressed();
    }

    /**
     * API 29+ inserts a MediaStore row under DCIM/Alem Sesi and writes through the returned URI.
     * Older versions write Pictures/Alem Sesi/<name>.png directly. The toast is shown after the
     * bitmap is written.
     */
    private void saveImage(Bitmap bitmap, @NonNull String name) throws IOException {
        OutputStream fos;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Alem Sesi");
            // On this branch the display name is the bare title with no extension, whereas the
            // pre-Q branch appends .png to the file name itself.
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            fos = resolver.openOutputStream(imageUri);
        } else {
            String imagePathToSave = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + "Alem Sesi";
            File fileForSave = new File(imagePathToSave);
            if (!fileForSave.exists()) {
                fileForSave.mkdir();
            }
            File file = new File(imagePathToSave, name + ".png");
            fos = new FileOutputStream(file);
        }
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();
        Toast.makeText(this, R.string.downloaded, Toast.LENGTH_SHORT).show();
    }

    private void shareImageandText(Bitmap bitmap) {
        // A null URI from a failed write is still put into the intent.
        Uri uri = getmageToShare(bitmap);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, "Sharing Image");
        intent.setType("image/png");
        startActivity(Intent.createChooser(intent, "Share Via"));
    }

    /**
     * Joins the text of every checked row, in list order, with a newline after each one. For
     * example, rows "A", "B", "C" with positions 0 and 2 checked give "A\nC\n". It returns an
     * empty string when nothing is checked.
     */
    public String getCheckedOkumaList() {
        String checkedOkuma = "";
        int itemCount = listView.getCount();

        // This array is non-null only because onCreate sets CHOICE_MODE_MULTIPLE before any tap
        // can reach this method.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < itemCount; i++) {
            if (checked.get(i)) {
                checkedOkuma += listView.getItemAtPosition(i).toString() + "\n";
            }
        }
        return checkedOkuma;
    }

    @Override
    public void onBackPressed() {
        // The counter and the checked rows are cleared before leaving so that the next opening of
        // this screen starts with a fresh selection. The status bar colour is also restored from
        // the song colour set in onCreate.
        count = 0;
        listView.clearChoices();
        adapterLyrics.notifyDataSetChanged();
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        super.onBackPressed();
    }

    @SuppressLint({"NonConstantResourceId", "ClickableViewAccessibility", "CutPasteId"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_lyrics);
        download = findViewById(R.id.download_img);
        get_img = findViewById(R.id.get_img);
        bg_sh = findViewById(R.id.bg_sh);
        share_png = findViewById(R.id.share_png);
        shareImg = findViewById(R.id.share_img);
        SelectLrc = findViewById(R.id.share_body);
        listView = findViewById(R.id.listview);
        background = findViewById(R.id.bg_share);
        back = findViewById(R.id.back_btn);
        back_1 = findViewById(R.id.back_btn_1);
        title = findViewById(R.id.title_share);
        title_1 = findViewById(R.id.title_share_1);
        desc = findViewById(R.id.tv_desc_share);
        shareText = findViewById(R.id.share_text);
        img = findViewById(R.id.img);
        tit = findViewById(R.id.tit);
        lrcs = findViewById(R.id.lrcs);
        art = findViewById(R.id.art);

        shareText.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
        desc.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
        title.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
        title_1.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
        lrcs.setTypeface(MyApplication.mediumFont, Typeface.BOLD);

        back.setOnClickListener(this::handleBackClick);
        listView.setFooterDividersEnabled(false);
        art.setTypeface(MyApplication.mediumFont);
        tit.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
        CardView card = findViewById(R.id.card);
        btnShare = findViewById(R.id.btn_share);
        List<String> myList = null;

        // It stays 0 when no extras arrive, and 0 as an ARGB colour is fully transparent.
        int colorBg = 0;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            myList = extras.getStringArrayList("KEY");
            colorBg = extras.getInt("ColorBg");

            song = extras.getString("title");
            artist = extras.getString("artist");
            image = extras.getString("image");
            Glide.with(this).load(image).into(img);

            // When the artist begins with this prefix, the artist line is hidden and the title may
            // wrap to two lines in its place.
            if (artist.startsWith("Beýlekiler")) {
                art.setVisibility(View.GONE);
                tit.setMaxLines(2);
            } else {
                art.setVisibility(View.VISIBLE);
                tit.setMaxLines(1);
            }

            tit.setText(song);
            art.setText(artist);
            getWindow().setStatusBarColor(colorBg);
            card.setCardBackgroundColor(colorBg);

            // Keeps the RGB of the song colour but sets alpha to 200 of 255 (about 78% opaque).
            // For example, 0xFF123456 becomes 0xC8123456.
            int color2 = ColorUtils.setAlphaComponent(colorBg, 200);
            bg_sh.setBackgroundColor(color2);
        }
        text = myList;
        // The anonymous adapter below can only capture effectively final locals, and myList is
        // reassigned above, so a final copy is made.
        List<String> finalMyList = myList;

        // Font and size are applied only when a row is first inflated. The text is set for
        // every position, including a reused convertView.
        adapterLyrics = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, myList) {
            @SuppressLint("ResourceType")
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_multiple_choice, null);
                    CheckedTextView textView = convertView.findViewById(android.R.id.text1);
                    textView.setTypeface(MyApplication.mediumFont, Typeface.BOLD);
                    textView.setTextSize(18);
                }
                ((CheckedTextView) convertView.findViewById(android.R.id.text1)).setText(finalMyList.get(position));
                return convertView;
            }
        };

        listView.clearChoices();
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapterLyrics);

        // Share stays disabled and dimmed until the first tap on a list row enables it.
        btnShare.setEnabled(false);
        btnShare.setAlpha(0.7f);
        background.setBackgroundColor(colorBg);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint({"ResourceType", "NotifyDataSetChanged"})
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                LayoutInflater inflater = getLayoutInflater();
                convertView = inflater.inflate(android.R.layout.simple_list_item_multiple_choice, null);

                CheckedTextView textView = convertView.findViewById(android.R.id.text1);
                textView.setTextSize(12);
                if (textView.isChecked()) {
                    textView.setBackgroundColor(Color.parseColor("#000000"));
                    textView.setChecked(false);
                } else {
                    textView.setChecked(true);
                    textView.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                // Taps with count from 0 to 9 enable sharing, so ten taps are allowed. On the
                // eleventh tap count is 10, so the choices are cleared, sharing is disabled and
                // the limit message is shown. The increment below then leaves count at 1, not 0.
                if (count <= 9) {
                    btnShare.setEnabled(true);
                    btnShare.setAlpha(1f);

                } else {
                    count = 0;
                    desc.setText(R.string.max_length);
                    listView.clearChoices();
                    adapterLyrics.notifyDataSetChanged();
                    btnShare.setEnabled(false);
                    btnShare.setAlpha(0.7f);
                }
                count++;
            }
        });

        // Returns from the preview to the selection list with the checked rows kept, and hides the
        // download button until share is pressed again.
        back_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareImg.setVisibility(View.INVISIBLE);
                SelectLrc.setVisibility(View.VISIBLE);
                download.setVisibility(View.GONE);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This guard matters after a reset cleared the choices while the button was still
                // tappable.
                if (listView.getCheckedItemCount() == 0) {
                    return;
                }

                String okuma = getCheckedOkumaList();
                if (!okuma.equals("")) {
                    download.setVisibility(View.VISIBLE);
                    // The listeners are set again on every share tap and replace the previous
                    // ones. Each snapshot is taken only when it is tapped, after lrcs has been
                    // filled in below.
                    download.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The bitmap uses get_img's laid-out size; createBitmap rejects a
                            // width or height of 0, so the preview must have been laid out first.
                            Bitmap bitmap = Bitmap.createBitmap(get_img.getWidth(), get_img.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            get_img.draw(canvas);
                            try {
                                // The song title becomes the file or display name. A failure here
                                // is only printed, so no toast appears.
                                saveImage(bitmap, song);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    share_png.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Bitmap bitmap = Bitmap.createBitmap(get_img.getWidth(), get_img.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            get_img.draw(canvas);
                            shareImageandText(bitmap);
                        }
                    });
                    // The preview is made visible and the list is hidden with INVISIBLE rather
                    // than GONE, so the list keeps its space in the layout.
                    shareImg.setVisibility(View.VISIBLE);
                    SelectLrc.setVisibility(View.INVISIBLE);
                    lrcs.setText(okuma);
                }
            }
        });
    }
}
