/*
 * Adapter for a single-column video list: addItem logs and appends beans, and onBindViewHolder
 * loads each cover through Glide with center-crop and rounded corners, using a random bundled
 * cover when the bean has no image URL, then fills the title and view count. A tap anywhere on the
 * row reaches the registered listener with the bound position and bean; release clears the data
 * and drops the options and listener.
 */
package com.lansanix.gobangtutorial.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lansanix.common.util.MyLog;
import com.lansanix.gobangtutorial.Bean.VideoBean;
import com.lansanix.gobangtutorial.Constant;
import com.lansanix.gobangtutorial.vv.R;

import java.util.ArrayList;

/**
 * 功能       单列适配器
 */
public class SingleAdapter extends RecyclerView.Adapter<SingleAdapter.ViewHolder> {

    private ArrayList<VideoBean> data;
    private OnItemClickListener listener;
    private RequestOptions options;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rebuilt on every holder creation and applied in onBindViewHolder; the corners are
        // rounded by 10 pixels after the center crop.
        options = new RequestOptions();
        options.transform(new CenterCrop(), new RoundedCorners(10));
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_single, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoBean bean = data.get(position);
        //封面
        if (TextUtils.isEmpty(bean.getImgUrl())) {
            Glide.with(holder.itemView)
                    .load(Constant.getRandomCover())
                    .apply(options)
                    .into(holder.cover);
        } else {
            Glide.with(holder.itemView)
                    .load(bean.getImgUrl())
                    .apply(options)
                    .into(holder.cover);
        }

        //点击事件
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onclick(v, position, bean);
            }
        });

        //标题
        holder.title.setText(bean.getName());

        //观看量
        holder.viewCount.setText(String.valueOf(bean.getVCount()));
    }

    /**
     * Appends without notifying the adapter, so the caller has to refresh the list afterwards.
     */
    public void addItem(ArrayList<VideoBean> beans) {
        MyLog.d("single add " + beans.size());
        if (data == null) {
            data = new ArrayList<>();

        }
        data.addAll(beans);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void release() {
        if (data != null)
            data.clear();
        options = null;
        listener = null;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private TextView title, viewCount, description;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            viewCount = itemView.findViewById(R.id.view_count);
            description = itemView.findViewById(R.id.description);
        }
    }

    public interface OnItemClickListener {
        void onclick(View v, int position, VideoBean bean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
