/*
 * Shows one category's videos as a vertical list. The category title and id arrive as intent
 * extras, the id is posted to the "getList" API, and the rows parsed from the reply's "datas"
 * array fill the adapter. A text view serves as both loading and error hint, switched by setView
 * when the request starts and again when its reply is handled. Tapping a row opens VideoActivity
 * with that video's name, view count and resource URL. A banner is loaded only when DyStar reports
 * it enabled, and the toolbar's up button closes the screen.
 */
package com.lansanix.gobangtutorial.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lansanix.common.ap.Const;
import com.lansanix.common.ap.DyStar;
import com.lansanix.common.ap.csj.BlsBean;
import com.lansanix.common.get.HsGets;
import com.lansanix.common.get.MyResponse;
import com.lansanix.gobangtutorial.Bean.VideoBean;
import com.lansanix.gobangtutorial.Constant;
import com.lansanix.gobangtutorial.ItemDecoration.SingleItemDecoration;
import com.lansanix.gobangtutorial.adapter.SingleAdapter;
import com.lansanix.gobangtutorial.vv.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class VideoListActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private SingleAdapter adapter;
    private String title;
    private String pid;
    private SingleItemDecoration decoration;
    private TextView loading_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loading_info must be found before initData, because initData's first step calls
        // setView(1) on it. getIntentData must run before initView and initData, which read title
        // and pid.
        setContentView(R.layout.activity_video_list);
        loading_info = findViewById(R.id.loading_info);
        getIntentData();
        initView();
        initData();
        loadBls();
    }

    private void loadBls() {
        // The banner goes into the act_video_list_bls container only when DyStar's isad() is true;
        // otherwise nothing is loaded into it.
        if (DyStar.get().isad()) {
            BlsBean blsBean = new BlsBean();
            blsBean.loadAd(this, findViewById(R.id.act_video_list_bls), DyStar.get().gother(Const.BANN_CODE), 600, 120);
        }
    }

    private void getIntentData() {
        // A missing extra becomes an empty string, so the title view and the "pid" request
        // parameter never receive null.
        title = getIntent().getStringExtra("title") == null ? "" : getIntent().getStringExtra("title");
        pid = getIntent().getStringExtra("pid") == null ? "" : getIntent().getStringExtra("pid");
    }

    private void initView() {
        TextView textView = findViewById(R.id.title);
        textView.setText(title);
        recyclerView = findViewById(R.id.video_list_recycler);
        adapter = new SingleAdapter();
        // getDimension returns pixels as a float; the int cast truncates it, and the same dp_13
        // value is passed for both spacing arguments.
        decoration = new SingleItemDecoration((int) getResources().getDimension(R.dimen.dp_13), (int) getResources().getDimension(R.dimen.dp_13));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The extras use the keys "title", "viewCount" and "url", the same set HomeFragment and
        // TutorialFragment send to VideoActivity.
        adapter.setOnItemClickListener(new SingleAdapter.OnItemClickListener() {

            @Override
            public void onclick(View view, int position, VideoBean bean) {
                Intent intent = new Intent(VideoListActivity.this, VideoActivity.class);
                intent.putExtra("title", bean.getName());
                intent.putExtra("viewCount", bean.getVCount());
                intent.putExtra("url", bean.getResUrl());
                startActivity(intent);
            }
        });
        Toolbar tabToolbar = findViewById(R.id.about_toolbar);
        //删除标题，设置左上角图标，添加左上角返回监听
        setSupportActionBar(tabToolbar);
        // getSupportActionBar returns the toolbar installed just above. The up arrow it enables
        // reaches onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void initData() {
        // Status 1 shows the loading hint before the request goes out. The reply always ends in
        // status 2 or 3, even when it is not a byte array.
        setView(1);
        HsGets.get(this).post(Constant.getApiUrl("getList"), new MyResponse() {
            @Override
            public void response(Object o) {
                if (o instanceof byte[]) {
                    String str = new String((byte[]) o, StandardCharsets.UTF_8);
                    JSONObject jsonObject = JSONObject.parseObject(str);
                    // A reply without "datas", such as an error reply, adds nothing and ends in the
                    // error hint.
                    JSONArray array = jsonObject.getJSONArray("datas");
                    if (array == null)
                        array = new JSONArray();
                    ArrayList<VideoBean> beans = (ArrayList<VideoBean>) JSONObject.parseArray(array.toJSONString(), VideoBean.class);
                    adapter.addItem(beans);
                    adapter.notifyDataSetChanged();
                }
                // This counts everything the adapter holds after this reply: zero rows shows the
                // error hint (status 2), and any row hides the hint (status 3).
                if (adapter.getItemCount() <= 0) {
                    setView(2);
                } else {
                    setView(3);
                }
            }
        }, "pid", pid);
    }

    /**
     * Status 1 shows the loading text and 2 the error text; every other value, such as 3, hides
     * the view.
     */
    private void setView(int status) {
        if (status == 1) {
            loading_info.setText(getString(R.string.loading_info));
            loading_info.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            loading_info.setText(getString(R.string.loading_info_err));
            loading_info.setVisibility(View.VISIBLE);
        } else {
            loading_info.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //菜单监听
        switch (item.getItemId()) {
            case android.R.id.home:
                // From API 21, finishAfterTransition lets a shared-element return transition run
                // before closing; older versions just finish. Returning true marks the up button
                // as handled.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0
                    finishAfterTransition();
                } else {
                    finish();
                }
                return true;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is created in initView during onCreate, and its release runs once here when
        // the activity is destroyed.
        if (adapter != null)
            adapter.release();
    }
}
