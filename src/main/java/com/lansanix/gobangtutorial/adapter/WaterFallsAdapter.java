/*
 * Adapter for a staggered video grid that gives each item one of two cover heights, chosen at
 * random when the item is added. addItem appends beans and the same number of heights to a
 * parallel list, so heightList index i matches data index i. onBindViewHolder loads the cover
 * through Glide at that height, using a random bundled cover when the URL is empty, then fills the
 * title and view count. Row taps go to the registered listener; release clears the data and
 * listener.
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
import com.bumptech.glide.request.target.Target;
import com.lansanix.gobangtutorial.Bean.VideoBean;
import com.lansanix.gobangtutorial.Constant;
import com.lansanix.gobangtutorial.vv.R;

import java.util.ArrayList;
import java.util.Random;

public class WaterFallsAdapter extends RecyclerView.Adapter<WaterFallsAdapter.ViewHolder> {

    private ArrayList<VideoBean> data;

    private OnItemClickListener listener;

    private Random random;

    private final int defaultHeight1, defaultHeight2;
    private ArrayList<Integer> heightList;

    /**
     * By default the two height choices are 360 and 460, which Glide's override treats as pixel
     * sizes.
     */
    public WaterFallsAdapter() {
        this(360, 460);
    }

    public WaterFallsAdapter(int defaultHeight1, int defaultHeight2) {
        this.defaultHeight1 = defaultHeight1;
        this.defaultHeight2 = defaultHeight2;
        random = new Random();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycler_waterfalls, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        VideoBean bean = data.get(position);
        if (TextUtils.isEmpty(bean.getImgUrl())) {
            // The width is left at the source size while the height is forced to the item's stored
            // value, so covers differ in height and produce the staggered look; because the value
            // is stored, an item keeps its size across rebinds.
            Glide.with(holder.itemView)
                    .load(Constant.getRandomCover())
                    .override(Target.SIZE_ORIGINAL, getCoverHeight(position))
                    .into(holder.cover);
        } else {
            Glide.with(holder.itemView)
                    .load(bean.getImgUrl())
                    .override(Target.SIZE_ORIGINAL, getCoverHeight(position))
                    .into(holder.cover);
        }
        //点击事件
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onclick(v, position, bean);
            }
        });
        holder.title.setText(bean.getName());
        holder.viewCount.setText(String.valueOf(bean.getVCount()));
    }

    public void addItem(ArrayList<VideoBean> beans) {
        if (data == null) {
            data = new ArrayList<>();

        }
        data.addAll(beans);

        addHeight(beans.size());
    }

    /**
     * 添加高度
     *
     * @param size bean的数量
     */
    private void addHeight(int size) {
        if (heightList == null) {
            heightList = new ArrayList<>();
        }
        // Each new item gets a coin flip, true giving defaultHeight1 and false defaultHeight2;
        // with the defaults, adding 3 beans might append [360, 460, 360].
        for (int i = 0; i < size; i++) {
            if (random.nextBoolean()) {
                heightList.add(defaultHeight1);
            } else {
                heightList.add(defaultHeight2);
            }
        }
    }

    /**
     * 获取图片高度
     *
     * @param position 索引
     * @return 高度
     */
    public int getCoverHeight(int position) {
        // Falls back to defaultHeight1 when no heights have been added yet or the position is
        // greater than the list size; otherwise returns the height that was drawn for that
        // position when it was added.
        if (heightList == null || position > heightList.size()) {
            return defaultHeight1;
        } else {
            return heightList.get(position);
        }

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void release() {
        if (data != null)
            data.clear();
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
        void onclick(View v, int position, VideoBean bean);
    }
}
