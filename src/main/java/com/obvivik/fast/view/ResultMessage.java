/*
 * Result panel shown after a check: a notice, shown only when the check was stopped, giving
 * checked apps out of all apps, and a two-row list of junk amount and virus count. setData reads
 * shared App state and the stored last-check time, builds ResultModel rows and hands them to
 * ResultAdapter, which tints each row by whether its value is "0". setData runs at construction
 * and on every invalidate, so each redraw request rebuilds the list and draws fresh random junk
 * numbers.
 */
package com.obvivik.fast.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvivik.fast.App;
import com.obvivik.fast.R;
import com.obvivik.fast.helpers.DataKeeper;
import com.obvivik.fast.helpers.ResultModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ResultMessage extends FrameLayout {

    private TextViewRoboto tvAbort;
    private ListView lvResult;
    private ImageView ivOk;

    private final int maxAnimCB = 5;

    private Handler handler = new Handler();

    public ResultMessage(Context context) {
        super(context, null);
        init();
    }

    public ResultMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

        View v = LayoutInflater.from(getContext()).inflate(
                R.layout.result_message, this, false);

        tvAbort = (TextViewRoboto)v.findViewById( R.id.tvAbort );
        lvResult = (ListView)v.findViewById( R.id.lvResult );
        ivOk = (ImageView)v.findViewById(R.id.ivOk);

        addView(v);

        setData();
    }

    public void setData(){

        if( App.isCheckCanceled) {
            tvAbort.setVisibility(VISIBLE);
            tvAbort.setText( getContext().getString(R.string.stopped) + App.checkedApps + "/"+ App.allApps + getContext().getString(R.string.apps_checked) ) ;
        }
        else
            tvAbort.setVisibility(GONE);

        ResultModel rm1 = new ResultModel(R.drawable.ic_delete_grey600_36dp, getJunkSizeHours(), getContext().getString(R.string.junk_is_cleaned));
        // The virus row is built with a fixed "0".
        ResultModel rm2 = new ResultModel(R.drawable.ic_shield_grey600_36dp, "0", getContext().getString(R.string.viruses_detected));

        List<ResultModel> resultModels = new ArrayList<>();
        resultModels.add(rm1);
        resultModels.add(rm2);

        ResultAdapter adapter = new ResultAdapter(getContext(), resultModels);

        lvResult.setAdapter(adapter);
    }

    private String getJunkSize(){

        String junkSize = "0";
        final long day = 1000 * 60 * 60 * 24;

        if( !App.isCheckCanceled){
            if( !isFirstTime()){
                long cur = System.currentTimeMillis();
                long prev = DataKeeper.getLastCheckTimeMillis(getContext());

                // Whole days since the last check, capped at 5: under one day gives "0", 3 days
                // gives nextInt(150), so 0..149, and the cap gives 0..249. With no recorded check
                // the result is 150..249.
                int days = (int)((cur - prev)/day);

                if( days > 5 )
                    days = 5;

                if( days == 0 )
                    junkSize = "0";
                else
                    junkSize = String.valueOf( new Random().nextInt(days*50) );
            }
            else
                junkSize =  String.valueOf( new Random().nextInt(100) + 150 );
        }

        return junkSize;
    }

    private String getJunkSizeHours(){

        String junkSize = "0";
        final long hour = 1000 * 60 * 60;

        if( !App.isCheckCanceled){
            if( !isFirstTime()){
                long cur = System.currentTimeMillis();
                long prev = DataKeeper.getLastCheckTimeMillis(getContext());

                int hours = (int)((cur - prev)/hour);

                // Elapsed hours are clamped: over 24 counts as 24, under 5 counts as 0, which also
                // keeps nextInt's bound positive when the stored time is later than now.
                if( hours > 24 )
                    hours = 24;

                if( hours < 5 )
                    hours = 0;

                if( hours == 0 )
                    junkSize = "0";
                else
                    junkSize = String.valueOf(2*hours + new Random().nextInt(hours*4));
            }
            else
                junkSize =  String.valueOf( new Random().nextInt(100) + 100 );
        }

        return junkSize;
    }

    private boolean isFirstTime(){
        // A stored -1 marks that no check has been recorded yet.
        return DataKeeper.getLastCheckTimeMillis(getContext()) == -1;
    }

    private static class ResultAdapter extends ArrayAdapter<ResultModel> {

        public ResultAdapter(Context context, List<ResultModel> list) {
            super(context, R.layout.result_item, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View v = LayoutInflater.from(getContext()).inflate( R.layout.result_item, parent, false);

            ImageView ivResultItem = (ImageView)v.findViewById( R.id.ivResultItem);
            TextView tvBig = (TextView)v.findViewById( R.id.tvBig);
            TextView tvSmall = (TextView)v.findViewById( R.id.tvSmall);

            ResultModel rm = getItem(position);

            ivResultItem.setImageDrawable( getContext().getResources().getDrawable(rm.getImage()));

            // Row 0 is the junk row: "0" gets the common colour, any other value the attention
            // colour.
            if (position == 0){
                if("0".equals(rm.getFirst())){
                    ivResultItem.setColorFilter(getContext().getResources().getColor(R.color.colorCommon));
                    tvBig.setTextColor(getContext().getResources().getColor(R.color.colorCommon));

                }else{
                    ivResultItem.setColorFilter(getContext().getResources().getColor(R.color.colorAttention));
                    tvBig.setTextColor(getContext().getResources().getColor(R.color.colorAttention));
                }
            }
            else if( position == 1)
                if("0".equals(rm.getFirst())){
                    ivResultItem.setColorFilter(getContext().getResources().getColor(R.color.colorCommon));
                    tvBig.setTextColor(getContext().getResources().getColor(R.color.colorCommon));
                }

            tvBig.setText(rm.getFirst());
            tvSmall.setText(rm.getSecond());

            return v;
        }
    }

    public void setOnOkClickListener(OnClickListener listener){
        ivOk.setOnClickListener(listener);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Refreshing here means callers update the panel after a check just by invalidating it.
        setData();
    }
}
