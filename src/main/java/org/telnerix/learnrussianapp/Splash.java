/*
 * Launch screen that shows the splash drawable through Glide. After 2000 ms it starts Main2 and
 * finishes itself, so Back does not return to it.
 */
package org.telnerix.learnrussianapp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ImageView simpleImageView=findViewById(R.id.imgLogo);

        try {
            // A RuntimeException from Glide is swallowed, which leaves the image view as the
            // layout set it.
            Glide.with(this).load(R.drawable.splash).into(simpleImageView);
        }catch (RuntimeException e){

        }


        // The delay runs on a Handler for the main thread, so the start of Main2 happens on the UI
        // thread.
        new Handler().postDelayed(
                new Runnable() {

                    @Override
                    public void run() {
                        // Start the Main Activity

                        Intent i = new Intent(Splash.this, Main2.class);
                        startActivity(i);
                        // close Splash Activity
                        finish();

                    }
                }, 2000); // time 2000 millis : 2 ثانیه
            }
    }
