/*
 * RecyclerView adapter that shows a list of JSON objects with a single row layout and hands
 * binding and clicks to listeners. The constructor fixes the layout and the view ids that get
 * click handling. The listener setters and setLongClickIds only affect holders created after they
 * are called, because onCreateViewHolder hands the current listeners and id arrays to each new
 * holder. onBindViewHolder passes each row view, its JSON object and its position to
 * MyBindViewListener.
 */
package com.lansanix.common.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lansanix.common.listener.MyBindViewListener;
import com.lansanix.common.listener.MyItemLongClickListener;
import com.lansanix.common.listener.MyOnClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommonDapter extends RecyclerView.Adapter<CommonDapter.CommonViewHolder> {

    /**
     * Starts empty; RefreshDataSet swaps in the caller's list by reference and does not notify the
     * RecyclerView, so the caller has to trigger the refresh.
     */
    private List<JSONObject> dataSet = new ArrayList<JSONObject>();

    private int layoutXml;

    private MyBindViewListener myBindViewListener;

    public void setMyBindViewListener(MyBindViewListener myBindViewListener) {
        this.myBindViewListener = myBindViewListener;
    }

    private MyOnClickListener myOnClickListener;

    public void setMyOnClickListener(MyOnClickListener myOnClickListener) {
        this.myOnClickListener = myOnClickListener;
    }

    public MyItemLongClickListener myItemLongClickListener;

    public void setMyItemLongClickListener(MyItemLongClickListener myItemLongClickListener) {
        this.myItemLongClickListener = myItemLongClickListener;
    }

    public List<JSONObject> getDataSet() {
        return dataSet;
    }

    /**
     * After clear the list is null: getItemCount returns 0, getJson returns null through its
     * catch, and getDataSet returns null.
     */
    public void clear() {
        if (dataSet != null) {
            dataSet.clear();
        }
        dataSet = null;
    }

    private int[] theOnClickIds;
    private int[] theLongOnClickIds;

    public void setLongClickIds(int... longClickIds) {
        this.theLongOnClickIds = longClickIds;
    }

    static class CommonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
            , View.OnLongClickListener {
        private View theView;
        private MyOnClickListener myOnClickListener;
        private MyItemLongClickListener myItemLongClickListener;

        public View getView() {
            return theView;
        }

        public CommonViewHolder(View itemView, MyOnClickListener myOnClickListener,
                                MyItemLongClickListener myItemLongClickListener, int[] theOnClickIds,
                                int[] longClickIds) {
            super(itemView);
            this.theView = itemView;
            this.myOnClickListener = myOnClickListener;
            this.myItemLongClickListener = myItemLongClickListener;
            // If an id is not found, findViewById returns null and the exception ends the loop, so
            // the ids after it get no listener; the catch only keeps holder creation going.
            try {
                if (null != theOnClickIds) {
                    for (int tt : theOnClickIds) {
                        itemView.findViewById(tt).setOnClickListener(this);
                    }
                }
            } catch (Exception e) {
            }
            try {
                if (null != longClickIds) {
                    for (int tt : longClickIds) {
                        itemView.findViewById(tt).setOnLongClickListener(this);
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onClick(View v) {
            if (this.myOnClickListener != null) {
                // The click listener gets the clicked child first and the row view second, the
                // reverse of the long-click call below.
                myOnClickListener.onItemClick(v, theView, getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (this.myItemLongClickListener != null) {
                myItemLongClickListener.onItemLongClick(theView, v, getAdapterPosition());
                return true;
            }
            // A long press is always consumed, whether or not a listener is set.
            return true;
        }
    }

    private Context mContext;

    public CommonDapter(Context context, int layout, int... ids) {
        layoutXml = layout;
        theOnClickIds = ids;
        mContext = context;
    }

    /**
     * An out-of-range position or a null list gives null instead of an exception.
     */
    public JSONObject getJson(int pos) {
        try {
            return dataSet.get(pos);
        } catch (Exception e) {
            return null;
        }
    }

    public void RefreshDataSet(List<JSONObject> arrayList) {
        this.dataSet = arrayList;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the layout params of its root in the XML are not
        // resolved against the RecyclerView.
        View view = View.inflate(parent.getContext(), layoutXml, null);
        return new CommonViewHolder(view, myOnClickListener, myItemLongClickListener
                , theOnClickIds, theLongOnClickIds);
    }

    @Override
    public void onBindViewHolder(CommonDapter.CommonViewHolder holder, int position) {
        // Without a bind listener, rows keep the content of the inflated layout.
        if (myBindViewListener != null) {
            myBindViewListener.onBindViewHolder(holder.getView(), dataSet.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        if (dataSet == null) {
            return 0;
        } else {
            return dataSet.size();
        }
    }
}
