package com.evrorex.rainbowphotoframes.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evrorex.rainbowphotoframes.fragment.AlbumFragment;

/** The pictures saved by the editor: the album, as on MainActivity's Album page. */
public class SavedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new AlbumFragment()).commit();
        }
    }
}
