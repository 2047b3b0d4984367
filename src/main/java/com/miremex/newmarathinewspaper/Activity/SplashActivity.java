/*
 * Decides where the app starts. It loads a saved user id into Constants.USER_ID, then asks the
 * server whether this build must update, and moves on only when the answer is not "update". A
 * saved id of "0" means none was stored yet, so the device's ANDROID_ID is sent to get one; that
 * id is saved and MainActivity opens with firstTime true. Otherwise MainActivity opens with
 * firstTime false. The update check and the id request run in order through nested ApiCall
 * callbacks, so the second request starts only after the first one answers.
 */
package com.miremex.newmarathinewspaper.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.miremex.newmarathinewspaper.Other.ApiCall;
import com.miremex.newmarathinewspaper.Other.Constants;
import com.miremex.newmarathinewspaper.R;

public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        
        // "0" is the default when no id was saved, and the branch below treats it as a device that
        // has no id yet.
        Constants.USER_ID = getSharedPreferences("user", MODE_PRIVATE).getString("id", "0");

        // Checking for the updates


        String APP_PNAME = getApplicationContext().getPackageName();
        new ApiCall() {
            @Override
            public void getData(String result) {
                Log.i("ForceUpdate", result);
                // The match ignores case, so "UPDATE" also shows the dialog. Any other reply,
                // including an empty one, counts as no update.
                if (result.equalsIgnoreCase("update")) {
                    initiateForceUpdate();
                } else {
                    if (Constants.USER_ID.equals("0")) {
                        new ApiCall() {
                            @Override
                            public void getData(String result) {
                                // Whatever the server returns becomes the user id, both in memory
                                // and in the "user" preferences, so later launches skip this
                                // request and go straight to doRest.
                                Constants.USER_ID = result;
                                getSharedPreferences("user", MODE_PRIVATE).edit().putString("id", result).apply();
                                Log.e("TAGG user_id", result);
                                doSendFirst();
                            }
                        }.execute("http://news-api.example/news_app/getUserId.php?dbname=marathi_news&&deviceid=" +
                                Settings.Secure.getString(getApplicationContext().getContentResolver(),
                                        Settings.Secure.ANDROID_ID));
                    } else {
                        doRest();
                    }
                }
            }
        }.execute("http://news-api.example/news_app/getForceUpdate.php?dbname=marathi_news&&version=" +
                30000000 + "&package=" + APP_PNAME);

        Log.i("ForceUpdate", "http://news-api.example/news_app/getForceUpdate.php?dbname=marathi_news&&?version=" +
                30000000 + "&package=" + APP_PNAME);
    }

    /**
     * Shows the update prompt. The positive button opens the store page for this package but
     * leaves the splash screen open. The negative button finishes the activity, so the user never
     * reaches MainActivity from here.
     */
    private void initiateForceUpdate() {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.update_has_come))
                .setMessage(getString(R.string.update_message))
                .setPositiveButton(getString(R.string.yes_update), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String appPackageName = getPackageName();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));

                    }
                })
                .setNegativeButton(getString(R.string.no_update), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                })

                .show();
    }

    /**
     * Both this method and doRest open MainActivity and finish the splash so Back does not return
     * to it. They differ only in the firstTime extra, which is true here because a user id was
     * just fetched.
     */
    private void doSendFirst() {
        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        mainIntent.putExtra("firstTime", true);
        SplashActivity.this.startActivity(mainIntent);
        SplashActivity.this.finish();
    }

    private void doRest() {
        Intent mainIntent = new Intent(SplashActivity.this, MainActivity.class);
        mainIntent.putExtra("firstTime", false);
        SplashActivity.this.startActivity(mainIntent);
        SplashActivity.this.finish();
    }

}
