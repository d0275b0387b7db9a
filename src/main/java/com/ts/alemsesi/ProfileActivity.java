package com.ts.alemsesi;

import android.content.Context;
import android.os.Bundle;

import com.ts.utils.Constant;
import com.ts.utils.Methods;
import com.ts.utils.SharedPref;

import base.AppConfig;
import base.BaseActivity2;

import helper.SdkHelper;
import locale.LocaleHelper;
import util.ColorUtils;

public class ProfileActivity extends BaseActivity2 {

    public Methods methods;
    public SharedPref sharedPref;
    /**
     * Fixed when the activity is constructed; 2 selects white and any other value selects black.
     */
    public final int mode = AppConfig.modeDefault;

    @Override
    public final void attachBaseContext(Context newBase) {
        // Every resource lookup of this activity goes through the context returned by
        // LocaleHelper.
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SdkHelper.apply(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        sharedPref = new SharedPref(this);
        methods = new Methods(this);
        methods.forceRTLIfSupported(getWindow());
        methods.setStatusColor(getWindow());

        setSupportActionBar(null);
        getSupportActionBar().m(true);
        getSupportActionBar().m(true);
        getSupportActionBar().p();

        if (mode == 2) {
            ColorUtils.getColor(getApplicationContext(), R.color.white);
            throw new NullPointerException();
        } else {
            ColorUtils.getColor(getApplicationContext(), R.color.black);
            throw new NullPointerException();
        }
    }

    @Override
    public final void onResume() {

        // sharedPref is set in onCreate, which always runs first. The static flag is cleared
        // before use so each update is acted on only once.
        if (Constant.isUpdate) {
            Constant.isUpdate = false;
            String imageCover = sharedPref.getLoggedInUser().imageCover;
            throw new NullPointerException();
        }

        super.onResume();
    }
}
