package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for uCrop (not served here): start() opens UCropActivity, which writes the whole
 * picture from the source as the crop to the destination.
 */
public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Intent intent = new Intent();

    private UCrop(Uri source, Uri destination) {
        intent.putExtra(EXTRA_INPUT, source);
        intent.putExtra(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        intent.putExtras(options.colors);
        return this;
    }

    /** Opens the crop screen; its result comes back to the activity under REQUEST_CROP. */
    public void start(Activity activity) {
        intent.setClass(activity, UCropActivity.class);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /** The error of a result that came back as RESULT_ERROR. */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** The crop screen's colours. */
    public static class Options {
        static final String ACTIVE_COLOR = "com.yalantis.ucrop.ActiveColor";
        static final String STATUS_BAR_COLOR = "com.yalantis.ucrop.StatusBarColor";
        static final String TOOLBAR_COLOR = "com.yalantis.ucrop.ToolbarColor";

        final android.os.Bundle colors = new android.os.Bundle();

        /** The colour of the active control. */
        public void setActiveControlsWidgetColor(int color) {
            colors.putInt(ACTIVE_COLOR, color);
        }

        /** The status bar's colour. */
        public void setStatusBarColor(int color) {
            colors.putInt(STATUS_BAR_COLOR, color);
        }

        /** The toolbar's colour. */
        public void setToolbarColor(int color) {
            colors.putInt(TOOLBAR_COLOR, color);
        }
    }
}
