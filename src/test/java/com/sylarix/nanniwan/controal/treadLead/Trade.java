package com.sylarix.nanniwan.controal.treadLead;

import static com.sylarix.nanniwan.Net.click;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import backend.StandInServer;
import com.sylarix.nanniwan.Net;
import com.sylarix.nanniwan.R;
import com.sylarix.nanniwan.api.ApiEndpoints;
import com.sylarix.nanniwan.controal.navigate.Goods;
import com.sylarix.nanniwan.controal.order.buyer.Orders;
import com.sylarix.nanniwan.widget.ContentPicker;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test helper of the trade-lead tests: answers of the stand-in server and the pickers. */
public final class Trade {

    /** An expiry a day and an hour and a half from now, in epoch seconds (shown as 1天1小时 for half an hour). */
    public static long future() {
        return System.currentTimeMillis() / 1000 + 90000 + 1800;
    }

    private Trade() {
    }

    /** One demand as buy/detail answers it. */
    public static String demand(String id, String status) {
        return "{\"state\":1,\"purchase_info\":{\"purchase_id\":\"" + id + "\",\"goods_class_id\":\"5\",\"goods_class_id2\":\"51\","
                + "\"goods_class_id3\":\"511\",\"goods_class_name\":\"苹果\",\"goods_variety\":\"红富士\",\"quantity\":\"500\","
                + "\"expect_price\":\"3.5\",\"expect_origin\":\"3701\",\"expect_origin_name\":\"山东济南\",\"expire_time\":\"" + future() + "\","
                + "\"call_name\":\"李四\",\"contact_number\":\"13900001111\",\"deliver_to\":\"310115\",\"deliver_to_name\":\"上海浦东\","
                + "\"description\":{\"text\":\"要新鲜的\",\"img\":[]},\"status\":\"" + status + "\"}}";
    }

    /** A province, its city and its county, as common/all_area answers them. */
    public static void areas(StandInServer server) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        server.answer(Goods.path(ApiEndpoints.allAreaUrl), "{\"state\":1,\"data\":{"
                + "\"0\":[{\"area_deep\":\"1\",\"area_id\":\"37\",\"area_name\":\"山东省\",\"pid\":\"0\",\"area_sort\":\"1\"}],"
                + "\"37\":[{\"area_deep\":\"2\",\"area_id\":\"3702\",\"area_name\":\"青岛市\",\"pid\":\"37\",\"area_sort\":\"1\"}],"
                + "\"3702\":[{\"area_deep\":\"3\",\"area_id\":\"370211\",\"area_name\":\"黄岛区\",\"pid\":\"3702\",\"area_sort\":\"1\"}]}}");
    }

    /** Two category levels, as common/category answers them. */
    public static void categories(StandInServer server) {
        server.answer(Goods.path(ApiEndpoints.categoryUrl), "{\"state\":1,\"data\":{\"1\":{\"gc_id\":\"7\",\"gc_logo\":\"\",\"gc_name\":\"水果\","
                + "\"gc_parent_id\":\"0\",\"level\":\"1\",\"childs\":{\"2\":{\"gc_id\":\"71\",\"gc_logo\":\"\",\"gc_name\":\"梨\","
                + "\"gc_parent_id\":\"7\",\"level\":\"2\"}}},\"3\":{\"gc_id\":\"8\",\"gc_logo\":\"\",\"gc_name\":\"蔬菜\","
                + "\"gc_parent_id\":\"0\",\"level\":\"1\"}}}");
    }

    /** Waits for the shown picker window (areas or categories) to fill, then taps its 完成. */
    public static void pickFirst() {
        Dialog window = Net.until(() -> {
            Dialog shown = Goods.dialogWith(R.id.address_picker);
            ContentPicker picker = shown == null ? null : shown.findViewById(R.id.address_picker);
            return picker != null && picker.getMlistViews().get(0).getAdapter() != null
                    && picker.getMlistViews().get(0).getAdapter().getCount() > 0 ? shown : null;
        });
        click(window.findViewById(R.id.complete));
    }

    /** Taps the add-photo row, picks the album and hands back a small picture file. */
    public static void addPhoto(Activity screen, int addId, String name) throws Exception {
        click(screen.findViewById(addId));
        Orders.pickFromAlbum(screen, Orders.photo(name));
    }

    /** The message of the latest alert dialog. */
    public static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? "" : Shadows.shadowOf(dialog).getMessage().toString();
    }
}
