/*
 * Shows an image with a delete button over it, both taken from the common_img_with_del layout
 * inflated into this RelativeLayout. Taps on the picture call the listener's onClick, and taps on
 * the delete button call onDelete; with no listener set, taps do nothing. setImageBitmap,
 * setImageSource and setScaleType all act on the picture view, and setImageSource hands its string
 * to LoadImage.
 */
package com.sylarix.nanniwan.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.utils.LoadImage;

// 含删除按钮的图片

public class DeleteImageView extends RelativeLayout {

    private ImageView pictureView;
    private ImageView deleteView;
    private OnDeleteListener listener;

    public DeleteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DeleteImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public DeleteImageView(Context context) {
        super(context);
        initView(context);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (pictureView != null) {
            pictureView.setScaleType(scaleType);
        }
    }

    private void initView(Context context) {
        // Every constructor runs this, so both child views are looked up before any setter can be
        // called.
        LayoutInflater.from(context).inflate(R.layout.common_img_with_del, this);
        pictureView = (ImageView) findViewById(R.id.picture_iv);
        deleteView = (ImageView) findViewById(R.id.del_iv);

        pictureView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        deleteView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete();
                }
            }
        });
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (pictureView != null) {
            pictureView.setImageBitmap(bitmap);
        }
    }

    public void setOnDeleteImageListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * The string is passed unchanged to LoadImage.load, together with the picture view.
     */
    public void setImageSource(String source) {
        if (pictureView != null) {
            LoadImage.load(pictureView, source);
        }
    }

    /**
     * Callbacks for the two tappable parts: onDelete for the delete button, onClick for the
     * picture.
     */
    public interface OnDeleteListener {
        void onDelete();

        void onClick();
    }
}
