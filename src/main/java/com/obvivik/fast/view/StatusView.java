/*
 * Status card that reports protection by whether a last-check time is stored: none shows an
 * attention-tinted alert icon, the suspicious text and a never-scanned note; any stored time shows
 * an ok-tinted check icon, the protected text and that time. setData runs once in init and again
 * on each invalidate, so a redraw request picks up a newly saved check time.
 */
package com.obvivik.fast.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvivik.fast.R;
import com.obvivik.fast.helpers.DataKeeper;

public class StatusView extends FrameLayout {

    private View view;
    private ImageView ivStatus;
    private TextViewRoboto tvStatus;
    private TextViewRoboto tvLastScanned;

    public StatusView(Context context) {
        super(context, null);
        init();
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        view = LayoutInflater.from(getContext()).inflate(
                R.layout.status_view, this, false);

        ivStatus = (ImageView) view.findViewById(R.id.ivStatus);
        tvStatus = (TextViewRoboto) view.findViewById(R.id.tvStatus);
        tvLastScanned = (TextViewRoboto) view.findViewById(R.id.tvLastScanned);

        setData();

        addView(view);
    }

    private void setData(){
        String last = "";
        // TextUtils.isEmpty treats both a null and an empty stored time as never scanned.
        if( TextUtils.isEmpty(DataKeeper.getLastCheckTime(getContext())) ){
            ivStatus.setImageDrawable( getResources().getDrawable( R.drawable.ic_alert_outline_grey600_36dp));

            ivStatus.setColorFilter( getContext().getResources().getColor(R.color.colorAttention));

            tvStatus.setText( R.string.suspicious );
            last = getContext().getString(R.string.never_scanned );
        }
        else{
            ivStatus.setImageDrawable( getResources().getDrawable( R.drawable.ic_done_white_36dp));
            ivStatus.setColorFilter( getContext().getResources().getColor(R.color.colorOk));
            tvStatus.setText( R.string.protected_str );
            // The stored time is shown as saved, appended straight after the last-scan label.
            last = getContext().getString(R.string.last_scan) + DataKeeper.getLastCheckTime(getContext());
        }

        tvLastScanned.setText( last );
    }

    @Override
    public void invalidate() {
        super.invalidate();
        setData();
    }
}
