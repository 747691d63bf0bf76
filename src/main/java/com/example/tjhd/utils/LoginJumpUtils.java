package com.example.tjhd.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.application.MyApplication;
import com.example.base.Util;
import com.example.tjhd.MainActivity;

/**
 * Where a screen goes once the user is logged in: the main tabs. A saved password that fails the
 * app's password rule marks the account as low-security, so the to-do tab asks for a new one.
 */
public class LoginJumpUtils {
    private final Activity act;

    public LoginJumpUtils(Activity act) {
        this.act = act;
    }

    public void startAct() {
        String pass = act.getSharedPreferences("AutomaticLogin", Context.MODE_PRIVATE).getString("userpass", "");
        // An empty saved password, one never stored, never counts as low-security; only a stored
        // one failing Verify_password does.
        MyApplication.isPasswordLevel = !pass.equals("") && !Util.Verify_password(pass);
        act.startActivity(new Intent(act, MainActivity.class));
        // Finished, so Back from the main tabs doesn't return here.
        act.finish();
    }
}
