/*
 * Builds the home tab from two server lists: "getTjList" rows fill a two-column grid of
 * categories, and "getTjVideoList" rows fill a single-column video list. Each reply's "datas"
 * array is parsed into a list the fragment keeps. That list's emptiness decides both whether
 * onResume requests again and whether a late reply is accepted. Tapping a category opens
 * VideoListActivity with its name and id as "title" and "pid"; tapping a video opens VideoActivity
 * with its name, view count and URL. A banner is loaded each time the view is returned, when
 * DyStar reports it enabled.
 */
package com.lansanix.gobangtutorial.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lansanix.common.ap.Const;
import com.lansanix.common.ap.DyStar;
import com.lansanix.common.ap.csj.BlsBean;
import com.lansanix.common.get.HsGets;
import com.lansanix.common.get.MyResponse;
import com.lansanix.common.util.MyLog;
import com.lansanix.gobangtutorial.Bean.RecommendBean;
import com.lansanix.gobangtutorial.Bean.VideoBean;
import com.lansanix.gobangtutorial.Constant;
import com.lansanix.gobangtutorial.ItemDecoration.DoubleItemDecoration;
import com.lansanix.gobangtutorial.ItemDecoration.SingleItemDecoration;
import com.lansanix.gobangtutorial.adapter.DoubleAdapter;
import com.lansanix.gobangtutorial.adapter.SingleAdapter;
import com.lansanix.gobangtutorial.ui.VideoActivity;
import com.lansanix.gobangtutorial.ui.VideoListActivity;
import com.lansanix.gobangtutorial.vv.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 首页
 */
public class HomeFragment extends Fragment {
    private View rootView;
    private RecyclerView recommendRecycler, hotRecycler;
    private DoubleAdapter recommendAdapter;
    private SingleAdapter hotAdapter;
    /**
     * This list is filled once per fragment instance by the first accepted reply and emptied in
     * onDestroy. While it is empty, each onResume sends both requests again.
     */
    private ArrayList<RecommendBean> recommendBeans = new ArrayList<>();
    /**
     * The same rules as recommendBeans apply here, for the "getTjVideoList" reply.
     */
    private ArrayList<VideoBean> hotBeans = new ArrayList<>();
    private ImageView banner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation with its adapters and decorations, so
        // initView runs only when it is inflated; loadBls runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
            initView();
        }
        loadBls();
        return rootView;
    }

    private void loadBls() {
        if (DyStar.get().isad()) {
            BlsBean blsBean = new BlsBean();
            // Each call creates a new BlsBean. Since onCreateView calls loadBls every time,
            // returning to the tab loads into the same fra_home_bls_line container again.
            blsBean.loadAd(getActivity(), rootView.findViewById(R.id.fra_home_bls_line), DyStar.get().gother(Const.BANN_CODE), 600, 120);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests are sent again if either list is still empty; a reply for a list that is
        // already filled is dropped.
        if (recommendBeans.isEmpty() || hotBeans.isEmpty())
            initData();
    }

    private void initView() {
        TextView textView = rootView.findViewById(R.id.toolbar).findViewById(R.id.title);
        textView.setText(R.string.nv_home);
        recommendRecycler = rootView.findViewById(R.id.course_recycler_1);
        hotRecycler = rootView.findViewById(R.id.course_recycler_2);
        banner = rootView.findViewById(R.id.banner);
        //推荐
        recommendAdapter = new DoubleAdapter();
        // Two spans place the categories two per row, and the same dp_13 spacing is passed to
        // DoubleItemDecoration twice.
        recommendRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recommendRecycler.addItemDecoration(new DoubleItemDecoration((int) getResources().getDimension(R.dimen.dp_13), (int) getResources().getDimension(R.dimen.dp_13)));
        recommendRecycler.setAdapter(recommendAdapter);
        // Nested scrolling is switched off for both lists, so neither takes part in nested
        // scrolling with an enclosing scrolling parent.
        recommendRecycler.setNestedScrollingEnabled(false);
        recommendAdapter.setOnItemClickListener(new DoubleAdapter.OnItemClickListener() {

            @Override
            public void onclick(View view, int position, RecommendBean bean) {
                Intent intent = new Intent(getContext(), VideoListActivity.class);
                intent.putExtra("title", bean.getName());
                // bean.getId() becomes the "pid" extra that VideoListActivity reads in
                // getIntentData and posts to "getList".
                intent.putExtra("pid", bean.getId());
                startActivity(intent);
            }
        });
        //热门
        hotAdapter = new SingleAdapter();
        hotRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        hotRecycler.addItemDecoration(new SingleItemDecoration((int) getResources().getDimension(R.dimen.dp_13), (int) getResources().getDimension(R.dimen.dp_13)));
        hotRecycler.setAdapter(hotAdapter);
        hotRecycler.setNestedScrollingEnabled(false);
        hotAdapter.setOnItemClickListener(new SingleAdapter.OnItemClickListener() {

            @Override
            public void onclick(View view, int position, VideoBean bean) {
                Intent intent = new Intent(getContext(), VideoActivity.class);
                intent.putExtra("title", bean.getName());
                intent.putExtra("viewCount", bean.getVCount());
                intent.putExtra("url", bean.getResUrl());
                startActivity(intent);
            }
        });
    }


    private void initData() {
        // Both posts are sent at once with no parameters, and their replies may arrive in either
        // order. Each callback touches only its own list and adapter.
        HsGets.get(getContext()).post(Constant.getApiUrl("getTjList"), new MyResponse() {
            @Override
            public void response(Object o) {
                // A reply to a repeated request finds the list filled and is dropped.
                if (!recommendBeans.isEmpty())
                    return;
                if (o instanceof byte[]) {
                    String str = new String((byte[]) o, StandardCharsets.UTF_8);
                    JSONObject jsonObject = JSONObject.parseObject(str);
                    JSONArray array = jsonObject.getJSONArray("datas");
                    // An error reply has no "datas": the list stays empty.
                    if (array == null)
                        array = new JSONArray();
                    // The kept list is empty here, so handing it to the adapter adds the reply's
                    // rows once.
                    recommendBeans.addAll(JSONObject.parseArray(array.toJSONString(), RecommendBean.class));
                    recommendAdapter.addItem(recommendBeans);
                    recommendAdapter.notifyDataSetChanged();
                    MyLog.d("@@推荐列表：" + str);
                } else {
                    // A reply that is not a byte array is only logged. The list stays empty, so
                    // the next onResume asks again.
                    MyLog.d("---@@" + o.toString());
                }
            }
        });
        HsGets.get(getContext()).post(Constant.getApiUrl("getTjVideoList"), new MyResponse() {
            @Override
            public void response(Object o) {
                // The same drop rule as the category reply applies: once hotBeans holds rows,
                // later replies are ignored.
                if (!hotBeans.isEmpty())
                    return;
                if (o instanceof byte[]) {
                    String str = new String((byte[]) o, StandardCharsets.UTF_8);
                    JSONObject jsonObject = JSONObject.parseObject(str);
                    JSONArray array = jsonObject.getJSONArray("datas");
                    if (array == null)
                        array = new JSONArray();
                    // A missing "datas" array was replaced by an empty one just above, so it adds
                    // nothing here.
                    hotBeans.addAll(JSONObject.parseArray(array.toJSONString(), VideoBean.class));
                    hotAdapter.addItem(hotBeans);
                    hotAdapter.notifyDataSetChanged();
                    MyLog.d("@@" + str);
                } else {
                    MyLog.d("---@@" + o.toString());
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The kept lists are emptied and both adapters released. The adapters exist only once the
        // first onCreateView has run initView.
        if (recommendBeans != null)
            recommendBeans.clear();
        if (hotBeans != null)
            hotBeans.clear();
        recommendAdapter.release();
        hotAdapter.release();
    }
}
