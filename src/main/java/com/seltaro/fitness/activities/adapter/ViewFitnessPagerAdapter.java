package com.seltaro.fitness.activities.adapter;

import android.support.v4.app.Fragment;

/** The fitness-assessment screen the home tiles open; its content lies outside these files. */
public class ViewFitnessPagerAdapter extends Fragment {
}
