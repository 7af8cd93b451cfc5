package com.melsaro.relax.rain.sounds.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Utils {

    /**
     * Opens the app of this package id where it is installed, else its store page.
     */
    public static void openApp(Context context, String packageId) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageId);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
