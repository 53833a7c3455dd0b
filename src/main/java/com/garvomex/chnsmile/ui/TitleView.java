/*
 * A title bar built in code rather than inflated: a 48dp row in the primary colour. It holds a
 * centred white title and a right-hand text button that stays hidden until it gets text. The title
 * comes from the layout's android:text at inflation and can be replaced later. The button's clicks
 * go to a single callback.
 */
package com.garvomex.chnsmile.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garvomex.chnsmile.R;

/**
 * The screens' title bar: a centred title (android:text in the layout, or setTitle) and an
 * optional text button on the right.
 */
public class TitleView extends FrameLayout {

    public interface RightTextClickCallBack {
        void onRightClick();
    }

    private TextView tvTitle;
    private TextView tvRight;

    /**
     * This is the only constructor, and it takes attributes, so the view is created by inflating a
     * layout.
     */
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        // 48dp in pixels, for example 144 px on a screen of density 3.0, where the right button's
        // side padding (a third of it) is 48 px.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(18);
        addView(tvTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER));
        tvTitle.setGravity(Gravity.CENTER);
        tvRight = new TextView(context);
        tvRight.setTextColor(Color.WHITE);
        tvRight.setGravity(Gravity.CENTER);
        tvRight.setPadding(height / 3, 0, height / 3, 0);
        tvRight.setVisibility(View.GONE);
        addView(tvRight, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));

        // Index 0 is android:text, the only attribute asked for; getText returns null when the
        // layout does not set it, which leaves the title empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(a.getText(0));
        a.recycle();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
        // Setting text is what reveals the button, so a caller only needs this call to show it.
        tvRight.setVisibility(View.VISIBLE);
    }

    public void setOnRightTextClick(RightTextClickCallBack callBack) {
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onRightClick();
            }
        });
    }
}
