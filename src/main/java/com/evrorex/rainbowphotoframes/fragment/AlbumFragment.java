/*
 * Lists the files in the app's external "SavedImages" folder, newest first, as square thumbnails
 * in a three-column grid. A tap turns the file into a FileProvider content Uri and opens
 * ShareActivity with it. The grid is built once in onCreateView, and its adapter is rebuilt on
 * each onResume, so onCreateView must run before onResume reads the grid.
 */
package com.evrorex.rainbowphotoframes.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.evrorex.rainbowphotoframes.Activity.ShareActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pictures that the editor saved, newest first, as a grid; a tap opens ShareActivity on one. */
public class AlbumFragment extends Fragment {
    /**
     * Kept from onCreateView so that onResume can give it a fresh adapter.
     */
    private GridView grid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        grid = new GridView(requireContext());
        grid.setNumColumns(3);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            File picture = (File) parent.getItemAtPosition(position);
            // The authority is the package name plus ".provider", so it must match the provider
            // the app declares; getUriForFile throws for a file outside that provider's configured
            // paths.
            Uri uri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".provider", picture);
            // The read grant travels with the Uri, so ShareActivity and the app it shares to can
            // open the file.
            startActivity(new Intent(requireContext(), ShareActivity.class)
                    .putExtra("imageUri", uri.toString()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        });
        return grid;
    }

    /** The list is read again on each resume, so a picture saved meanwhile shows. */
    @Override
    public void onResume() {
        super.onResume();
        File[] files = requireContext().getExternalFilesDir("SavedImages").listFiles();
        // listFiles returns null when the folder can't be listed, and that becomes an empty grid.
        List<File> pictures = new ArrayList<>(Arrays.asList(files == null ? new File[0] : files));
        // Compares b before a, so the larger modification time comes first: a file stamped 2000 ms
        // sorts ahead of one stamped 1000 ms.
        pictures.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        // Each cell is a third of the screen width, for example 360 px on a 1080 px wide screen.
        int size = getResources().getDisplayMetrics().widthPixels / 3;
        grid.setAdapter(new ArrayAdapter<File>(requireContext(), 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell can be cast straight back, because every cell this adapter
                // returns is an ImageView.
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(image).load(getItem(position)).into(image);
                return image;
            }
        });
    }
}
