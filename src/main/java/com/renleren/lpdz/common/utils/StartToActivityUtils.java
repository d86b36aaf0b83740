/*
 * Opens the login screen from any Context. FLAG_ACTIVITY_NEW_TASK is added only when the context
 * is not an Activity, such as the Application.
 */
package com.renleren.lpdz.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renleren.lpdz.ui.activity.LoginActivity;

public class StartToActivityUtils {

    public static void startToLoginActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Starting from a non-Activity context needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
