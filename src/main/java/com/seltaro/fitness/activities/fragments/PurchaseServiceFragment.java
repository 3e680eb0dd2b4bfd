package com.seltaro.fitness.activities.fragments;

import android.support.v4.app.Fragment;

/** A screen the home screen opens; its content lies outside these files. */
public class PurchaseServiceFragment extends Fragment {
}
