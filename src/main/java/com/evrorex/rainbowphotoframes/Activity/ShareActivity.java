/*
 * Shows the picture whose content Uri string arrives as the "imageUri" extra, with a Share button
 * under it that hands the same Uri to a chooser of apps that take ACTION_SEND.
 */
package com.evrorex.rainbowphotoframes.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/** Shows a saved picture, given as the "imageUri" extra, and shares it. */
public class ShareActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is a Uri string, as AlbumFragment builds it from FileProvider.getUriForFile.
        Uri imageUri = Uri.parse(getIntent().getStringExtra("imageUri"));

        ImageView image = new ImageView(this);
        Glide.with(this).load(imageUri).into(image);
        Button share = new Button(this);
        share.setText("Share");
        share.setOnClickListener(v -> {
            // The read-grant flag lets the app that receives the send open the content Uri.
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                    .putExtra(Intent.EXTRA_STREAM, imageUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, "Share"));
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 makes the picture fill all the height that the button
        // leaves.
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(share);
        setContentView(layout);
    }
}
