package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import model.MoreApp;

import java.util.ArrayList;
import java.util.List;

public class NetworkUtils {

    /** The developer's other apps, shown in the exit dialog and on the More Apps page. */
    public static List<MoreApp> moreApps = new ArrayList<>();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
