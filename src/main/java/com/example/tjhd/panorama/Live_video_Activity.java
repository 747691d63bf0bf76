/*
 * Plays a video stream on a SurfaceView beside a collapsible, pull-to-refresh list of cameras
 * fetched from the server. onCreate reads the project id, project name, enterprise id and stream
 * URL from the launching Intent, configures the player with an on-disk m3u8 cache, and starts the
 * Intent's URL or a fixed fallback. init() requests the camera list for prjid, stores the session
 * values (username, access_token, state) and the first camera's hid, and hands each camera's JSON
 * text to the adapter. Tapping a row switches the player to that camera's stream, and the
 * lifecycle callbacks resume, pause and finally release the player.
 */
package com.example.tjhd.panorama;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.base.ActivityCollectorTJ;
import com.example.base.BaseActivity;
import com.example.base.BaseInterface;
import com.example.base.Util;
import com.example.tjhd.LoginActivity;
import com.example.tjhd.R;
import com.example.tjhd.api.ApiManager;
import com.example.tjhd.api.responseCode;
import com.example.tjhd.api.services.ApiService;
import com.example.tjhd.panorama.adapter.Live_video_Adapter;
import com.example.utils.Utils_Json;
import com.example.utils.Utils_Sp;
import com.light.library.Config;
import com.light.library.IMediaPlayer;
import com.light.library.Media;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Live_video_Activity extends BaseActivity implements BaseInterface {
    private SurfaceView mSurfaceView;
    private IMediaPlayer mMediaPlayer;
    private SeekBar mSeekBar;
    /**
     * Stream URL from the Intent's "url" extra; when it is null, onCreate plays url instead.
     */
    private String mUrl=null;
    /**
     * Fallback media source, used only when the launching Intent carries no "url" extra.
     */
    private String url ="https://oss.example/ff32108722b088c632f9af8eb8c2dafe.mp4";
    private RecyclerView mRecycler;
    private LinearLayoutManager lin;
    private ImageButton mIv_off, mIv_open;
    private SwipeRefreshLayout swipeRefreshView;
    private ImageView mImage_up, mImage_end, mImage_left, mImage_rigt, mImage_jia, mImage_jian;
    private Live_video_Adapter mAdapter;

    /**
     * One JSON string per camera, rebuilt on each successful fetch; the adapter parses name, hid
     * and url.flv from each string when it binds a row.
     */
    private ArrayList<String> mData;

    /**
     * Hid of the current camera: set from the first camera after each fetch and replaced when a
     * row is tapped.
     */
    private String mHid;
    private String xmname;
    private String eid;
    private String prjid;
    /**
     * username, access_token and state come from the camera-list response and are sent by
     * initcontrolactin; they stay null until a fetch succeeds.
     */
    private String username;
    private String access_token;
    private String state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_video);
        mSurfaceView = (SurfaceView) findViewById(R.id.surface_view);
        mSeekBar = (SeekBar) findViewById(R.id.seek_bar);
        mRecycler = (RecyclerView) findViewById(R.id.activity_live_video_recycler);
        swipeRefreshView = (SwipeRefreshLayout) findViewById(R.id.activity_live_video_SwipeRefreshLayout);

        mIv_open = (ImageButton) findViewById(R.id.activity_live_video_open);
        mIv_off = (ImageButton) findViewById(R.id.activity_live_video_off);

        lin = new LinearLayoutManager(act);
        mRecycler.setLayoutManager(lin);
        mAdapter = new Live_video_Adapter(act);
        // Passing null gives the adapter an empty list, so the list shows no rows until the first
        // fetch returns.
        mAdapter.updataList(null);
        mRecycler.setAdapter(mAdapter);

        Intent mIntent = getIntent();
        mUrl = mIntent.getStringExtra("url");
        prjid = mIntent.getStringExtra("prjid");
        xmname = mIntent.getStringExtra("xmname");
        eid = mIntent.getStringExtra("eid");

        mMediaPlayer = IMediaPlayer.Factory.createMediaPlayer(this);
        mMediaPlayer.setSurface(mSurfaceView);
        Config config = new Config();
        config.setApplicationId("your application");
        // Starts the asynchronous camera-list request; its response arrives later on a callback,
        // so the player setup below goes on without waiting.
        init();
        config.setCache(true);
        // Stream segments are cached in an "m3u8-cache" folder under the storage path that Util
        // returns.
        config.setCachePath(Util.getInnerSDCardPath() + "/m3u8-cache");

        // The config is applied only after its cache fields have been filled in above.
        mMediaPlayer.setConfig(config);
        mMediaPlayer.setMediaEventListener(new IMediaPlayer.MediaEventListener() {
            @Override
            public void onBuffering() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onReady(int width, int height) {

            }

            @Override
            public void onNetWorse() {

            }

            @Override
            public void onError(Exception e) {


            }

            @Override
            public void onPause() {

            }

            @Override
            public void onPlay() {

            }

            @Override
            public void onPositionChanged(int position, int sourceIndex, int total) {
                // Copies the position and total onto the seek bar on every position tick; no
                // change listener is attached to the bar here, so it only displays progress.
                mSeekBar.setProgress(position);
                mSeekBar.setMax(total);

            }

        });
        // Uses the Intent's URL when present, otherwise the fixed url field.
        mMediaPlayer.setMedia(new Media(mUrl != null ? mUrl : url));
        initView();
        initData();
        // Must run after mAdapter is created above, because it registers the adapter's row-click
        // listener.
        initViewOper();
        initSwipeRefreshLayout();
    }
    /**
     * A pull waits 1200 ms on a Handler, then calls init() again and hides the spinner. The
     * spinner is therefore cleared as soon as the request is sent, before its response arrives.
     */
    private void initSwipeRefreshLayout(){
        swipeRefreshView.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipeRefreshView.setColorSchemeResources(R.color.item_list_two3);
        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                Random  random = new Random();

                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        init();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1200);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The null check matters because onDestroy sets mMediaPlayer to null after releasing it.
        if (mMediaPlayer != null)
            mMediaPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer != null)
            mMediaPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            // Teardown order: stop playback, detach the surface, release the player, then drop the
            // reference so the other lifecycle callbacks skip it.
            mMediaPlayer.stop();
            mMediaPlayer.clearSurface();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void initView() {

    }

    /**
     * Posts "V3Tj.Video.GetList" with prjid. With code "200" it fills mData from data.cameras.
     * With "10101" it clears stored preferences, finishes every activity tracked by
     * ActivityCollectorTJ and opens LoginActivity. Any other code shows the server's message as a
     * toast, and network failures are ignored.
     */
    private void init() {
        ApiManager.getInstance().create(ApiService.class)
                .postV3Tj_Video_GetList("V3Tj.Video.GetList", prjid)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String bodyString = responseCode.getBodyString(response);
                        String code_result = Utils_Json.getCode_result(bodyString);
                        if (code_result.equals("200")) {
                            // A new list is created before parsing, so a JSON error part way still
                            // passes the entries added so far to the adapter. If data has no
                            // "username", the error comes before the loop and the adapter gets an
                            // empty list.
                            mData = new ArrayList<>();
                            try {
                                JSONObject jsonObject = new JSONObject(bodyString);
                                jsonObject = jsonObject.getJSONObject("data");
                                username = jsonObject.getString("username");
                                access_token = jsonObject.getString("access_token");
                                state = jsonObject.getString("state");
                                JSONArray jsonArray = jsonObject.getJSONArray("cameras");
                                for(int i=0;i<jsonArray.length();i++){
                                    // Each camera is kept as its JSON text rather than as parsed
                                    // fields.
                                    mData.add(jsonArray.get(i).toString());
                                    // Only the first camera (i == 0) sets mHid, so after each
                                    // refresh the selection resets to the first camera in the
                                    // list.
                                    if(i==0){
                                        jsonObject = jsonArray.getJSONObject(i);
                                        mHid = jsonObject.getString("hid");
                                        jsonObject = jsonObject.getJSONObject("url");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mAdapter.updataList(mData);

                        } else if (code_result.equals("10101")) {
                            Utils_Sp.DeleteAll(act);
                            ActivityCollectorTJ.finishAll(act);
                            startActivity(new Intent(act, LoginActivity.class));
                        } else {
                            Util.showToast(act, Utils_Json.getCode_msg(bodyString));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }


    @Override
    public void initData() {

    }

    /**
     * Enables or disables all six control images together. initcontrolactin disables them before
     * sending and re-enables them on either the error or the response callback.
     */
    private void isimage_Clickable(boolean paramBoolean) {
        if (paramBoolean) {
            mImage_up.setClickable(true);
            mImage_end.setClickable(true);
            mImage_left.setClickable(true);
            mImage_rigt.setClickable(true);
            mImage_jia.setClickable(true);
            mImage_jian.setClickable(true);
        } else {
            mImage_up.setClickable(false);
            mImage_end.setClickable(false);
            mImage_left.setClickable(false);
            mImage_rigt.setClickable(false);
            mImage_jia.setClickable(false);
            mImage_jian.setClickable(false);
        }
    }

    @Override
    public void initViewOper() {

        // The off and open buttons swap visibility, so only one of them is shown at a time. Off
        // hides the list and its refresh layout, and open shows them again.
        mIv_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycler.setVisibility(View.GONE);
                swipeRefreshView.setVisibility(View.GONE);
                mIv_off.setVisibility(View.GONE);
                mIv_open.setVisibility(View.VISIBLE);
            }
        });

        mIv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecycler.setVisibility(View.VISIBLE);
                mIv_off.setVisibility(View.VISIBLE);
                swipeRefreshView.setVisibility(View.VISIBLE);
                mIv_open.setVisibility(View.GONE);
            }
        });
        // A tap stores the row's hid and replaces the player's media with that camera's flv URL.
        mAdapter.setOnItemClickListener(new Live_video_Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String url,String hid) {
                mHid = hid;
                mMediaPlayer.setMedia(new Media(url));
            }
        });
    }

    /**
     * Sends the stored session values plus deviceId and actionCode as form parameters to the
     * control endpoint. The response body is not read, and either outcome only re-enables the
     * controls.
     */
    private void initcontrolactin(String deviceId, String actionCode) {
        isimage_Clickable(false);
        OkHttpUtils.post()
                .addParams("username",username)
                .addParams("access_token",access_token)
                .addParams("state",state)
                .addParams("deviceid",deviceId)
                .addParams("actioncode",actionCode)
                .url("http://user.hddvs.net:8080/apiv2/ControlAction.php")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int id) {
                        isimage_Clickable(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        isimage_Clickable(true);
                    }
                });
    }
}
