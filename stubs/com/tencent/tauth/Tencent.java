// Stand-in for Tencent QQ connect (tauth): the privacy-permission flag is accepted; there is no QQ login or share.
package com.tencent.tauth;

public class Tencent {
    public static void setIsPermissionGranted(boolean granted) {
    }
}
