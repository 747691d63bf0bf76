/*
 * Builds the "my" tab screen: it shows the stored user name, phone and avatar, shows or hides
 * management entries from permission data kept in shared preferences, reports and clears a local
 * cache folder, and opens a QR scanner. The lifecycle runs initView, then initData, then
 * initViewOper, so every view reference exists before text or listeners are set. A scan comes back
 * through onActivityResult, where it is split into an address and a mark. init_Detail then asks
 * the server about the address and opens either an affiliated-enterprise page or a signed results
 * page, depending on how the scanned party's mall_group compares with this fragment's mall_group.
 * Profile edits come back through the same callback and refresh the name or avatar in place.
 */
package com.example.tjhd.my_activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.base.ActivityCollectorTJ;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.Person_information_Activity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.enterprise_registration.Associated_enterprises_Activity;
import com.example.tjhd.enterprise_registration.add_person.add_person_Activity;
import com.example.tjhd.enterprise_registration.management_user_Activity;
import com.example.tjhd.my_activity.FileSizeUtil;
import com.example.tjhd.my_activity.activity.AboutActivity;
import com.example.tjhd.my_activity.activity.My_project_Activity;
import com.example.tjhd.my_activity.my_code.Scan_results_Activity;
import com.example.tjhd.workers_management.InviteWorkersCodeActivity;
import com.example.tjhd.workers_management.scan_code.Affiliated_Enterprises_Activity;
import com.example.tokenutils.Token_Utils;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.net.dplus.cache.DplueCache;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.yzq.zxinglibrary.bean.code_my_event_callback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFragment extends Fragment {
    private LinearLayout  mLinear_project, bangzhu, linearLayout,mCache_linear;
    private LinearLayout mLinearQyzhgl, mLinearSgfgl, mLinearGysgl, mLinearQyewm;
    private View rootView;
    private TextView name, phone,mDqqy_tv,mCache_tv;
    private ImageView u_head,mqr_codeimage;
    /**
     * Session nonce read from the "userInfo" preferences. init_Detail uses it as an input to the
     * request signature and also passes it to the affiliated-enterprise page.
     */
    private String nonce;
    /**
     * Cache folder whose size is shown and whose contents the cache dialog deletes. It is fixed
     * when the fragment is constructed.
     */
    private String mPath =Util.getInnerSDCardPath()+"/唐吉诃德/";
    /**
     * The four *_qx fields hold the "auth" strings taken from the permission tree, and an empty
     * string means the matching entry is hidden. mall_group selects which of the two page flows
     * the entries and the scan result open; only the value "1" takes the management flow.
     */
    private String mEnterprise, mUsername, mAvatar, mPhone,mQyzhgl_qx ="",mSgfgl_qx ="",mGysgl_qx ="",mQyewm_qx ="",enterprise_name,enterprise_default="",enterprise_default_eid="",mall_group="";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription spans the whole
        // fragment lifetime, not just the lifetime of the view.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the container supplies no layout params here. The fragment
        // manager attaches the returned view itself.
        rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_my, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The order matters: initData and initViewOper both dereference the view fields that
        // initView assigns, so calling either one first would throw a NullPointerException.
        initView();
        initData();
        initViewOper();
    }

    private void initView() {


        mqr_codeimage=(ImageView)rootView.findViewById(R.id.act_fragment_ewm_image);
        mDqqy_tv=(TextView)rootView.findViewById(R.id.act_fragment_dqqy_tv);

        mCache_tv=(TextView)rootView.findViewById(R.id.fragment_my_empty_tv);
        mCache_linear=(LinearLayout)rootView.findViewById(R.id.fragment_my_empty) ;



        name = (TextView) rootView.findViewById(R.id.fragmnet_my_name);

        phone = (TextView) rootView.findViewById(R.id.act_fragment_phone);
        u_head = (ImageView) rootView.findViewById(R.id.fragment_my_head);
        bangzhu = (LinearLayout) rootView.findViewById(R.id.fragment_my_bangzhu);
        mLinear_project = (LinearLayout) rootView.findViewById(R.id.fragment_my_project);
        linearLayout = (LinearLayout) rootView.findViewById(R.id.fragment_my_linear);
        mLinearQyzhgl = (LinearLayout) rootView.findViewById(R.id.fragment_my_qyzhgl);//企业账户管理
        mLinearSgfgl = (LinearLayout) rootView.findViewById(R.id.fragment_my_sgf);//施工方管理
        mLinearGysgl = (LinearLayout) rootView.findViewById(R.id.fragment_my_gys);//供应商管理
        mLinearQyewm = (LinearLayout) rootView.findViewById(R.id.fragment_my_qyewm);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Leaving this out would keep the bus holding a
        // reference to a destroyed fragment.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onMessageEvent(code_my_event_callback event) {
    }

    private void initData() {
        // Profile values default to "" when they are missing, so a fresh install shows an empty
        // name and a bare phone label rather than throwing.
        SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        mUsername = sp.getString("username", "");
        mAvatar = sp.getString("avatar", "");
        mPhone = sp.getString("phone", "");
        nonce=sp.getString("nonce","");


        phone.setText("联系方式：" + mPhone);
        name.setText(mUsername);
        initHead();
        init_QX();

        // The size text is blanked when its first character is "0", so a folder whose size text
        // starts with "0" shows nothing. Any other size is shown as returned.
        String FileSize = FileSizeUtil.getAutoFileOrFilesSize(new File(mPath).getPath());
        if(FileSize.substring(0,1).equals("0")){
            mCache_tv.setText("");
        }else{
            mCache_tv.setText(FileSize);
        }
    }

    private void init_QX(){
        // Reset first so that a repeated call never keeps auth values from an earlier permission
        // tree.
        mQyzhgl_qx ="";
        mSgfgl_qx ="";
        mGysgl_qx ="";
        mQyewm_qx ="";

        SharedPreferences sp = getActivity().getSharedPreferences("children", Context.MODE_PRIVATE);
        // A missing key gives "", and new JSONArray("") throws JSONException. The catch below then
        // clears every auth value, so every entry ends up hidden.
        String json=sp.getString("children","");
        try {
            JSONArray jsonArray=new JSONArray(json);
            if(jsonArray.length()==0){
                mQyzhgl_qx ="";
                mSgfgl_qx ="";
                mGysgl_qx ="";
                mQyewm_qx ="";
            }else {
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    String label=jsonObject.getString("label");

                    // Only the top-level node labelled "我的" is examined. Its children are matched
                    // by exact label, and each match stores that child's "auth" string. If a label
                    // repeats, the later entry wins.
                    if(label.equals("我的")){

                        JSONArray jsonArray1=jsonObject.getJSONArray("children");
                        for(int j=0;j<jsonArray1.length();j++){
                            JSONObject jsonObject1=jsonArray1.getJSONObject(j);
                            String label1=jsonObject1.getString("label");
                            if(label1.equals("企业账户管理")){
                                mQyzhgl_qx =jsonObject1.getString("auth");
                            }else if(label1.equals("施工方管理")){
                                mSgfgl_qx =jsonObject1.getString("auth");
                            }else if(label1.equals("供应商管理")){
                                mGysgl_qx =jsonObject1.getString("auth");
                            }else if(label1.equals("企业二维码")){
                                mQyewm_qx =jsonObject1.getString("auth");
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            mQyzhgl_qx ="";
            mSgfgl_qx ="";
            mGysgl_qx ="";
            mQyewm_qx ="";
        }
        // An entry is shown exactly when its auth string is non-empty. For example, an auth of ""
        // hides the account-management row, while any other text shows it.
        if(mQyzhgl_qx.equals("")){
            mLinearQyzhgl.setVisibility(View.GONE);
        }else{
            mLinearQyzhgl.setVisibility(View.VISIBLE);
        }
        // The constructor-side and supplier-side rows also need mall_group "1". For any other
        // mall_group value both rows stay hidden, whatever their auth values are.
        if(mall_group.equals("1")){
            if(mSgfgl_qx.equals("")){
                mLinearSgfgl.setVisibility(View.GONE);
            }else{
                mLinearSgfgl.setVisibility(View.VISIBLE);
            }
            if(mGysgl_qx.equals("")){
                mLinearGysgl.setVisibility(View.GONE);
            }else{
                mLinearGysgl.setVisibility(View.VISIBLE);
            }
        }else{
            mLinearSgfgl.setVisibility(View.GONE);
            mLinearGysgl.setVisibility(View.GONE);
        }
        if(mQyewm_qx.equals("")){
            mLinearQyewm.setVisibility(View.GONE);
        }else{
            mLinearQyewm.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Showing a hidden fragment again does not go through initData, so the cache size is
            // recomputed here. This uses the same first-character "0" rule as initData.
            String FileSize = FileSizeUtil.getAutoFileOrFilesSize(new File(mPath).getPath());
            if(FileSize.substring(0,1).equals("0")){
                mCache_tv.setText("");
            }else{
                mCache_tv.setText(FileSize);
            }
        }
    }

    private void initHead() {
        // The default head drawable shows while the image loads and when it fails. Results are
        // cached in memory and on disk. RGB_565 stores 2 bytes per pixel instead of 4, which
        // halves the bitmap's memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.act_head_bg)
                .showImageOnFail(R.drawable.act_head_bg)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // The stored avatar key is appended to a fixed host, followed by a query that asks for a
        // fixed 200 by 200 resize.
        ImageLoader.getInstance().displayImage("https://oss.example/" + mAvatar+"?x-oss-process=image/resize,m_fixed,h_200,w_200",
                u_head, options);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the personal-information page opened from linearLayout. Its result
        // code says which field changed.
        if (requestCode == 1) {
            switch (resultCode) {
                case 2:
                    // Result code 2 means a new avatar key, and the head image is reloaded from it
                    // straight away.
                    mAvatar = data.getStringExtra("avatar");
                    initHead();
                    break;
                case 6:
                    mUsername = data.getStringExtra("username");
                    name.setText(mUsername);

                    break;

                case 7:
                    // Result code 7 stores the new enterprise name and passes result code 3 on to
                    // the host activity.
                    mEnterprise = data.getStringExtra("name");
                    getActivity().setResult(3, new Intent());
                    break;

                default:
                    break;
            }
        } else if (requestCode == 122 && resultCode == Activity.RESULT_OK && data != null) {
            // The scanned text is an address followed by its mark, such as "#2#": the mark starts
            // at the second-to-last "#". Without one, the whole text is the address.
            String content = data.getStringExtra("codedContent");
            String tag = "";
            String head = content;
            try {
                // Worked example: for "abc#2#" the last "#" is at 5 and the one before it at 3, so
                // tag is "#2#" and head is "abc". With one "#" or none, the second search returns
                // -1, substring(-1) throws, and the catch leaves tag "" and head as the whole
                // text.
                int start = content.lastIndexOf("#");
                start = content.lastIndexOf("#", start - 1);
                tag = content.substring(start);
                head = content.substring(0, start);
            } catch (Exception e) {
            }
            // The mark-free head is passed as both the address and the code, so the server lookup
            // never sees the mark.
            init_Detail(tag, head, head);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, so the analytics page time covers only the span while
        // the fragment is resumed.
        MobclickAgent.onPageStart("MyFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MyFragment");
    }

    private void initViewOper() {


        /**
         * 二维码图片
         * */
        mqr_codeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Beep is off, vibration is on, barcodes are decoded as well as QR codes, the
                // bottom bar is hidden, and decoding is limited to the frame.
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                ZxingConfig config = new ZxingConfig();
                config.setPlayBeep(false);
                config.setShake(true);
                config.setDecodeBarCode(true);//是否识别条形码
                config.setShowbottomLayout(false);//底部布局（包括闪光灯和相册）
                config.setReactColor(R.color.shape_gradient_409DFE);//这儿可以设置扫描那个四个角的颜色
                config.setFrameLineColor(R.color.background);//扫描框边线的颜色
                config.setScanLineColor(R.color.background);
                config.setFullScreenScan(false);//是否全屏扫描，设为false则只会在扫描框中进行扫
                intent.putExtra("zxingConfig", config);
                // The scan comes back in onActivityResult under request code 122.
                startActivityForResult(intent, 122);

            }
        });

        /**
         * 工程
         * */
        mLinear_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), My_project_Activity.class);
                // The "VISIBLE" type extra is the value the project page receives from this entry
                // point.
                intent.putExtra("type","VISIBLE");
                startActivity(intent);
            }
        });

        /**
         * 企业账号管理
         * */
        mLinearQyzhgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With mall_group "1" this opens the user management page with the account auth.
                // Otherwise it opens the add-person page with the enterprise_default JSON, which
                // stays "" unless something sets it, together with the same auth and a hierarchy
                // flag.
                if(mall_group.equals("1")){
                    Intent intent = new Intent(getActivity(), management_user_Activity.class);
                    intent.putExtra("mQyzhgl_qx",mQyzhgl_qx);
                    intent.putExtra("type","企业账户管理");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), add_person_Activity.class);
                    intent.putExtra("json", enterprise_default);
                    intent.putExtra("mQyzhgl_qx",mQyzhgl_qx);
                    intent.putExtra("type","施工方供应商管理");
                    intent.putExtra("joined","有层级");
                    startActivity(intent);
                }

            }
        });

        /**
         * 施工方管理
         * */
        mLinearSgfgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Associated_enterprises_Activity.class);
                intent.putExtra("type","施工方管理");
                // The constructor and supplier rows open the same page. Only the type label and
                // the auth passed under the shared "mSgfgl_Gysgl_qx" key differ between them.
                intent.putExtra("mSgfgl_Gysgl_qx",mSgfgl_qx);
                startActivity(intent);
            }
        });
        /**
         * 供应商管理
         * */
        mLinearGysgl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), Associated_enterprises_Activity.class);
                intent.putExtra("type","供应商管理");
                intent.putExtra("mSgfgl_Gysgl_qx",mGysgl_qx);
                startActivity(intent);

            }
        });
        /**
         * 企业二维码
         * */
        mLinearQyewm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // It branches on mall_group like the account entry. The management page gets the QR
               // auth under the "mQyzhgl_qx" key, and any other group opens the invite-code page
               // with business type "2".
               if (mall_group.equals("1")){
                   Intent intent = new Intent(getActivity(), management_user_Activity.class);
                   intent.putExtra("mQyzhgl_qx",mQyewm_qx);
                   intent.putExtra("enterprise_default",enterprise_default);
                   intent.putExtra("type","企业二维码");
                   startActivity(intent);
               }else {
                   Intent intent = new Intent(getActivity(), InviteWorkersCodeActivity.class);
                   intent.putExtra("json", enterprise_default);
                   intent.putExtra("QrCode_Business_type","2");
                   intent.putExtra("type","企业二维码");
                   startActivity(intent);
               }

            }
        });


        /**
         * 缓存文件
         * */

        mCache_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The negative slot carries the "确定" confirm label and performs the deletion. The
                // positive slot carries the "取消" cancel label and does nothing.
                // setCancelable(false) means one of the two buttons must be pressed.
                AlertDialog dialog = new AlertDialog.Builder(getActivity(),
                        AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setTitle("")
                        .setMessage("是否清空缓存?")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                                // 获取当前app的文件夹路径
                                File dir = new File(mPath);
                                // When the path is a directory, each direct child is deleted
                                // through DplueCache.deleteFile and the size label is cleared.
                                // When it is not, the path is deleted and recreated as an empty
                                // directory, and the label is left unchanged.
                                if (dir.isDirectory()) {
                                    File[] files2 = dir.listFiles();//获取该目录下的所有文件和文件夹目录
                                    for (int j = 0; j < files2.length; j++) {//遍历，目录下的所有文件夹
                                        DplueCache.deleteFile(files2[j]);
                                    }
                                    mCache_tv.setText("");
                                } else {
                                    dir.delete();
                                    dir.mkdirs();
                                }
                            }
                        })
                        .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).setCancelable(false).show();
                // The buttons exist only once show() has run, which is why the colors are set
                // after it and not on the builder.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#409dfe"));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#409dfe"));


            }
        });


        /**
         * 个人信息管理
         * */
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getActivity(), Person_information_Activity.class);
                // Request code 1 routes this page's result to the first branch of
                // onActivityResult.
                startActivityForResult(intent, 1);

            }
        });
        /**
         * 关于我们
         * */
        bangzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AboutActivity.class));
            }
        });
    }


    /**
     * 查询二维码详情后跳转到对应页面
     * */
    private void init_Detail(String tag, String head, String code) {

        ApiService apiService = ApiManager.getInstance().create(ApiService.class);
        // The fixed method name and the scanned address are posted together. The reply's "code"
        // field decides which of the three branches below runs.
        Call<ResponseBody> call = apiService.postV3Tj_QrCode_Detail("V3Tj.QrCode.Detail",code);
        call.enqueue(new Callback<ResponseBody>() {

                         @Override
                         public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                             String body = responseCode.getBodyString(response);

                             String result_code=Utils_Json.getCode_result(body);
                             if(result_code.equals("200")){

                                     JSONObject jsonObject = null;
                                 String scan_mall_group="";
                                     try {
                                         jsonObject = new JSONObject(body);
                                         JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                                         // If data or mall_group is missing, scan_mall_group stays
                                         // "". For a non-"1" group that sends the scan to the
                                         // results page, and for group "1" it sends the scan to
                                         // the results page as well.
                                         scan_mall_group=jsonObject1.getString("mall_group");
                                     } catch (JSONException e) {
                                     }


                                     //扫码对象的类型与当前身份不对应时进入关联企业页
                                      boolean  judgetype=mall_group.equals("1")?!(scan_mall_group.equals("2")||scan_mall_group.equals("3")):!scan_mall_group.equals("1");
                                 if(!judgetype){
                                     Intent intent=new Intent(getActivity(), Affiliated_Enterprises_Activity.class);
                                     intent.putExtra("code",code);
                                     intent.putExtra("head",head);
                                     intent.putExtra("nonce",nonce);
                                     intent.putExtra("enterprise_name",enterprise_name);
                                     intent.putExtra("title","扫描结果");
                                     intent.putExtra("mEname", mUsername);//阅读人姓名
                                     startActivity(intent);
                                 }else {
                                     Map<String, String> params = new HashMap<String, String>();
                                     // Only the "#2#" mark adds type=1. Any other mark, including
                                     // "", adds no type parameter.
                                     if(tag.equals("#2#")){
                                         params.put("type","1");
                                     }
                                     params.put("token", Token_Utils.get_access_token(getActivity()));
                                     params.put("device_source", "app");
                                     params.put("nonce", nonce);

                                     // The signature is a SHA hash of the key-sorted query string
                                     // built from type, token, device_source and nonce. The nonce
                                     // is then removed, so the final URL carries the sign but not
                                     // the nonce.
                                     Map<String, String> map2 = Util.sortMapByKey(params);//按key值进行排序
                                     String paramsStr = Util.getUrlParamsByMap(map2);//拼接字符串
                                     params.put("sign", Util.shaEncrypt(paramsStr));

                                     params.remove("nonce");

                                     String newparamsStr = Util.getUrlParamsByMap(params);//拼接字符串
                                     // For example, with head "abc" the page receives "abc?"
                                     // followed by the remaining parameters and sign. Their order
                                     // follows the HashMap iteration order, not the sorted order.
                                     String mapath = head + "?" + newparamsStr;
                                     Intent intent = new Intent(getActivity(), Scan_results_Activity.class);
                                     intent.putExtra("code", code);//扫码地址
                                     intent.putExtra("url", mapath);//http地址
                                     intent.putExtra("mEname", mUsername);//阅读人姓名
                                     intent.putExtra("mType", "MyFragment");//活动来源
                                     intent.putExtra("mTag",tag);//二维码标记
                                     startActivity(intent);
                                 }
                                 // Posted after either page opens, so every bus subscriber to
                                 // code_my_event_callback receives "finish". That includes this
                                 // fragment, whose handler is empty.
                                 EventBus.getDefault().post(new code_my_event_callback("finish"));
                            }else if(result_code.equals("10101")){
                                 // Code 10101 clears the stored preferences, finishes every
                                 // tracked activity and opens the login page. The user has to sign
                                 // in again.
                                 Utils_Sp.DeleteAll(getActivity());
                                 ActivityCollectorTJ.finishAll(getActivity());
                                 Intent intent = new Intent(getActivity(), LoginActivity.class);
                                 startActivity(intent);
                             }else {
                                 // Any other code shows the server's message as a toast, and no
                                 // page opens.
                                 Util.showToast(getActivity(), Utils_Json.getCode_msg(body));
                             }
                         }

                         @Override
                         public void onFailure(Call<ResponseBody> call, Throwable t) {

                         }});

    }



}
