/*
 * Unlike uCrop's crop screen, which gives gesture, rotate and scale controls for choosing a
 * region, this screen offers only a title and a Crop button, so the result always covers the same
 * area as the source.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen (uCrop is not served here): it shows the source picture under a
 * bar in the options' colours, and its Crop button writes the whole picture as JPEG to the
 * destination and returns RESULT_OK. A source that can't be read returns UCrop.RESULT_ERROR.
 */
public class UCropActivity extends Activity {
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        try (InputStream in = getContentResolver().openInputStream(intent.getParcelableExtra(UCrop.EXTRA_INPUT))) {
            picture = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        if (picture == null) {
            fail(new IOException("Not a picture: " + intent.getParcelableExtra(UCrop.EXTRA_INPUT)));
            return;
        }
        getWindow().setStatusBarColor(intent.getIntExtra(UCrop.Options.STATUS_BAR_COLOR, Color.BLACK));

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(intent.getIntExtra(UCrop.Options.TOOLBAR_COLOR, Color.DKGRAY));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = new TextView(this);
        title.setText("Crop photo");
        title.setTextColor(Color.WHITE);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setTextColor(intent.getIntExtra(UCrop.Options.ACTIVE_COLOR, Color.WHITE));
        crop.setOnClickListener(v -> crop());
        bar.addView(crop);

        ImageView image = new ImageView(this);
        image.setImageBitmap(picture);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(bar);
        screen.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(screen);
    }

    private void crop() {
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException | RuntimeException e) {
            fail(e);
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT, output));
        finish();
    }

    private void fail(Exception error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }
}
