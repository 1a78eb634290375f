/*
 * Shows a list of round labels and highlights the selected one. The row at selectedPosition is
 * drawn in "#FD4440" and every other row in white. Tapping a label stores its position, calls the
 * listener and rebinds all rows, which moves the highlight. onClick calls the listener directly,
 * so setOnItemSelectedListener must run before the first tap.
 */
package com.mivaro.data.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.data.R;

import java.util.List;

/**
 * data_view
 * 赛程轮次选择Adapter
 */
public class RoundPickerAdapter extends RecyclerView.Adapter {

    private View pickerView;
    private OnItemSelectedListener listener;
    private ScheduleRvRoundPicker.ScheduleRoundSelectListener pickerCallback;
    private Context context;
    private List<String> items;
    private int selectedPosition;

    public RoundPickerAdapter(Context context, List<String> items, int selectedPosition) {
        this.context = context;
        this.items = items;
        // A selectedPosition outside the list range leaves every row white.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.data_recycler_item_schedule_round_picker, parent, false);
        return new PickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PickerViewHolder viewHolder = (PickerViewHolder) holder;
        if (position == selectedPosition) {
            viewHolder.textView.setTextColor(Color.parseColor("#FD4440"));
        } else {
            viewHolder.textView.setTextColor(Color.parseColor("#FFFFFF"));
        }
        viewHolder.textView.setText(items.get(position));
        viewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, which stays valid because every
                // change triggers a full rebind.
                selectedPosition = position;
                listener.onItemSelected(position);
                // A full rebind is needed to clear the old highlight as well as draw the new one.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items == null ? 0 : items.size();
    }

    class PickerViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public PickerViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.tv_picker);
        }

    }

    interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

}
