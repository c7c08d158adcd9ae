/*
 * Full-screen status page that shows a message chosen from the "message" and "type" intent extras,
 * with an icon and wording picked by type. onCreate stores the type in a field so that
 * onBackPressed can act on it: type 2 sends the user to the home screen, and every other type logs
 * out through SessionTimeoutManager.
 */
package com.peltevel.in.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltevel.in.R;

import app.core.net.SessionTimeoutManager;
import app.core.ui.SessionTimeoutActivity;

public class AppInProgressActivity extends SessionTimeoutActivity {

    /**
     * Holds the "type" extra read in onCreate; 1 and 2 have their own branches and any other value
     * takes the generic one.
     */
    public int type;

    @Override
    public void onBackPressed() {

        // Type 2 starts the launcher home intent instead of logging out; all other types end the
        // session.
        if (type == 2) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startMain);
        } else {
            SessionTimeoutManager.logout(this);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_in_progress);

        TextView appProgressInformation;
        TextView informationText = findViewById(R.id.tv_app_in_progress);
        TextView informationText2 = findViewById(R.id.tv_app_in_progress2);
        ImageView imageView = findViewById(R.id.iv_type);

        String statusMessage = getIntent().getStringExtra("message");
        // Defaults to 0 when the extra is absent, which selects the generic branch below.
        type = getIntent().getIntExtra("type", 0);

        // Type 1 shows the warning icon and replaces the message with the token mismatch text only
        // when the sent message is empty.
        if (type == 1) {

            appProgressInformation = informationText;
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.warning));

            if (statusMessage.isEmpty()) {
                statusMessage = "Your app token is miss-matched!\n" + "may be you have logged in another device";
            }
        } else if (type == 2) {

            // Type 2 always discards the sent message, shows the second text view and uses the
            // danger icon.
            appProgressInformation = informationText;
            informationText2.setVisibility(View.VISIBLE);
            statusMessage = "Velora App can't be used on this device";
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.danger_icon));
        } else {

            // Any other type keeps the layout's own icon and replaces only an empty message.
            appProgressInformation = informationText;
            if (statusMessage.isEmpty()) {
                statusMessage = "Something went wrong try again after sometime";
            }
        }

        appProgressInformation.setText(statusMessage);
    }

}
