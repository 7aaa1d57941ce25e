/*
 * Base activity that SystemServices extends. It sets custom_action_bar as the content view, then
 * makes a fixed series of f() calls. It builds a centered, wrap-sized top view from
 * custom_top_actionbar with a 40-pixel right margin and passes it to f().a together with a solid
 * #b6fe14 ColorDrawable. Subclasses call super.onCreate first and may then replace the content
 * view.
 */
package com.developer.apphub.taskkillerapp;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.a.m;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

public class ActionBarBaseActivity extends m {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_action_bar);
        f().a(true);

        f().d(true);
        f().a(0, 8);
        f().c(true);
        f().e(true);
        f().a(22);
        LayoutInflater mInflater = LayoutInflater.from(this);

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        // Inflating with a null root drops the XML root's layout attributes, which is why the
        // LayoutParams built above are attached explicitly.
        View mCustomView = mInflater.inflate(R.layout.custom_top_actionbar,
                null);
        TextView mTitleTextView = (TextView) mCustomView
                .findViewById(R.id.action_bar_title);
        layout.rightMargin = 40;

        mCustomView.setLayoutParams(layout);
        f().a(
                new ColorDrawable(Color
                        .parseColor("#b6fe14")));
        f().a(
                mCustomView);
    }
}
