package com.sylarix.nanniwan.controal.order.buyer;

import static com.sylarix.nanniwan.Net.click;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.base.BaseAuthorityActivity;
import com.sylarix.nanniwan.controal.navigate.Goods;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Test helper of the buyer-order part: answers of the order endpoints, rows, dialogs, photos. */
public final class Orders {

    private Orders() {
    }

    /** An order of the list in the given state, one goods line (goods 51). */
    public static String listAnswer(String state) {
        return "{\"state\":1,\"data\":{\"list\":[{\"store_name\":\"果园小店\",\"total_product_num\":\"2\",\"remark\":\"\","
                + "\"product_num\":\"2\",\"integral\":\"0\",\"calculate_total_amount\":\"30.00\",\"is_our\":\"0\","
                + "\"state_str\":\"" + state + "\",\"delivery_total_fee\":\"5.00\",\"comments_status\":\"0\","
                + "\"order_shop_sn\":\"S100\",\"store_id\":\"12\",\"shop_state\":\"2\",\"is_ccb\":\"0\","
                + "\"order_detail_list\":[{\"product_state\":\"1\",\"is_del\":\"0\",\"goods_id\":\"51\",\"goods_img\":\"\","
                + "\"goods_name\":\"脐橙\",\"goods_spec\":\"5斤\",\"product_num\":\"2\",\"product_price\":\"15.00\","
                + "\"integral\":\"0\",\"delivery_type\":\"1\"}]}]}}";
    }

    /** The detail of order S100 in the given state, with the shop's state and the goods' product_state. */
    public static String detailAnswer(String state, String shopState, String productState) {
        return "{\"state\":1,\"data\":{\"shop_delivery_fee\":\"5.00\",\"discount_amount\":\"0\",\"shop_amount\":\"35.00\","
                + "\"comments_status\":\"0\",\"info\":{\"delivery_type\":\"1\",\"receiver_name\":\"张三\","
                + "\"receiver_mobile\":\"13800138000\",\"address_info\":\"南宁市青秀区\",\"order_shop_sn\":\"S100\","
                + "\"store_name\":\"果园小店\",\"integral\":\"0\",\"product_num\":\"2\",\"remark\":\"\",\"order_state\":\"" + state
                + "\",\"store_id\":\"12\",\"shop_state\":\"" + shopState + "\",\"create_at\":\"1500000000\",\"pay_type\":\"0\"},"
                + "\"order_list\":[{\"goods_img\":\"\",\"goods_name\":\"脐橙\",\"goods_spec\":\"5斤\",\"product_num\":\"2\","
                + "\"product_price\":\"15.00\",\"integral\":\"0\",\"goods_id\":\"51\",\"goods_commonid\":\"50\","
                + "\"product_state\":\"" + productState + "\",\"is_del\":\"0\",\"delivery_type\":\"1\"}]}}";
    }

    /** Lays the list out and gives its row at the position (headers not counted). */
    public static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The latest dialog that is showing. */
    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The view showing the text inside the root, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small picture file, as the gallery hands it back. */
    public static File photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** FileProvider keeps the roots of the first test's files dir in a static cache; each test has its own dir. */
    public static void forgetFileRoots() throws ReflectiveOperationException {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** In the open picture chooser, picks "from the album" and hands the file back as the gallery does. */
    public static void pickFromAlbum(Activity screen, File file) throws ReflectiveOperationException {
        forgetFileRoots();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(BaseAuthorityActivity.MSDCARDPERMISSION);
        click(Goods.dialogWith(R.id.photo).findViewById(R.id.photo));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
