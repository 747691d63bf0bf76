/*
 * Reads and writes app values in the MyApplication.mkvData store, with one fixed key per pair of
 * methods. String getters return "" and int getters return 0 when a key is missing, so an unset
 * value looks the same as a stored empty string or zero. The OSS grant is the one value that other
 * code clears. Writing "" marks it absent, and OSSClientUtil takes "" from GetOSSAccredit as the
 * signal to fetch a new grant.
 */
package com.example.oss_upload_file;

import com.example.application.MyApplication;

//MMKV缓存数据。
public class KvDataUtil {
    //保存OSS授权信息
    public static void  PutOSSAccredit(String OSSInfo){
        // Stores the whole JSON response body of the grant request; passing an empty string is how
        // AlarmReceiver and initOSSToken clear the cache.
        MyApplication.mkvData.encode("OSSAccredit", OSSInfo);
    }

    //获取OSS授权信息
    public static String GetOSSAccredit(){
        return MyApplication.mkvData.decodeString("OSSAccredit","");

    }

    //保存我的问题
    public static void  PutQuestion(String isFlag){
        MyApplication.mkvData.encode("isExam", isFlag);
    }

    //获取我的问题
    public static String GetQuestion(){
        return MyApplication.mkvData. decodeString("isExam","");
    }

    //保存accid，token
    public static void  PutUserInfoAccidToken(String accid,String token){
        // The two values go under separate keys; GetUserInfoAccid and GetUserInfoToken each read
        // one back, returning "" if it was never written.
        MyApplication.mkvData.encode("userInfo_accid", accid);
        MyApplication.mkvData.encode("userInfo_token", token);
    }

    //获取accid
    public static String GetUserInfoAccid(){
        return MyApplication.mkvData.decodeString("userInfo_accid","");
    }

    //获取token
    public static String GetUserInfoToken(){
        return MyApplication.mkvData.decodeString("userInfo_token","");
    }


    //进度条Width
    public static void  PutBuilderProgressWidth(int location){
        // The int is stored as given; GetBuilderProgressWidth returns 0 until a value has been
        // written, and the other width getters below follow the same rule.
        MyApplication.mkvData.encode("builderProgressWidth", location);
    }

    public static int  GetBuilderProgressWidth(){
        return MyApplication.mkvData.decodeInt("builderProgressWidth",0);
    }

    //项目首页进度条Width
    public static void  PutProjectProgressWidth(int location){
        MyApplication.mkvData.encode("projectProgressWidth", location);
    }

    public static int  GetProjectProgressWidth(){
        return MyApplication.mkvData.decodeInt("projectProgressWidth",0);
    }

    //项目进度Width
    public static void  PutProjectConstructionProgressWidth(int location){
        MyApplication.mkvData.encode("projectConstructionProgressWidth", location);
    }

    public static int  GetProjectConstructionProgressWidth(){
        return MyApplication.mkvData.decodeInt("projectConstructionProgressWidth",0);
    }

    //项目进度Progress
    public static void  PutProjectTodayProgress(String position){
        MyApplication.mkvData.encode("project_today_progress", position);
    }

    public static String  GetProjectTodayProgress(){
        return MyApplication.mkvData.decodeString("project_today_progress","");
    }

    //材料管控进度条Width
    public static void  PutMaterialControlListWidth(int location){
        MyApplication.mkvData.encode("MaterialControlListWidth", location);
    }

    public static int  GetMaterialControlListWidth(){
        return MyApplication.mkvData.decodeInt("MaterialControlListWidth",0);
    }

}
