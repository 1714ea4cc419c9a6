package com.evrorex.rainbowphotoframes;

import android.app.Application;

import c.c.a.b.c_2;
import c.c.a.b.d_2;
import c.c.a.b.e_2;

import com.google.android.gms.ads.MobileAds;

public class App_Application extends Application {


    /**
     * Shared loader used by the activities to show frame and app images; it is only set once
     * onCreate has run.
     */
    public static d_2 imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // Load the AsyncTask class on the main thread
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {

        }
        // initialize the mobile ads SDK
        MobileAds.a(this, getResources().getString(R.string.Admob_appID));

        imageLoader = d_2.b();
        c_2.b_2 optionsBuilder = new c_2.b_2();
        optionsBuilder.a(R.mipmap.ic_launcher);
        optionsBuilder.b(R.mipmap.ic_launcher);
        optionsBuilder.c(R.mipmap.ic_launcher);
        optionsBuilder.a(true);
        optionsBuilder.c(true);
        optionsBuilder.b(false);

        c_2  defaultDisplayImageOptions = optionsBuilder.a();
        e_2.b_2 configBuilder = new e_2.b_2(getApplicationContext());
        configBuilder.a(defaultDisplayImageOptions);
        // Both cache limits are 50 * 1024 * 1024 = 52428800 bytes, which is 50 MB each.
        configBuilder.b(50 * 1024 * 1024);
        configBuilder.a(50 * 1024 * 1024);
        configBuilder.c(5);
        configBuilder.b();
        e_2 config = configBuilder.a();
        // The loader must get its config here, before any activity calls it to display an image.
        imageLoader.a(config);
    }
}
