package com.dalsaria.education.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads the images of an HTML text with Glide and draws each into its TextView once it arrives.
 */
public class GlideImageGetter implements Html.ImageGetter {
    private final Context context;
    private final TextView textView;

    public GlideImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final LevelListDrawable holder = new LevelListDrawable();
        Glide.with(context).asDrawable().load(source).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                holder.addLevel(1, 1, resource);
                holder.setBounds(resource.getBounds());
                holder.setLevel(1);
                // the text is set again so its layout makes room for the image
                textView.setText(textView.getText());
            }
        });
        return holder;
    }
}
