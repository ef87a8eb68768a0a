/*
 * Shows the tutorial tab as a two-column staggered grid of videos, fetched from "getList" with a
 * fixed "pid". The parsed rows are kept in beans, and that list decides whether onResume requests
 * again and whether a reply is accepted. A text view serves as loading and error hint through
 * setView. Tapping a tile opens VideoActivity with the video's name, view count and URL. A banner
 * is loaded on each onCreateView when DyStar reports it enabled.
 */
package com.lansanix.gobangtutorial.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lansanix.common.ap.Const;
import com.lansanix.common.ap.DyStar;
import com.lansanix.common.ap.csj.BlsBean;
import com.lansanix.common.get.HsGets;
import com.lansanix.common.get.MyResponse;
import com.lansanix.common.util.MyLog;
import com.lansanix.gobangtutorial.Bean.VideoBean;
import com.lansanix.gobangtutorial.Constant;
import com.lansanix.gobangtutorial.ItemDecoration.WaterFallsItemDecoration;
import com.lansanix.gobangtutorial.adapter.WaterFallsAdapter;
import com.lansanix.gobangtutorial.ui.VideoActivity;
import com.lansanix.gobangtutorial.vv.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * 教程
 */
public class TutorialFragment extends Fragment {
    private View rootView;
    private RecyclerView recyclerView;
    private WaterFallsAdapter adapter;
    /**
     * This is sent as the "pid" parameter of "getList", the same endpoint VideoListActivity posts
     * to with the id it receives from HomeFragment.
     */
    private static final String PID = "25d64901f9234c8190717564f6610f99";
    /**
     * The list stays empty until a reply is accepted, and while it is empty every onResume
     * requests again. It is cleared in onDestroy.
     */
    private ArrayList<VideoBean> beans = new ArrayList<>();

    private StaggeredGridLayoutManager layoutManager;
    private WaterFallsItemDecoration decoration;
    private TextView loading_info;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation with its adapter and decoration, so
        // initView runs only when it is inflated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_tutorial, container, false);
            initView();
        }
        // loading_info is looked up on every call, outside the inflate guard. It must be set
        // before onResume runs initData, which calls setView first.
        loading_info=rootView.findViewById(R.id.loading_info);
        loadBls();
        return rootView;
    }

    /**
     * Status 1 shows the loading text and 2 the error text; any other value hides the hint.
     */
    private void setView(int status) {
        if (status == 1) {
            loading_info.setText(R.string.loading_info);
            loading_info.setVisibility(View.VISIBLE);
        } else if (status == 2) {
            loading_info.setText(R.string.loading_info_err);
            loading_info.setVisibility(View.VISIBLE);
        } else {
            loading_info.setVisibility(View.GONE);
        }
    }


    private void loadBls() {
        if (DyStar.get().isad()) {
            BlsBean blsBean = new BlsBean();
            blsBean.loadAd(getActivity(), rootView.findViewById(R.id.fra_tutorial_bls), DyStar.get().gother(Const.BANN_CODE), 600, 120);
        }
    }

    private void initView() {
        TextView textView = rootView.findViewById(R.id.toolbar).findViewById(R.id.title);
        textView.setText(R.string.nv_tutorial);
        recyclerView = rootView.findViewById(R.id.tutorial_recycler);
        // Four spacing values in pixels, dp_13, 0, dp_13 and dp_16, are passed in the order
        // WaterFallsItemDecoration takes them.
        decoration = new WaterFallsItemDecoration((int) getResources().getDimension(R.dimen.dp_13), 0,
                (int) getResources().getDimension(R.dimen.dp_13), (int) getResources().getDimension(R.dimen.dp_16));
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With GAP_HANDLING_NONE, the layout manager does not move items between the two columns
        // to close gaps left by uneven tile heights.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.addItemDecoration(decoration);
        adapter = new WaterFallsAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new WaterFallsAdapter.OnItemClickListener() {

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
        // The loading hint shows before the request goes out. An accepted or failed reply always
        // sets status 2 or 3, while a dropped reply leaves the hint as the earlier reply set it.
        setView(1);
        HsGets.get(getContext()).post(Constant.getApiUrl("getList"), new MyResponse() {
            @Override
            public void response(Object o) {
                // A reply to a repeated request finds the list filled and is dropped.
                if (!beans.isEmpty())
                    return;
                if (o instanceof byte[]) {
                    try {
                        String str = new String((byte[]) o, StandardCharsets.UTF_8);
                        MyLog.d("@@--------" + str);
                        JSONObject jsonObject = JSONObject.parseObject(str);
                        // When "datas" is missing, array is null and toJSONString throws. The
                        // catch below logs it, nothing is added, and the error hint appears.
                        JSONArray array = jsonObject.getJSONArray("datas");
                        // The kept list is empty here, so handing it to the adapter adds the
                        // reply's rows once.
                        beans.addAll(JSONObject.parseArray(array.toJSONString(), VideoBean.class));
                        adapter.addItem(beans);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        MyLog.d(e.toString());
                    }
                }
                // Zero rows in the adapter after this reply shows the error hint (status 2); any
                // row hides it (status 3).
                if (adapter.getItemCount() <= 0) {
                    setView(2);
                } else {
                    setView(3);
                }
            }
        }, "pid", PID);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests go out only while beans is empty, so coming back to the tab after an empty or
        // failed reply tries again.
        if (beans.isEmpty())
            initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (beans != null)
            beans.clear();
        // beans is emptied, and the adapter, created in the first onCreateView, is released.
        adapter.release();
    }
}
