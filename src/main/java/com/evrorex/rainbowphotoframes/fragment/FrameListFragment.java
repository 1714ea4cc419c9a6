/*
 * Shows the frame drawables of AppUtility.frameNames in a two-column grid, loaded through the
 * app's shared image loader. A tap records its position in both AppUtility.selectedFrame and
 * SelectedFrame.position, sets the landscape orientation and opens PhotoChooseActivity. That
 * activity then reads these statics, so they must be set before startActivity.
 */
package com.evrorex.rainbowphotoframes.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.evrorex.rainbowphotoframes.Activity.PhotoChooseActivity;
import com.evrorex.rainbowphotoframes.App_Application;
import com.evrorex.rainbowphotoframes.Utility.AppUtility;

import state.SelectedFrame;

import java.util.ArrayList;
import java.util.List;

/** The frames of AppUtility.frameNames in a grid; a tap selects one and opens PhotoChooseActivity. */
public class FrameListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The int array is boxed into a list, because ArrayAdapter holds objects.
        List<Integer> frames = new ArrayList<>();
        for (int frame : AppUtility.frameNames) {
            frames.add(frame);
        }
        // Each column is half the screen width; a 1080 px screen gives cells 540 px wide and 360
        // px high.
        int width = getResources().getDisplayMetrics().widthPixels / 2;
        GridView grid = new GridView(requireContext());
        grid.setNumColumns(2);
        grid.setAdapter(new ArrayAdapter<Integer>(requireContext(), 0, frames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                // Frames are 3:2 landscape cells.
                image.setLayoutParams(new AbsListView.LayoutParams(width, width * 2 / 3));
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                App_Application.imageLoader.displayImage("drawable://" + getItem(position), image);
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes frameNames, which is PermissionHelper.backgroundImages, so
            // position 2 means the third frame.
            AppUtility.selectedFrame = position;
            // The editor shows the frame selected in the frames list.
            SelectedFrame.position = position;
            // Every tap in this list sets orientation 1, so PhotoChooseActivity always goes on to
            // LandscapeActivity from here.
            AppUtility.orientation = 1;
            startActivity(new Intent(requireContext(), PhotoChooseActivity.class));
        });
        return grid;
    }
}
