package com.seltaro.fitness.activities;

import android.support.v7.app.AppCompatActivity;

/** The sign-in screen that logout opens; its content lies outside these files. */
public class LoginActivity extends AppCompatActivity {
}
