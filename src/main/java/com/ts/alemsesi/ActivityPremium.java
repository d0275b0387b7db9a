/*
 * Presents the premium offer screen: it colours the brand phrase in the title, fills the price and
 * description texts from Constant, and lists the premium features in a ListView. The user can
 * close the screen or start a purchase. Buying opens the device's SMS app with a prefilled message
 * made of Constant.PREMIUM_PHONE and Constant.PREMIUM_PRICE joined by a space, started for result
 * with request code 3321.
 */
package com.ts.alemsesi;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.ts.utils.Constant;

import java.util.ArrayList;

public class ActivityPremium extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);

        TextView pro_title = findViewById(R.id.pro_title);
        TextView buy_pro = findViewById(R.id.buy_pro);
        TextView pro_desc_1 = findViewById(R.id.pro_desc_1);
        TextView pro_desc = findViewById(R.id.pro_desc);
        AppCompatImageView dismiss = findViewById(R.id.dismiss);
        TextView amount_tv = findViewById(R.id.amount_tv);

        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityPremium.this.finish();
            }
        });

        buy_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer activity is captured because inside the listener "this" refers to the
                // anonymous class.
                ComponentActivity activity = ActivityPremium.this;
                String message = Constant.PREMIUM_PHONE + " " + Constant.PREMIUM_PRICE;
                Intent smsIntent = null;
                try {
                    // ACTION_SENDTO with an smsto URI targets messaging apps only. If none is
                    // installed, startActivityForResult throws ActivityNotFoundException, which is
                    // caught below and shown as a toast instead of ending the activity.
                    smsIntent = new Intent(Intent.ACTION_SENDTO);
                    smsIntent.setData(Uri.parse("smsto:0804"));
                    smsIntent.putExtra("sms_body", message);
                    activity.startActivityForResult(smsIntent, 3321);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, "SMS uygulaması bulunamadı.", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // pro_title metnini oluşturuyoruz
        String text = getResources().getString(R.string.desc_pro);
        SpannableString spannableString = new SpannableString(text);

        // "Älem Sesi Pro" kısmını bulup renklendiriyoruz
        int startIndex = text.indexOf("Älem Sesi Pro");
        // indexOf returns -1 when the resource text lacks the phrase, for example in another
        // translation, and the title is then shown uncoloured. If the phrase starts at index 4,
        // the span covers 4 up to 4 plus the phrase length, end exclusive.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge uncoloured.
        if (startIndex != -1) {
            spannableString.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#FFA000")),  // Gold renk
                    startIndex,
                    startIndex + "Älem Sesi Pro".length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // TextView'a renklendirilmiş metni uygulıyoruz
        pro_title.setText(spannableString);

        // The same price constant also goes into the SMS message and into pro_desc, so the three
        // figures the user sees always agree.
        amount_tv.setText(Constant.PREMIUM_PRICE);
        pro_desc_1.setText("Älem Sesi Pro agza bolmak üçin, aşakdaky Satyn Al ýazylana basyň we SMS arkaly tölegiňizi geçiriň. Tölegiňizi geçireňizden 5-10 minut soňra PRO agzasy aktiw ediler. Eger-de soraglaryňyz bar bolsa " + Constant.admob_tel + " salgy boýunça habarlaşyp bilersiňiz");
        pro_desc.setText("Älem Sesi Pro agza bolmak üçin, aýlyk diňe " + Constant.PREMIUM_PRICE + " TMT. Pro agza bolanyňyzdan soňra islän wagtyňyz agzalykdan aýrylyp bilýärsiňiz.");

        ArrayList<String> proList = new ArrayList<>();
        proList.add("Ähli reklamalary öçürmek");
        proList.add("Ähli Wideo klipleri ýükläp almak");
        proList.add("Ähli aýdymlary çäksiz diňlemek we ýükläp almak");
        proList.add("Teswirlerde adyňyzyň ýanynda durýan PRO ulanyjy medaly");
        proList.add("we başga-da ýakynda goşuljak pro aýratynlyklar");

        // Each string is bound into the textViewTitle view of a pro_item row. Setting the divider
        // to null and its height to 0 then draws the rows without separators.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.pro_item, R.id.textViewTitle, proList);
        ListView listView = findViewById(R.id.listView);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
    }
}
