/*
 * Shows the signed-in user's profile screen, or a sign-in prompt when no session is stored.
 * onCreateView wires the views. For a stored session it starts a background thread that runs
 * Tools.loadProfile with a ProfileLoadCallback, and that callback returns to the UI thread, swaps
 * the visible layouts and calls bindUserData. bindUserData reads the user from SharedPref and
 * fills the avatar, the premium state and two two-column grids whose label and value arrays pair
 * by index. onResume repeats the binding for a logged-in session so the screen shows the stored
 * user each time it returns to the foreground.
 */
package com.ts.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.ts.alemsesi.ActivityPremium;
import com.ts.alemsesi.MyApplication;
import com.ts.alemsesi.R;
import com.ts.utils.Constant;
import com.ts.utils.DbHelper;
import com.ts.utils.DialogHelper;
import com.ts.utils.Methods;
import com.ts.utils.ProgressBarHelper;
import com.ts.utils.SharedPref;
import com.ts.utils.Tools;

import app.adapters.InfoAdapter;
import app.adapters.InfoAdapter2;
import app.listeners.ActionClickListener2;
import app.listeners2.LogoutClickListener;

import app.items.LoggedInUser;

public class FragmentLogin extends Fragment {
    public Methods methods;
    public SharedPref sharedPref;
    /**
     * Set from SharedPref at creation and replaced again on every bindUserData call.
     */
    public LoggedInUser loggedUser;
    public TextView nameText, statusText, buyProButton, standardButton;
    public RoundedImageView userImage;
    public AppCompatImageView premiumBadge;
    /**
     * The label arrays are fixed in onCreateView, while activityValues is rebuilt by bindUserData
     * and must keep the same length and order as activityLabels.
     */
    public String[] infoLabels, activityLabels, activityValues;
    public RecyclerView activityRecycler, infoRecycler;
    public static final int INITIAL_STATE = 0;
    /**
     * These are switched by onCreateView and ProfileLoadCallback; while a profile load is in
     * flight the error and user layouts stay hidden.
     */
    public RelativeLayout noLoggedLayout, errorLayout;
    public LinearLayout loggedUserLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_profile, container, false);
        setHasOptionsMenu(false);
        new DbHelper(requireContext());
        sharedPref = new SharedPref(requireContext());
        methods = new Methods(requireContext());
        errorLayout = view.findViewById(R.id.err);
        errorLayout.setVisibility(View.GONE);
        loggedUserLayout = view.findViewById(R.id.logged_user);
        loggedUserLayout.setVisibility(View.GONE);
        noLoggedLayout = view.findViewById(R.id.no_logged);
        activityRecycler = view.findViewById(R.id.list_activite);
        activityRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        infoRecycler = view.findViewById(R.id.list_info);
        infoRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        statusText = view.findViewById(R.id.status_user);
        standardButton = view.findViewById(R.id.standart_btn);
        buyProButton = view.findViewById(R.id.buy_pro);
        LinearLayout premiumLayout = view.findViewById(R.id.premium_ll);
        // The premium purchase section appears only when Constant.IS_PREMIUM is exactly 1; any
        // other value hides it.
        if (Constant.IS_PREMIUM == 1) premiumLayout.setVisibility(View.VISIBLE);
        else premiumLayout.setVisibility(View.GONE);
        // After ActivityPremium closes, onResume rebinds from SharedPref.
        buyProButton.setOnClickListener(v -> startActivity(new Intent(requireActivity(), ActivityPremium.class)));
        // Index i here is shown beside index i of activityValues, which bindUserData fills as
        // comment count, upload count, listen count, rating.
        activityLabels = new String[]{"Teswir sany", "Ýüklenen sany", "Diňlenen sany", "Utuk sany"};
        // Paired by index with infoValues in bindUserData: phone, registration date, pro start,
        // pro end, account status.
        infoLabels = new String[]{"Telefon", "Hasaba alyndy", "Pro başlan wagty", "Pro gutaryan wagty", "Hasabyn görnüşi"};
        nameText = view.findViewById(R.id.name);
        TextView loginSignupText = view.findViewById(R.id.tv_login_signup);
        loginSignupText.setTypeface(MyApplication.mediumFont);
        userImage = view.findViewById(R.id.user_img);
        premiumBadge = view.findViewById(R.id.isPremiumBadge);
        nameText.setTypeface(MyApplication.mediumFont);
        TextView helperText = view.findViewById(R.id.helper_text);
        helperText.setText("Eger-de kömek gerek bolsa " + Constant.admob_tel + " belgi arkaly habarlaşyp bilersiňiz");
        // Initial read only; bindUserData reads the stored user again, so later changes to it are
        // picked up.
        loggedUser = sharedPref.getLoggedInUser();
        loginSignupText.setOnClickListener(new ActionClickListener2(this, 5));
        // Logout asks first (the dialog of the first commit's CallbackAdapter.a, which is out of the build).
        view.findViewById(R.id.logout).setOnClickListener(v -> DialogHelper.showDialog(requireActivity(), true, getString(R.string.logout_desc), getString(R.string.logout), new LogoutClickListener(this)));
        // noLoggedLayout is not touched on this path; ProfileLoadCallback hides it once the load
        // succeeds.
        if (sharedPref.isLogin()) {
            loggedUserLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            // The guard matters because requireActivity throws IllegalStateException when the
            // fragment is detached.
            if (isAdded()) {
                ProgressBarHelper.showProgressBar(requireActivity(), true);
                // The load runs on a new thread, so the callback must switch to the UI thread
                // before touching views, which ProfileLoadCallback does.
                new Thread(() -> Tools.loadProfile(methods, sharedPref.getLogin(), new ProfileLoadCallback(this, view), sharedPref)).start();
            }
        } else {
            noLoggedLayout.setVisibility(View.VISIBLE);
            loggedUserLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
            // Closes the shared progress bar in case one is still shown.
            ProgressBarHelper.dismissProgressBar();
        }
        return view;
    }


    /**
     * Fills every profile view from the stored user and sets adapters, so it must run on the UI
     * thread. The parameter is the badge to toggle; both callers pass the premiumBadge field.
     */
    public final void bindUserData(AppCompatImageView premiumBadge) {
        String status;
        String mIsSubscription, mIsPaid;
        loggedUser = sharedPref.getLoggedInUser();
        // With no image URL the current image stays. Otherwise Picasso loads asynchronously and
        // shows the placeholder until the image arrives.
        if (loggedUser.imageUrl != null) {
            Picasso picasso = Picasso.get();
            Uri uri = Uri.parse(loggedUser.imageUrl);
            RequestCreator request = picasso.load(uri);
            Resources resources = getResources();
            Drawable placeholder = ResourcesCompat.getDrawable(resources, R.drawable.placeholder_song, null);
            request.placeholder(placeholder);
            request.into(userImage);
        }
        // Only the exact string "true" counts as premium: "True", "1" or any other value takes the
        // standard branch, and a null isPremium throws NullPointerException.
        if (loggedUser.isPremium.equals("true")) {
            premiumBadge.setVisibility(View.VISIBLE);
            statusText.setText("Pro Ulanyjy");
            buyProButton.setText("Aktiw");
            buyProButton.setAlpha(0.3f);
            buyProButton.setEnabled(false);
            standardButton.setAlpha(0.1f);
            standardButton.setText("Öçürilen");
            status = "Pro";
        } else {
            premiumBadge.setVisibility(View.GONE);
            statusText.setText("Adaty Ulanyjy");
            buyProButton.setText("Satyn Al");
            buyProButton.setAlpha(1f);
            buyProButton.setEnabled(true);
            standardButton.setAlpha(1f);
            standardButton.setText("Aktiw");
            status = "Adaty";
        }

        // Null or empty dates are shown as "Off", e.g. proStartDate null or "" both give "Off".
        if (loggedUser.proStartDate == null || loggedUser.proStartDate.isEmpty())
            mIsSubscription = "Off";
        else mIsSubscription = loggedUser.proStartDate;

        if (loggedUser.proEndDate == null || loggedUser.proEndDate.isEmpty())
            mIsPaid = "Off";
        else mIsPaid = loggedUser.proEndDate;

        // The order must match infoLabels. registeredDate goes through Tools.getDate, while phone
        // is shown unchanged.
        String[] infoValues = {loggedUser.phone, Tools.getDate(loggedUser.registeredDate), mIsSubscription, mIsPaid, status};

        nameText.setText(loggedUser.name);

        // The counts are stored as strings, and each must parse as a decimal int or parseInt
        // throws NumberFormatException, e.g. "12" parses but "" does not. The argument order here
        // (listen, comment, upload) differs from the display order.
        double rating = Tools.calcRating(Integer.parseInt(loggedUser.listenCount), Integer.parseInt(loggedUser.commentCount),
                Integer.parseInt(loggedUser.uploadCount));
        // The display order lines up with activityLabels. The rating is printed with
        // String.valueOf, so a whole value like 4 shows as "4.0".
        activityValues = new String[]{loggedUser.commentCount, loggedUser.uploadCount, loggedUser.listenCount, String.valueOf(rating)};
        // fails fast when the fragment is no longer attached
        requireContext();
        // Each call sets new adapters that replace the previous ones, so repeated binds do not
        // stack rows.
        InfoAdapter activityAdapter = new InfoAdapter(activityLabels, activityValues);
        activityRecycler.setAdapter(activityAdapter);

        requireContext();
        InfoAdapter2 infoAdapter = new InfoAdapter2(infoLabels, infoValues);
        infoRecycler.setAdapter(infoAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (sharedPref.isLogin()) {
            sharedPref = new SharedPref(requireContext());
            bindUserData(premiumBadge);
        }
    }
}
