/*
 * Lists AppUtility.appItems as rows, each with an icon loaded from the entry's icon URL by the
 * shared image loader and the entry's name beside it. A tap opens the entry's link with
 * ACTION_VIEW. The adapter and the click listener both index the same list object, so a row's
 * position is also its index in that list. An empty list gives an empty page.
 */
package com.evrorex.rainbowphotoframes.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evrorex.rainbowphotoframes.App_Application;
import com.evrorex.rainbowphotoframes.Utility.AppUtility;

import model.MoreApp;

/** The entries of AppUtility.appItems with icon and title; a tap opens the entry's link. */
public class MoreAppsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Icons are square, a sixth of the screen width: 180 px on a 1080 px screen, with a
        // quarter of that, 45 px, as padding before the name.
        int iconSize = getResources().getDisplayMetrics().widthPixels / 6;
        ListView list = new ListView(requireContext());
        list.setAdapter(new ArrayAdapter<MoreApp>(requireContext(), 0, AppUtility.appItems) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A new row is built for each call, so nothing from an earlier entry carries over.
                LinearLayout row = new LinearLayout(getContext());
                row.setGravity(Gravity.CENTER_VERTICAL);
                ImageView icon = new ImageView(getContext());
                row.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
                TextView title = new TextView(getContext());
                title.setText(getItem(position).getName());
                title.setPadding(iconSize / 4, 0, 0, 0);
                row.addView(title);
                App_Application.imageLoader.displayImage(getItem(position).getIconUrl(), icon);
                return row;
            }
        });
        // The link is parsed as it is, and the system picks the app that handles its scheme.
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtility.appItems.get(position).getLink()))));
        return list;
    }
}
