package com.example.base;

import androidx.fragment.app.Fragment;

import com.example.statistics.StatisticsBase;

/**
 * Base of the app's fragments: each page view is recorded for the usage statistics, entering on
 * resume and leaving on pause, as BaseActivity does for screens.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // A fragment hidden behind another tab is not the page the user sees.
        if (!isHidden()) {
            StatisticsBase.onResume(getClass().getName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same isHidden check as in onResume, so a hidden fragment records neither enter nor
        // leave.
        if (!isHidden()) {
            StatisticsBase.onPause();
        }
    }
}
