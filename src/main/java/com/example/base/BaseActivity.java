package com.example.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.statistics.StatisticsBase;

/**
 * Base of the app's screens: keeps the screen in ActivityCollectorTJ while it lives, records page
 * statistics on resume and pause, and offers the small view helpers the screens share.
 */
public class BaseActivity extends AppCompatActivity {
    /** This screen, for listeners and callbacks that need the activity. */
    protected BaseActivity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // act is null until onCreate runs.
        act = this;
        ActivityCollectorTJ.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pages are recorded under the activity's full class name.
        StatisticsBase.onResume(getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsBase.onPause();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so finishAll no longer sees this screen while it is
        // being destroyed.
        ActivityCollectorTJ.removeActivity(this);
        super.onDestroy();
    }

    /** Trimmed text of a text view or edit text. */
    protected String getTvText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /** Makes the view (the title bar's back arrow) close this screen. */
    protected void finishAct(View back) {
        // This replaces any click listener the view already had.
        back.setOnClickListener(v -> finish());
    }

    protected void startAct(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    protected void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected TextView tvById(int id) {
        return findViewById(id);
    }

    protected ImageView imgById(int id) {
        return findViewById(id);
    }

    protected Button butById(int id) {
        return findViewById(id);
    }
}
