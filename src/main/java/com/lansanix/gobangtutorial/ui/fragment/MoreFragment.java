/*
 * Shows the settings tab: a version label built from the app's version name, plus three rows that
 * open the feedback screen or SzFjYsZcActivity. Both agreement rows open that same activity and
 * differ only by the "tostr" extra, "ysxy" or "fwxy".
 */
package com.lansanix.gobangtutorial.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lansanix.common.util.AppUtil;
import com.lansanix.gobangtutorial.comm.SzFjFeedBackActivity;
import com.lansanix.gobangtutorial.comm.SzFjYsZcActivity;
import com.lansanix.gobangtutorial.vv.R;

/**
 * 关于我们
 */
public class MoreFragment extends Fragment {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first inflated view is reused, so the texts and click listeners are set only once
        // per fragment instance.
        if (rootView != null)
            return rootView;
        rootView = inflater.inflate(R.layout.activity_setting, container, false);
        TextView my_ver_show = rootView.findViewById(R.id.my_ver_show);
        // The label reads "版本:V" followed by whatever AppUtil returns as the version name for this
        // context.
        my_ver_show.setText("版本:V" + AppUtil.getAppVersionName(getContext()));
        TextView textView = rootView.findViewById(R.id.title);
        textView.setText(getString(R.string.nv_my));
        initHisView();
        return rootView;
    }

    private void initHisView() {
        rootView.findViewById(R.id.more_feed_back_ret).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SzFjFeedBackActivity.class);
                getActivity().startActivity(intent);
            }
        });

        rootView.findViewById(R.id.more_private_xy_ret).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SzFjYsZcActivity.class);
                intent.putExtra("tostr", "ysxy");
                getActivity().startActivity(intent);
            }
        });

        rootView.findViewById(R.id.more_user_xy_ret).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SzFjYsZcActivity.class);
                intent.putExtra("tostr", "fwxy");
                getActivity().startActivity(intent);
            }
        });
    }

}
