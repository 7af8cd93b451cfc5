/*
 * Adapter that shows the sleep timer choices as rows, each with a label and a radio button.
 * getView builds a fresh row for each position, turns the minute count into text, and checks the
 * radio button only on the row whose minute count equals the timerset value in the soundapp
 * preferences. A tap on a row hands its TimerModel to the listener set through setOnItemClick.
 */
package com.melsaro.relax.rain.sounds.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melsaro.relax.rain.sounds.R;

import java.util.ArrayList;

public class TimerAdapter extends BaseAdapter{

    Context mContext;
    ArrayList<TimerModel> listTimer = new ArrayList<>();
    /**
     * Must be set through setOnItemClick before any row is tapped, because the click handler calls
     * it directly.
     */
    public onItemClick listener;
    SharedPreferences sharedPreferences;
    public interface onItemClick{
        public void selectedTimer(TimerModel timerModel);
    }

    public TimerAdapter(Context mContext, ArrayList<TimerModel> listTimer) {
        this.mContext = mContext;
        this.listTimer = listTimer;
    }

    @Override
    public int getCount() {
        return listTimer.size();
    }

    @Override
    public Object getItem(int position) {
        return listTimer.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Preferences are read on each call, so a changed timerset shows the next time the list
        // redraws.
        sharedPreferences =  mContext.getSharedPreferences("soundapp", Context.MODE_PRIVATE);
        final TimerModel item = listTimer.get(position);
        final LayoutInflater inflater;
        ViewHolder holder;
        // The cast requires the adapter to be built with an Activity context. Any other Context
        // type throws ClassCastException here.
        inflater = ((Activity)mContext).getLayoutInflater();
        holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.item_timer, parent, false);
        holder.tv_timer = (TextView) convertView.findViewById(R.id.tv_timer);
        holder.radioButton = (RadioButton) convertView.findViewById(R.id.radio_timer);
        holder.parent = (LinearLayout) convertView.findViewById(R.id.parrent);

        // Labels are chosen by exact minute count: 1 gives 1 minute, 0 gives No timer, and 3
        // through 40 get the plural minutes. A count not listed keeps whatever text the layout
        // supplies.
        switch (item.minute){
            case 3:
                holder.tv_timer.setText(item.minute+" minutes");
                break;
            case 5:
                holder.tv_timer.setText(item.minute+" minutes");
                break;
            case 10:
                holder.tv_timer.setText(item.minute+" minutes");
                break;
            case 15:
                holder.tv_timer.setText(item.minute+" minutes");
                break;
            case 20:
                holder.tv_timer.setText(item.minute+" minutes");
                break;
            case 40:
                holder.tv_timer.setText(item.minute+" minutes");
                break;
            case 1:
                holder.tv_timer.setText(item.minute+" minute");
                break;
            case 60:
                // Integer division turns minutes into hours: 60/60 gives 1.
                holder.tv_timer.setText(item.minute /60+" hour");
                break;
            case 0:
                holder.tv_timer.setText("No timer");
                break;
            case 120:
                // 120, 240 and 480 divide to 2, 4 and 8, hence the plural hours.
                holder.tv_timer.setText(item.minute /60+" hours");
                break;
            case 240:
                holder.tv_timer.setText(item.minute /60+" hours");
                break;
            case 480:
                holder.tv_timer.setText(item.minute /60+" hours");
                break;
        }

        // Selection comes from the saved value and overwrites any isSelected passed into
        // TimerModel. With nothing saved, the default 0 selects the No timer row.
        int savedMinute = sharedPreferences.getInt("timerset", 0);
        if (item.minute == savedMinute) {
            item.isSelected = true;
        } else {
            item.isSelected = false;
        }
        holder.radioButton.setSelected(false);
        if (item.isSelected) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the tapped model. The adapter itself writes nothing to preferences.
                listener.selectedTimer(item);
            }
        });


        return convertView;
    }


    public void setOnItemClick(onItemClick listener) {
        this.listener = listener;
    }

    /**
     * Holds the three views found in one row. It is used only inside a single getView call.
     */
    static class ViewHolder
    {
        TextView tv_timer;
        RadioButton radioButton;
        LinearLayout parent;
    }
}
