/*
 * Renders rows of goods-based group entries and routes each row's three buttons to a
 * GroupFightListener. getView reuses cached child views through the row's tag and fills in the
 * image, name, group size and price. It then turns the item's state string into an int. That int
 * chooses the status text, the share icon, the button label and which URL the share button sends.
 * The listener comes from setListener and is read only when a button is clicked, so it has to be
 * set before any click.
 */
package com.sylarix.nanniwan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.bean.spelldeals.GroupFightListBean;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.widget.MoneyText;

import java.util.List;

public class GroupFightAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<GroupFightListBean.DataBean> groups;
    private Context context;

    public GroupFightAdapter(Context context, List<GroupFightListBean.DataBean> groups) {
        this.context = context;
        this.groups = groups;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces only the list reference. Rows change only after the caller notifies the adapter of
     * the new data.
     */
    public void setGroups(List<GroupFightListBean.DataBean> groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        // The list must be non-null from construction on, because its size is read directly.
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GroupFightViewHolder viewHolder;
        // A fresh row inflates the layout and caches each child in a holder stored as the view's
        // tag. A recycled row reads that holder back, so the child lookups run once per row view.
        if (convertView == null) {
            viewHolder = new GroupFightViewHolder();
            convertView = inflater.inflate(R.layout.fragment_fight_groups_item,null);
            viewHolder.picture = (ImageView) convertView.findViewById(R.id.iv_pic);
            viewHolder.introduce = (TextView) convertView.findViewById(R.id.tv_intorduce);
            viewHolder.persons = (TextView) convertView.findViewById(R.id.tv_persons);
            viewHolder.money = (MoneyText) convertView.findViewById(R.id.tv_money);
            viewHolder.status = (TextView) convertView.findViewById(R.id.tv_status);
            viewHolder.detailButton = (Button) convertView.findViewById(R.id.btn_group_fight_detail);
            viewHolder.orderButton = (Button) convertView.findViewById(R.id.btn_order_detail);
            viewHolder.shareIcon = (ImageView) convertView.findViewById(R.id.iv_share);
            viewHolder.shareButton = (Button) convertView.findViewById(R.id.btn_share);
            convertView.setTag(viewHolder);
            ButterKnife.bind(this, convertView);
        } else {
            viewHolder = (GroupFightViewHolder) convertView.getTag();
        }
        final GroupFightListBean.DataBean item = groups.get(position);
        LoadImage.load(viewHolder.picture, item.getGoods_img());
        viewHolder.introduce.setText(item.getGoods_name());
        // The group size is followed by a fixed suffix, so a scale of 3 shows as 3 with that
        // suffix appended.
        viewHolder.persons.setText(item.getScale() + "人拼团");
        viewHolder.money.setMoney(item.getGoods_price());
        // state must be a numeric string, or parseInt throws. States 1 and 4 use the invite icon
        // and text, all others use share. Both 2 and 4 show the success label; other states
        // outside 1 to 4 show no status.
        final int state = Integer.parseInt(item.getState());
        switch (state) {
            case 1:
                viewHolder.status.setText(context.getString(R.string.group_fight_ing));
                viewHolder.shareIcon.setImageResource(R.mipmap.icon_invite);
                viewHolder.shareButton.setText(R.string.a_key_to_invite_group);
                break;
            case 2:
                viewHolder.status.setText(context.getString(R.string.group_fight_suc));
                viewHolder.shareIcon.setImageResource(R.mipmap.icon_share);
                viewHolder.shareButton.setText(R.string.a_key_to_share_group);
                break;
            case 3:
                viewHolder.status.setText(context.getString(R.string.group_fight_fail));
                viewHolder.shareIcon.setImageResource(R.mipmap.icon_share);
                viewHolder.shareButton.setText(R.string.a_key_to_share_group);
                break;
            case 4:
                viewHolder.status.setText(context.getString(R.string.group_fight_suc));
                viewHolder.shareIcon.setImageResource(R.mipmap.icon_invite);
                viewHolder.shareButton.setText(R.string.a_key_to_invite_group);
                break;
            default:
                viewHolder.status.setText("");
                viewHolder.shareIcon.setImageResource(R.mipmap.icon_share);
                viewHolder.shareButton.setText(R.string.a_key_to_share_group);
                break;
        }
        // All three listeners are set again on every bind. This makes a recycled row act on the
        // item and state at this position, not on the one it showed before.
        viewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String groupId = item.getGroup_id();
                String productId = item.getGoods_id();
                // The state passed here is the parsed int, not the item's original string.
                listener.fightGroupDetail(groupId, state, productId);
            }
        });
        viewHolder.orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderShopSn = item.getOrder_shop_sn();
                listener.groupOrderDetail(orderShopSn);
            }
        });
        viewHolder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareUrl;
                // Mirrors the switch above: the states that show the invite label send the invite
                // URL, and every other state sends the share URL. For example, state 4 sends
                // getInvite_url() and state 3 sends getShare_url().
                if (state == 1 || state == 4) {
                    shareUrl = item.getInvite_url();
                } else {
                    shareUrl = item.getShare_url();
                }

                String imgUrl = item.getGoods_img();
                String price = item.getGoods_price();
                String name = item.getGoods_name();
                // The price goes out as the item's raw string, while the row displayed it through
                // MoneyText.
                listener.groupShare(shareUrl, imgUrl, price, name, state);
            }
        });
        return convertView;
    }

    /**
     * Filled by hand in getView and reached afterwards only through the row's tag.
     */
    static class GroupFightViewHolder {
        ImageView picture;
        TextView introduce;
        TextView persons;
        MoneyText money;
        TextView status;
        Button detailButton;
        Button orderButton;
        ImageView shareIcon;
        Button shareButton;
    }

    public void setListener(GroupFightListener listener) {
        this.listener = listener;
    }

    /**
     * Stays null until setListener is called, and each button click reads it at that moment.
     */
    private GroupFightListener listener;

    /**
     * Callbacks for the row buttons. Each receives values read from the item when the click
     * happens, and the detail and share callbacks also receive the parsed state.
     */
    public interface GroupFightListener {
        void fightGroupDetail(String groupId, int state, String productId);

        void groupOrderDetail(String orderShopSn);

        void groupShare(String shareUrl, String imgUrl, String price, String name, int state);
    }
}
