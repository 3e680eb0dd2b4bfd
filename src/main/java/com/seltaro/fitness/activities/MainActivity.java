package com.seltaro.fitness.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.seltaro.fitness.activities.fragments.HomeFragmentNew;

import strength.fitness.R;

/** The launcher: the home screen in frame_container, where the other screens replace it. */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a first start. After re-creation the fragment manager restores the shown screen
        // itself, and adding again would stack a second home screen.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new HomeFragmentNew()).commit();
        }
    }
}
