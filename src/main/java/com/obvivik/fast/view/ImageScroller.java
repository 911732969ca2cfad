/*
 * Compound view holding an icon and a label inflated from scroller_layout; setLogo and setName
 * fill them, and reset blanks both, which init also calls so a new view starts empty.
 */
package com.obvivik.fast.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvivik.fast.R;

public class ImageScroller extends FrameLayout {

    private ImageView ivLogo;
    private TextViewRoboto tvName;

    public ImageScroller(Context context) {
        super(context, null);
        init();
    }

    public ImageScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        // The views are taken by child position, so the layout's first child must be the ImageView
        // and its second the TextViewRoboto.
        LinearLayout ll = (LinearLayout)LayoutInflater.from( getContext()).inflate( R.layout.scroller_layout, null, false);

        addView(ll);

        ivLogo = (ImageView)ll.getChildAt(0);
        tvName = (TextViewRoboto)ll.getChildAt(1);

        reset();
    }

    public void setLogo(Drawable image){
        ivLogo.setImageDrawable(image);
    }

    public void setName(String name){
        tvName.setText(name);
    }

    public void reset(){
        ivLogo.setImageResource(android.R.color.transparent);
        tvName.setText("");
    }
}
