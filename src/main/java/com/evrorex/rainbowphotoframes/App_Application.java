/*
 * Does process-wide setup once, before any activity starts. It preloads the AsyncTask class on the
 * main thread, starts the Mobile Ads SDK with the app ID string resource, and configures the
 * static imageLoader that both activities use to show frames and promo icons. Activities read
 * imageLoader directly, so it must be initialised here before any displayImage call.
 */
package com.evrorex.rainbowphotoframes;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.google.android.gms.ads.MobileAds;

public class App_Application extends Application {


    public static ImageLoader imageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // Load the AsyncTask class on the main thread
        try {
            // Class.forName runs here on the main thread, which loads and initialises AsyncTask;
            // any failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {

        }
        // initialize the mobile ads SDK
        MobileAds.initialize(this, getResources().getString(R.string.Admob_appID));

        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        // The launcher icon stands in while an image loads, when the URI is empty, and when
        // loading fails.
        optionsBuilder.showImageOnLoading(R.mipmap.ic_launcher);
        optionsBuilder.showImageForEmptyUri(R.mipmap.ic_launcher);
        optionsBuilder.showImageOnFail(R.mipmap.ic_launcher);
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        // EXIF orientation is ignored, so images are shown as stored.
        optionsBuilder.considerExifParams(false);

        DisplayImageOptions  defaultDisplayImageOptions = optionsBuilder.build();
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        configBuilder.defaultDisplayImageOptions(defaultDisplayImageOptions);
        // 50 * 1024 * 1024 = 52,428,800 bytes, the same cap for the memory and disk caches.
        configBuilder.memoryCacheSize(50 * 1024 * 1024);
        configBuilder.diskCacheSize(50 * 1024 * 1024);
        configBuilder.threadPoolSize(5);
        // The memory cache keeps only one decoded size per image URI instead of one per target
        // size.
        configBuilder.denyCacheImageMultipleSizesInMemory();
        ImageLoaderConfiguration config = configBuilder.build();
        imageLoader.init(config);
    }
}
