/*
 * Inflates the dashboard layout and, each time its view is created, sets the shared
 * Constant.isHomePage flag to true and declines options-menu callbacks.
 */
package com.ts.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ts.alemsesi.R;
import com.ts.utils.Constant;

public class FragmentDashBoard extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        setHasOptionsMenu(false);
        getParentFragmentManager();
        Constant.isHomePage = true;
        return rootView;
    }
}
