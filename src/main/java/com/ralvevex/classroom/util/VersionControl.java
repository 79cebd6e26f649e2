/*
 * Asks a version endpoint about this app's package and decides whether to offer an update. If
 * checkPreference is true, the check runs quietly with no toasts and respects the "hulue"
 * preference. If it is false, every outcome shows a toast. A newer version sets "newversion" and
 * then shows either a forced dialog or an optional one. Accepting either dialog starts
 * DownloadFileService with the "url" extra.
 */
package com.ralvevex.classroom.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ralvevex.classroom.R;
import com.ralvevex.classroom.network.AjaxFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VersionControl {
    public static void checkNewVersion(
            final boolean checkPreference,
            final Context context) {
        if (!checkPreference) {
            Toast.makeText(context, R.string.app_check_update, Toast.LENGTH_SHORT).show();
        }
        Call<AppVersionResponse> call = AjaxFactory.getInstance("http://api.app-vendor.example").getAppVersion(context.getPackageName(), "1");
        call.enqueue(new Callback<AppVersionResponse>() {
            @Override
            public void onResponse(Call<AppVersionResponse> call, Response<AppVersionResponse> response) {
                // Only HTTP 200 is examined, and any other code gets the network toast. A body
                // status other than 1 shows the server's message.
                if (response.code() == 200) {
                    if (response.body().getStatus() != 1) {
                        if (!checkPreference) {
                            Toast.makeText(context, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        AppVersionResponse.versionUpdate versionUpdate = response.body().getVersionUpdate();
                        // Example with the local code 104: server version 105 with base 100 gives
                        // the optional dialog. Base 105 makes 104 < 105 and gives the forced
                        // dialog. Version 104 or lower means no update is available.
                        int versionCode = 104;
                        int baseVersionCode = versionUpdate.getBaseVersionCode();
                        int version = versionUpdate.getVersionCode();
                        final String versionUrl = versionUpdate.getVersionUrl();
                        final String versionDescribe = versionUpdate.getVersionDescribe();
                        if (version > versionCode) {
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("newversion", true).apply();
                            if (versionCode < baseVersionCode) {
                                showUpdateDialog(context, versionUrl, versionDescribe);
                            } else {
                                // A user-triggered check always shows the dialog. A quiet check
                                // shows it only if "hulue" has not been set to true.
                                if (!checkPreference || !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hulue", false)) {
                                    showUpdateDialog(context, checkPreference, versionUrl, versionDescribe);
                                }
                            }
                        } else {
                            // Both keys are cleared once no newer version exists, so a later
                            // release is offered again even if an earlier one was put off.
                            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("newversion").apply();
                            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("hulue").apply();
                            if (!checkPreference) {
                                Toast.makeText(context, R.string.is_lastest_version, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } else {
                    if (!checkPreference) {
                        Toast.makeText(context, R.string.network, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<AppVersionResponse> call, Throwable t) {
                if (!checkPreference) {
                    Toast.makeText(context, R.string.network, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Forced dialog: the negative button and a back-press cancel both end the process. Touches
     * outside do not dismiss it.
     */
    private static void showUpdateDialog(final Context context, final String path, String description) {
        AlertDialog dialog = new AlertDialog.Builder(context).
                setMessage(description).
                setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent serviceIntent = new Intent(context, DownloadFileService.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", path);
                        serviceIntent.putExtras(bundle);
                        context.startService(serviceIntent);
                        Toast.makeText(context, "开始下载", Toast.LENGTH_LONG).show();
                    }
                }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }

                ).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Optional dialog. In quiet mode the negative button reads R.string.hulue and stores "hulue" =
     * true, which stops later quiet checks from showing the dialog. Accepting clears the key. A
     * back-press cancel does nothing.
     */
    private static void showUpdateDialog(final Context context, final boolean checkPreference, final String path, String description) {
        AlertDialog dialog = new AlertDialog.Builder(context).
                setMessage(description).
                setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(checkPreference) {
                            PreferenceManager.getDefaultSharedPreferences(context).edit().remove("hulue").apply();
                        }
                        Intent serviceIntent = new Intent(context, DownloadFileService.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", path);
                        serviceIntent.putExtras(bundle);
                        context.startService(serviceIntent);
                        Toast.makeText(context, "开始下载", Toast.LENGTH_LONG).show();
                    }
                }).setNegativeButton(checkPreference ? R.string.hulue : R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (checkPreference) {
                            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("hulue", true).apply();
                        }
                    }
                }).setCancelable(true).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                }
                ).create();
        dialog.show();
    }

}
