/*
 * Adapter for a two-column grid of recommendation items: addItem appends beans, and
 * onBindViewHolder loads each cover through Glide with center-crop and rounded corners, using a
 * random bundled cover when the bean has no image, then sets the title. Taps on the cover reach
 * the registered listener with the position and bean; release clears the data and drops the
 * options and listener.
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
import com.lansanix.gobangtutorial.Bean.RecommendBean;
import com.lansanix.gobangtutorial.Constant;
import com.lansanix.gobangtutorial.vv.R;

import java.util.ArrayList;

/**
 * 功能       双列适配器
 */
public class DoubleAdapter extends RecyclerView.Adapter<DoubleAdapter.ViewHolder> {

    /**
     * Created lazily by addItem; until the first batch arrives it stays null, and getItemCount
     * reports 0.
     */
    private ArrayList<RecommendBean> data;

    private OnItemClickListener listener;
    private RequestOptions options;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rebuilt on every holder creation and read in onBindViewHolder; RoundedCorners(10) rounds
        // the corners by 10 pixels after the center crop.
        options = new RequestOptions();
        options.transform(new CenterCrop(), new RoundedCorners(10));
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_double, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecommendBean bean = data.get(position);
        //封面
        if (TextUtils.isEmpty(bean.getImg())) {
            Glide.with(holder.itemView)
                    .load(Constant.getRandomCover())
                    .apply(options)
                    .into(holder.cover);
        } else {
            Glide.with(holder.itemView)
                    .load(bean.getImg())
                    .apply(options)
                    .into(holder.cover);
        }

        //点击事件
        holder.cover.setOnClickListener(v -> {
            if (listener != null) {
                listener.onclick(v, position, bean);
            }
        });

        //标题
        holder.title.setText(bean.getName());
    }

    /**
     * Does not notify the adapter, so new rows appear only after the caller triggers a refresh.
     */
    public void addItem(ArrayList<RecommendBean> beans) {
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
        private TextView title, viewCount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            viewCount = itemView.findViewById(R.id.view_count);
        }
    }

    public interface OnItemClickListener {
        void onclick(View v, int position, RecommendBean bean);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
