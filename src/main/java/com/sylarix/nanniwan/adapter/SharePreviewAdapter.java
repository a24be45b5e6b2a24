/*
 * Shows a list of goods image URLs, each row an image with a selection checkbox, and reports every
 * selection change to a PickListener. setGoodsImages must supply the list before the view asks for
 * its size, and setPickListener must be called before any row is tapped. getView reuses rows
 * through the ViewHolder kept in the row's tag, loads the image for the position and rebinds both
 * click listeners so they report that position's URL.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.utils.LoadImage;

import java.util.List;

public class SharePreviewAdapter extends BaseAdapter {
  private Context context;
  private LayoutInflater inflater;
  private List<String> goodsImages;

  public SharePreviewAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  public void setGoodsImages(List<String> goodsImages) {
    this.goodsImages = goodsImages;
  }

  @Override public int getCount() {
    return goodsImages.size();
  }

  @Override public Object getItem(int position) {
    return goodsImages.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    final ViewHolder current;
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_share_preview_img, null);
      current = new ViewHolder(convertView);
      convertView.setTag(current);
    } else {
      current = (ViewHolder) convertView.getTag();
    }
    LoadImage.load(current.iv_goods_img, goodsImages.get(position), R.mipmap.ic_placeholder_square);
    current.cb_goods_select.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        // A CheckBox toggles its own state before onClick runs, so this branch keeps the new state
        // and only swaps the background to match it.
        if (current.cb_goods_select.isChecked()) {
          current.cb_goods_select.setChecked(true);

          current.cb_goods_select.setBackground(
              context.getResources().getDrawable(R.mipmap.share_select));
        } else {
          current.cb_goods_select.setChecked(false);
          current.cb_goods_select.setBackground(
              context.getResources().getDrawable(R.mipmap.share_unselect));
        }

        // The listener gets the state after the change together with this row's URL.
        pickListener.pickGoodsImg(current.cb_goods_select.isChecked(), goodsImages.get(position));
      }
    });
    // Tapping the image does not touch the checkbox, so the state is flipped here by hand: checked
    // becomes unchecked with the unselect background, and the reverse.
    current.iv_goods_img.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (current.cb_goods_select.isChecked()) {
          current.cb_goods_select.setChecked(false);
          current.cb_goods_select.setBackground(
              context.getResources().getDrawable(R.mipmap.share_unselect));
        } else {
          current.cb_goods_select.setChecked(true);

          current.cb_goods_select.setBackground(
              context.getResources().getDrawable(R.mipmap.share_select));
        }

        pickListener.pickGoodsImg(current.cb_goods_select.isChecked(), goodsImages.get(position));
      }
    });

    return convertView;
  }

  static class ViewHolder {
    @BindView(R.id.iv_goods_img) ImageView iv_goods_img;
    @BindView(R.id.cb_goods_select) CheckBox cb_goods_select;

    /**
     * Binds the annotated fields and stores the holder as the row's tag, which getView reads back
     * when a row is reused.
     */
    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
      view.setTag(this);
    }
  }

  public interface PickListener {
    void pickGoodsImg(boolean ischeck, String url);
  }

  private PickListener pickListener;

  public void setPickListener(PickListener pickListener) {
    this.pickListener = pickListener;
  }
}
