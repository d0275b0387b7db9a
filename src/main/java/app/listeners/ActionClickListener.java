/*
 * Routes a click to one of two actions chosen by the mode given at construction, and reads the
 * three Object fields differently in each mode. Mode 0 opens the lyrics sharing screen for the
 * song at Constant.playPos. Every other mode hands off to Methods.onSongOptionClick.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.ts.alemsesi.BaseActivity;
import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.ShareLyrics;
import items.Song;

import java.util.ArrayList;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * 0 selects lyrics sharing; any other value selects the song option handler.
     */
    public final int mode;
    public final Object host;
    /**
     * Holds an ArrayList of strings in mode 0 and a BottomSheetDialog otherwise; a value of the
     * wrong type fails with ClassCastException on click.
     */
    public final Object list;
    public final Object payload;

    public ActionClickListener(Object host, Object list, Object payload, int mode) {
        this.mode = mode;
        this.host = host;
        this.list = list;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BaseActivity baseActivity = (BaseActivity) host;
                List list = (List) this.list;
                ColorDrawable colorDrawable = (ColorDrawable) payload;
                Intent intent = new Intent(baseActivity, ShareLyrics.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("KEY", (ArrayList) list);
                // Artist, title and image all come from the current queue entry, so
                // Constant.playPos must be a valid index into Constant.arrayList_play when the
                // click happens.
                bundle.putString("artist", Constant.arrayList_play.get(Constant.playPos).artist);
                bundle.putString("title", Constant.arrayList_play.get(Constant.playPos).title);
                bundle.putString("image", Constant.arrayList_play.get(Constant.playPos).image);
                bundle.putInt("ColorBg", colorDrawable.getColor());
                intent.putExtras(bundle);
                baseActivity.startActivity(intent);
                return;
            default:
                Methods.onSongOptionClick((Methods) host, (com.google.android.material.bottomsheet.BottomSheetDialog) this.list, (Song) payload, view);
                return;
        }
    }
}
