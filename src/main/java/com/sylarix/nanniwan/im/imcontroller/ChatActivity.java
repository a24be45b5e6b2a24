/*
 * Runs a one-to-one chat with a shop or support account, taking every input from the "bundle"
 * extra. initTitle unpacks the extras and opens the conversation. Then onInit stores the peer's
 * name and avatar, shows the optional goods or order card and loads recent history. Both text and
 * card sends go through send, which adds a message to the shared messages list only after the SDK
 * confirms it. MessageAdapter draws that list.
 */
package com.sylarix.nanniwan.im.imcontroller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseApplication;
import com.sylarix.nanniwan.base.BaseHttpActivity;
import com.sylarix.nanniwan.im.imbeans.ImGoodsInfoBean;
import com.sylarix.nanniwan.im.imbeans.ImOrderInfoBean;
import com.sylarix.nanniwan.im.imutil.ConversationUtil;
import com.sylarix.nanniwan.utils.LoadImage;
import com.sylarix.nanniwan.utils.StringUtil;
import com.sylarix.nanniwan.utils.Toaster;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * IM聊天界面: 与店铺或平台客服单聊
 * 参数都放在"bundle"中: identify(对方IM账号), type(会话类型), fromType(1商品详情 2店铺/客服 3订单详情),
 * faceUrl, shopName, shop_id, goodsInfo(商品卡片), orderDetail(订单卡片)
 */
public class ChatActivity extends BaseHttpActivity {

    @org.kymjs.kjframe.ui.BindView(id = R.id.chat_message_lv)
    private ListView messageLv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.chat_card_ll)
    private LinearLayout cardLl;
    @org.kymjs.kjframe.ui.BindView(id = R.id.chat_card_iv)
    private ImageView cardIv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.chat_card_name_tv)
    private TextView cardNameTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.chat_card_price_tv)
    private TextView cardPriceTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.chat_card_send_tv, click = true)
    private TextView cardSendTv;
    @org.kymjs.kjframe.ui.BindView(id = R.id.chat_input_et)
    private EditText inputEt;
    @org.kymjs.kjframe.ui.BindView(id = R.id.chat_send_tv, click = true)
    private TextView sendTv;

    /**
     * IM account of the peer. It names the conversation and is the title fallback.
     */
    private String identify;
    private String shopName;
    private String faceUrl;
    private String shopId;
    /**
     * The value 1 selects the goods card and 3 selects the order card. Any other value leaves card
     * null.
     */
    private int fromType;
    /**
     * 商品或订单卡片, 没有时为null
     */
    private Object card;
    /**
     * Text shown for the card message. It is set in initCard only when card is a goods or order
     * bean.
     */
    private String cardText;

    private TIMConversation conversation;
    /**
     * Kept oldest first: history is inserted at the front and sent messages are added at the end,
     * both inside SDK callbacks.
     */
    private List<TIMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;

    /**
     * 打开与identify的聊天(无商品/订单卡片)
     */
    public static void navToChat(Context context, String identify, String name, String faceUrl,
                                 TIMConversationType type, int fromType, String shopId) {
        // Packs the arguments under the keys initTitle reads. No goodsInfo or orderDetail is put
        // here, so a chat opened this way shows no card.
        Intent intent = new Intent(context, ChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("identify", identify);
        bundle.putSerializable("type", type);
        bundle.putInt("fromType", fromType);
        bundle.putString("faceUrl", faceUrl);
        bundle.putString("shopName", name);
        bundle.putString("shop_id", shopId);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        super.setRootView();
        setContentView(R.layout.activity_chat);
    }

    @Override
    public void initTitle() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle == null) {
            // Without the extra an empty bundle is used, so every string is null, fromType is 0
            // and no card is read.
            bundle = new Bundle();
        }
        identify = bundle.getString("identify");
        shopName = bundle.getString("shopName");
        faceUrl = bundle.getString("faceUrl");
        shopId = bundle.getString("shop_id");
        fromType = bundle.getInt("fromType");
        TIMConversationType type = (TIMConversationType) bundle.getSerializable("type");
        if (type == null) {
            // A missing type falls back to one-to-one chat.
            type = TIMConversationType.C2C;
        }
        if (fromType == 1) {
            card = bundle.getSerializable("goodsInfo");
        } else if (fromType == 3) {
            card = bundle.getSerializable("orderDetail");
        }
        // Example: with shopName null and identify "u1", the title shows "u1".
        mCenterTitle.setText(StringUtil.isEmpty(shopName) ? identify : shopName);
        // onInit and send both use this conversation, so this method must run before them.
        conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    @Override
    public void onInit() {
        super.onInit();
        // 保存对方昵称头像, 消息列表按IM账号取
        if (!StringUtil.isEmpty(identify)) {
            // A null shop id is stored as an empty string.
            ConversationUtil.saveTimMsg(identify, shopName, faceUrl, StringUtil.isEmpty(shopId) ? "" : shopId);
        }
        adapter = new MessageAdapter();
        messageLv.setAdapter(adapter);
        initCard();
        // Loads up to 20 messages. A failure is ignored and leaves the list unchanged.
        conversation.getMessage(20, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMMessage> list) {
                for (TIMMessage m : list) {
                    // Inserting each message at index 0 reverses the reply, so [c, b, a] becomes
                    // [a, b, c]; the list then scrolls to the last item.
                    messages.add(0, m);
                }
                adapter.notifyDataSetChanged();
                messageLv.setSelection(messages.size() - 1);
            }
        });
    }

    private void initCard() {
        // These stay null unless card is one of the two bean types.
        String name = null, image = null, price = null;
        if (card instanceof ImGoodsInfoBean) {
            ImGoodsInfoBean goods = (ImGoodsInfoBean) card;
            name = goods.getGoods_name();
            image = goods.getGoods_image();
            // Example: a goods price of "9.9" is shown as "¥9.9".
            price = "¥" + goods.getGoods_price();
            cardText = getString(R.string.chat_goods_card, name);
            cardSendTv.setText(getString(R.string.chat_send_goods));
        } else if (card instanceof ImOrderInfoBean) {
            ImOrderInfoBean order = (ImOrderInfoBean) card;
            name = order.getGoods_name();
            image = order.getGoods_image();
            // Example: price "12.5" and quantity "2" give "¥12.5 ×2".
            price = "¥" + order.getGoods_price() + " ×" + order.getGoods_num();
            cardText = getString(R.string.chat_order_card, name);
            cardSendTv.setText(getString(R.string.chat_send_order));
        }
        // With no card the card row is hidden and no other view is set.
        if (card == null) {
            cardLl.setVisibility(View.GONE);
            return;
        }
        cardLl.setVisibility(View.VISIBLE);
        cardNameTv.setText(name);
        cardPriceTv.setText(price);
        LoadImage.load(cardIv, image);
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.chat_send_tv:
                // Because of the trim, input made only of spaces counts as empty and is not sent.
                String text = inputEt.getText().toString().trim();
                if (StringUtil.isEmpty(text)) {
                    Toaster.show(BaseApplication.getContext(), getString(R.string.chat_content_cant_be_null));
                    return;
                }
                TIMTextElem textElem = new TIMTextElem();
                textElem.setText(text);
                // The input is cleared only after a successful send, so the text of a failed
                // message stays in the box.
                send(textElem, true);
                break;
            case R.id.chat_card_send_tv:
                // 卡片以自定义消息发送: data为卡片json(type 100商品, 101订单), desc为显示文字
                TIMCustomElem customElem = new TIMCustomElem();
                // Gson writes every field of the bean, including those with no getter, and the
                // JSON is encoded as UTF-8 bytes.
                customElem.setData(new Gson().toJson(card).getBytes(Charset.forName("UTF-8")));
                customElem.setDesc(cardText);
                // Sending a card leaves the typed text alone.
                send(customElem, false);
                break;
        }
    }

    private void send(TIMElem elem, final boolean clearInput) {
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                // On failure only a toast is shown, and the message is not added to the list.
                Toaster.show(BaseApplication.getContext(), getString(R.string.chat_send_failed));
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                if (clearInput) {
                    inputEt.setText("");
                }
                // Only confirmed messages join the list, each at the end, followed by a scroll to
                // it.
                messages.add(sent);
                adapter.notifyDataSetChanged();
                messageLv.setSelection(messages.size() - 1);
            }
        });
    }

    /**
     * 消息的显示文字: 文本消息取文字, 卡片取desc
     */
    public static String getMessageText(TIMMessage msg) {
        StringBuilder sb = new StringBuilder();
        // Elements are joined in order, and any element other than text or custom adds nothing, so
        // an image-only message gives an empty string.
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem instanceof TIMTextElem) {
                sb.append(((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMCustomElem) {
                sb.append(((TIMCustomElem) elem).getDesc());
            }
        }
        return sb.toString();
    }

    /**
     * 消息列表: 自己发的在右边, 对方的在左边
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are reused, so both text views are reset below on every call.
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_chat_message, parent, false);
            }
            TextView leftTv = (TextView) convertView.findViewById(R.id.item_chat_left_tv);
            TextView rightTv = (TextView) convertView.findViewById(R.id.item_chat_right_tv);
            TIMMessage msg = messages.get(position);
            TextView shown = msg.isSelf() ? rightTv : leftTv;
            TextView hidden = msg.isSelf() ? leftTv : rightTv;
            // Both visibility calls are needed because a reused row may still be showing the other
            // side.
            shown.setVisibility(View.VISIBLE);
            shown.setText(getMessageText(msg));
            hidden.setVisibility(View.GONE);
            return convertView;
        }
    }
}
