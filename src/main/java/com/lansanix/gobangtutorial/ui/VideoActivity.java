/*
 * Plays one video from the intent extras "url", "title" and "viewCount" with a single ExoPlayer
 * instance, and lists more videos fetched from the "getList" API. Tapping a list item swaps in
 * that video and resets the player. Playback waits for the start_play button. The layout switches
 * between a portrait and a landscape Scene inside rootView. goScene rebinds the shared player and
 * list objects to the views of whichever scene is entered. onCreate's order matters: the player
 * and adapter exist before the scenes, and the portrait views exist before updateVideo writes to
 * them.
 */
package com.lansanix.gobangtutorial.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Scene;
import androidx.transition.TransitionManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.lansanix.common.ap.Const;
import com.lansanix.common.ap.DyStar;
import com.lansanix.common.ap.csj.ShowInsAd;
import com.lansanix.common.get.HsGets;
import com.lansanix.common.get.MyResponse;
import com.lansanix.common.util.MyLog;
import com.lansanix.gobangtutorial.Bean.VideoBean;
import com.lansanix.gobangtutorial.Constant;
import com.lansanix.gobangtutorial.ItemDecoration.SingleItemDecoration;
import com.lansanix.gobangtutorial.adapter.SingleAdapter;
import com.lansanix.gobangtutorial.vv.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 视频播放界面
 */
public class VideoActivity extends AppCompatActivity implements View.OnClickListener {

    private String id = "";
    private String videoUrl = "";
    private String videoTitle;
    private int viewCountValue;
    private ViewGroup rootView;
    private Scene portScene;
    private Scene landScene;
    private PlayerView playerView;
    private RecyclerView recyclerView;
    private TextView title;
    private ImageView startPlayView;
    private TextView viewCount;
    private SingleAdapter adapter;
    private SingleItemDecoration decoration;
    private LinearLayoutManager layoutManager;
    private ProgressiveMediaSource.Factory sourceFactory;
    private RecyclerView.OnScrollListener scrollListener;
    private View controllerView;
    /**
     * lastPosition and lastOffset hold the first visible list row and its top edge in pixels, used
     * to restore the scroll position when the portrait scene is rebuilt.
     */
    private int lastPosition = 0;
    private int lastOffset;
    private SimpleExoPlayer player;
    private DefaultDataSourceFactory dataSourceFactory;

    /**
     * When ads are enabled, shows an interstitial with a probability set by "ins_sj" (default 20).
     * mySj is in 0..99 and passes when mySj < sj, so sj = 20 passes 20 of 100 values.
     */
    private void showIns(){
        if(DyStar.get().isad()){
            int sj = DyStar.get().gint(Const.INS_SJ,20);
            int mySj = (int) (Math.random()*100);
            MyLog.d("准备Ins:"+mySj+"<"+sj);
            if(mySj<sj){
                new ShowInsAd().star(this,DyStar.get().gother(Const.INS_CODE),300,300);
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so this view becomes both the content view and the root that
        // both scenes draw into.
        this.rootView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_video, null, false);
        setContentView(rootView);

        showIns();

        initStatusBar();
        // Missing extras become empty strings and a zero count. An empty URL only shows a toast,
        // and setup still continues.
        getIntentData();
        init();
        initData();
        portScene = Scene.getSceneForLayout(rootView, R.layout.activity_video_port, this);
        landScene = Scene.getSceneForLayout(rootView, R.layout.activity_video_land, this);
        goScene(portScene);
        // Must follow goScene(portScene), because updateVideo writes to title, viewCount,
        // startPlayView and controllerView, which initView sets.
        updateVideo();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("url");
        if (videoUrl == null) {
            videoUrl = "";
        }
        videoTitle = intent.getStringExtra("title");
        if (videoTitle == null) {
            videoTitle = "";
        }
        viewCountValue = intent.getIntExtra("viewCount", 0);
        if (TextUtils.isEmpty(videoUrl)) {
            Toast.makeText(this, "无法获取视频信息", Toast.LENGTH_LONG).show();
        }
    }

    private void init() {
        adapter = new SingleAdapter();
        layoutManager = new LinearLayoutManager(this);
        decoration = new SingleItemDecoration((int) getResources().getDimension(R.dimen.dp_13), (int) getResources().getDimension(R.dimen.dp_13));
        // One player serves the whole activity and moves between the PlayerViews of both scenes.
        player = new SimpleExoPlayer.Builder(this).build();
        dataSourceFactory = new DefaultDataSourceFactory(this, "Exoplayer");
        sourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory);
        // Records the first attached child's adapter position and top pixel whenever scrolling
        // changes state. For example, a row scrolled 40 px above the top stores offset -40, so
        // scrollToPositionWithOffset puts it back at the same partial position.
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                View firstView = layoutManager.getChildAt(0);
                if (firstView == null) {
                    return;
                }

                lastOffset = firstView.getTop();
                lastPosition = layoutManager.getPosition(firstView);
            }
        };

        // A tapped item replaces the current title, count and URL, then reloads the player and may
        // show an interstitial.
        adapter.setOnItemClickListener(new SingleAdapter.OnItemClickListener() {
            @Override
            public void onclick(View v, int position, VideoBean videoBean) {
                videoTitle = videoBean.getName();
                viewCountValue = videoBean.getVCount();
                videoUrl = videoBean.getResUrl();
                updateVideo();
                showIns();
            }
        });

    }

    /**
     * Looks up the portrait scene's views again, because entering a layout scene replaces the
     * root's children. Needs playerView already set, since controllerView is found inside it.
     */
    private void initView() {
        title = portScene.getSceneRoot().findViewById(R.id.title);
        viewCount = portScene.getSceneRoot().findViewById(R.id.view_count);
        startPlayView = portScene.getSceneRoot().findViewById(R.id.start_play);
        startPlayView.setOnClickListener(this);
        // Hidden here. Only updateVideo makes the start button visible, so a return from landscape
        // keeps the button hidden and leaves playback state as it was.
        startPlayView.setVisibility(View.GONE);

        controllerView = playerView.findViewById(R.id.exo_controller_placeholder);

        recyclerView = portScene.getSceneRoot().findViewById(R.id.video_recycler);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(scrollListener);
        title.setText(videoTitle);
        title.requestFocus();
        viewCount.setText(String.valueOf(viewCountValue));
        playerView.hideController();

        // Restores the saved scroll position only once list data has arrived, since there is
        // nothing to scroll before then.
        if (adapter != null && adapter.getItemCount() > 0) {
            layoutManager.scrollToPositionWithOffset(lastPosition, lastOffset);
        }

    }


    /**
     * Posts to the "getList" endpoint with a "pid" parameter taken from the second element of
     * Constant.getRandomPid(). A byte[] response is decoded as UTF-8, its "datas" array is parsed
     * into VideoBean objects, and those are appended to the adapter. Any other result is only
     * logged.
     */
    private void initData() {
        HsGets gets = HsGets.get(this);
        String url = Constant.getApiUrl("getList");
        gets.post(url, new MyResponse() {
            @Override
            public void response(Object result) {
                if (result instanceof byte[]) {
                    String res = new String((byte[]) result, StandardCharsets.UTF_8);
                    JSONObject json = JSONObject.parseObject(res);
                    JSONArray datas = json.getJSONArray("datas");
                    String dataArr = datas.toJSONString();
                    ArrayList<VideoBean> beanList = (ArrayList<VideoBean>) JSONObject.parseArray(dataArr, VideoBean.class);
                    adapter.addItem(beanList);
                    adapter.notifyDataSetChanged();
                    MyLog.d("@@" + res);
                } else {
                    MyLog.d("---@@" + result.toString());
                }

            }
        }, "pid", Constant.getRandomPid()[1]);
    }

    /**
     * Refreshes the labels, then resets the player and prepares the new URL without starting it.
     * The start button and hidden controller leave playback to the user's tap on start_play.
     */
    private void updateVideo() {

        title.setText(videoTitle);
        viewCount.setText(String.valueOf(viewCountValue));
        startPlayView.setVisibility(View.VISIBLE);

        // stop(true) drops the previous media so the new source starts from a reset state.
        player.stop(true);
        player.setPlayWhenReady(false);
        player.prepare(sourceFactory.createMediaSource(Uri.parse(videoUrl)));
        controllerView.setVisibility(View.GONE);
        MyLog.d("update " + videoUrl);
    }

    /**
     * Moves playback to the PlayerView of the given scene. The old view is detached first, so the
     * player is never bound to two views.
     */
    private void goScene(Scene scene) {
        //场景切换后要重新给PlayerView设置播放器
        if (playerView != null) {
            playerView.setPlayer(null);
        }
        playerView = null;
        // A null transition switches the layouts with no animation.
        TransitionManager.go(scene, null);

        //两个布局中的PlayerView使用相同的id
        playerView = scene.getSceneRoot().findViewById(R.id.video_player);
        playerView.setPlayer(player);
        playerView.findViewById(R.id.exo_fullscreen_button).setOnClickListener(this);
        // Detaches the shared layout manager, adapter, decoration and scroll listener from the
        // previous list. A LinearLayoutManager may belong to only one RecyclerView at a time, and
        // initView attaches these to the new list.
        if (recyclerView != null) {
            recyclerView.removeItemDecoration(decoration);
            recyclerView.setLayoutManager(null);
            recyclerView.swapAdapter(null, true);
            recyclerView.removeOnScrollListener(scrollListener);
        }
        // Only the portrait scene gets its title, count, start button and list bound. The
        // landscape scene is bound only to the player.
        if (scene == portScene) {
            initView();
        }

    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches to fullscreen and the landscape scene. Portrait restores the bars and
        // rebuilds the portrait views.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideStatusBar(true);
            goScene(landScene);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            hideStatusBar(false);
            goScene(portScene);
        }
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置窗口背景色透明
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            //状态栏使用深色图标，视图延伸到状态栏下方
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //设置状态栏背景色
            getWindow().setStatusBarColor(getColor(R.color.primary));
            //自适应状态栏：让页面根视图为状态栏留出空间
            ViewGroup mContentView = getWindow().findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
                ViewCompat.requestApplyInsets(mChildView);
            }
        } else {
            //低版本的状态栏高度设置
            float statusbarHeight = -1;
            // getIdentifier gives 0 when the dimension does not exist, so the pixel size is read
            // only for a positive id.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusbarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            View statusBarHolder = findViewById(R.id.status_bar_holder);
            ViewGroup.LayoutParams lp = statusBarHolder.getLayoutParams();
            //如果没有获取到状态栏高度，则使用dimens中设置的最小高度
            lp.height = (int) (statusbarHeight > 0 ? statusbarHeight : getResources().getDimension(R.dimen.dp_48));
            statusBarHolder.requestLayout();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止并释放播放器
        player.stop(true);
        player.release();
        landScene = null;
        portScene = null;
        player = null;
        rootView = null;
        dataSourceFactory = null;
    }

    /**
     * 切换全屏状态
     */
    private void hideStatusBar(boolean isFullScreen) {
        if (isFullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clears only the fullscreen bit and keeps every other window flag as it was.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Requests the opposite orientation. The configuration change that follows reaches
        // onConfigurationChanged, which swaps the scene. The requested orientation then stays
        // fixed until the button is pressed again.
        if (v.getId() == R.id.exo_fullscreen_button) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                hideStatusBar(true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                hideStatusBar(false);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (v.getId() == R.id.start_play) {
            MyLog.d("click start");
            // Starts the prepared media and shows the controller that updateVideo hid.
            startPlayView.setVisibility(View.GONE);
            player.setPlayWhenReady(true);
            controllerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, the back key returns to portrait instead of leaving the activity.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideStatusBar(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

}
