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
    private RecyclerView courseRecycler1, courseRecycler2;
    private DoubleAdapter adapter1;
    private SingleAdapter adapter2;
    private ArrayList<RecommendBean> beans1 = new ArrayList<>();
    private ArrayList<VideoBean> beans2 = new ArrayList<>();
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
            blsBean.loadAd(getActivity(), rootView.findViewById(R.id.fra_home_bls_line), DyStar.get().gother(Const.BANN_CODE), 600, 120);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both requests are sent again if either list is still empty; a reply for a list that is
        // already filled is dropped.
        if (beans1.isEmpty() || beans2.isEmpty())
            initData();
    }

    private void initView() {
        TextView textView = rootView.findViewById(R.id.toolbar).findViewById(R.id.title);
        textView.setText(R.string.nv_home);
        courseRecycler1 = rootView.findViewById(R.id.course_recycler_1);
        courseRecycler2 = rootView.findViewById(R.id.course_recycler_2);
        banner = rootView.findViewById(R.id.banner);
        //推荐
        adapter1 = new DoubleAdapter();
        // Two columns; DoubleItemDecoration spaces the grid and SingleItemDecoration spaces the
        // single list.
        courseRecycler1.setLayoutManager(new GridLayoutManager(getContext(), 2));
        courseRecycler1.addItemDecoration(new DoubleItemDecoration((int) getResources().getDimension(R.dimen.dp_13), (int) getResources().getDimension(R.dimen.dp_13)));
        courseRecycler1.setAdapter(adapter1);
        // Nested scrolling is turned off so the outer scrolling container scrolls both lists
        // together.
        courseRecycler1.setNestedScrollingEnabled(false);
        adapter1.setOnItemClickListener(new DoubleAdapter.OnItemClickListener() {

            @Override
            public void onclick(View view, int position, RecommendBean bean) {
                Intent intent = new Intent(getContext(), VideoListActivity.class);
                intent.putExtra("title", bean.getName());
                // The category id becomes the "pid" that VideoListActivity sends with its request.
                intent.putExtra("pid", bean.getId());
                startActivity(intent);
            }
        });
        //热门
        adapter2 = new SingleAdapter();
        courseRecycler2.setLayoutManager(new LinearLayoutManager(getContext()));
        courseRecycler2.addItemDecoration(new SingleItemDecoration((int) getResources().getDimension(R.dimen.dp_13), (int) getResources().getDimension(R.dimen.dp_13)));
        courseRecycler2.setAdapter(adapter2);
        courseRecycler2.setNestedScrollingEnabled(false);
        adapter2.setOnItemClickListener(new SingleAdapter.OnItemClickListener() {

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


    /**
     * Two independent requests; their replies can arrive in either order and each fills only its
     * own list.
     */
    private void initData() {
        HsGets.get(getContext()).post(Constant.getApiUrl("getTjList"), new MyResponse() {
            @Override
            public void response(Object o) {
                // A reply to a repeated request finds the list filled and is dropped.
                if (!beans1.isEmpty())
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
                    beans1.addAll(JSONObject.parseArray(array.toJSONString(), RecommendBean.class));
                    adapter1.addItem(beans1);
                    adapter1.notifyDataSetChanged();
                    MyLog.d("@@推荐列表：" + str);
                } else {
                    // Non-byte responses are only logged and the list stays empty, so the next
                    // onResume retries.
                    MyLog.d("---@@" + o.toString());
                }
            }
        });
        HsGets.get(getContext()).post(Constant.getApiUrl("getTjVideoList"), new MyResponse() {
            @Override
            public void response(Object o) {
                if (!beans2.isEmpty())
                    return;
                if (o instanceof byte[]) {
                    String str = new String((byte[]) o, StandardCharsets.UTF_8);
                    JSONObject jsonObject = JSONObject.parseObject(str);
                    JSONArray array = jsonObject.getJSONArray("datas");
                    if (array == null)
                        array = new JSONArray();
                    beans2.addAll(JSONObject.parseArray(array.toJSONString(), VideoBean.class));
                    adapter2.addItem(beans2);
                    adapter2.notifyDataSetChanged();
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
        // Clearing the lists makes a new instance of this fragment load again; the adapters are
        // released afterwards.
        if (beans1 != null)
            beans1.clear();
        if (beans2 != null)
            beans2.clear();
        adapter1.release();
        adapter2.release();
    }
}
