/*
 * Checks the app's resources in two ways. The first test inflates each layout the way the app
 * reaches it. It goes through generated bindings, custom views and dialogs, View.inflate with id
 * and class checks, and adapters whose first row row() lays out. The second test scans
 * src/main/res from the working directory and collects resource names by type. For every field of
 * the generated R classes that matches one of those names, it compares the field's value with the
 * id the runtime resource table gives for that name.
 */
package com.bralavia.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavia.cashier.bean.GoodsItem;
import com.bralavia.cashier.bean.LogVo;
import com.bralavia.cashier.bean.PayOrderNoDo;
import com.bralavia.cashier.bean.PayTypeBean;
import com.bralavia.cashier.bean.PosSiteBean;
import com.bralavia.cashier.bean.Reprint;
import com.bralavia.cashier.bean.ShoppingBag;
import com.bralavia.cashier.bean.SysParamBeen;
import com.bralavia.cashier.databinding.ActivityLogBinding;
import com.bralavia.cashier.databinding.ActivityLoginBinding;
import com.bralavia.cashier.databinding.ActivityMainBinding;
import com.bralavia.cashier.databinding.ActivityPayBinding;
import com.bralavia.cashier.databinding.ActivityPaySucBinding;
import com.bralavia.cashier.databinding.ActivityReprintBinding;
import com.bralavia.cashier.databinding.ActivitySettingBinding;
import com.bralavia.cashier.databinding.ActivityShoppingBinding;
import com.bralavia.cashier.databinding.DialogAddRBinding;
import com.bralavia.cashier.databinding.DialogCardValueBinding;
import com.bralavia.cashier.databinding.DialogEdittextBinding;
import com.bralavia.cashier.databinding.DialogLoginBinding;
import com.bralavia.cashier.view.activity.log.UploadLogItemAdapter;
import com.bralavia.cashier.view.activity.login.PosSiteAdapter;
import com.bralavia.cashier.view.activity.pay.PayOrderNoItemAdapter;
import com.bralavia.cashier.view.activity.shopping.GoodsAdapter;
import com.bralavia.cashier.view.activity.shopping.XUISimpleAdapters;
import com.bralavia.cashier.view.customView.NumKeyboard;
import com.bralavia.cashier.view.customView.SettingDialog;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Every layout the code opens, and the ids of the compiled resources (issue 6). */
public class ResourcesTest extends AppTestBase {

    /** Each layout inflates through the binding, adapter, dialog or lookup that the code uses for it. */
    @Test
    public void everyLayoutTheCodeOpensInflates() throws Exception {
        // Inflates through a context themed with AppTheme so that theme attributes referenced in
        // the layouts resolve.
        Context ctx = new ContextThemeWrapper(app, R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // binding.bind() throws when a view it needs is missing or of another class
        ActivityLogBinding.inflate(inflater);
        ActivityLoginBinding.inflate(inflater);
        ActivityMainBinding.inflate(inflater);
        ActivityPayBinding.inflate(inflater);
        ActivityPaySucBinding.inflate(inflater);
        ActivityReprintBinding.inflate(inflater);
        ActivitySettingBinding.inflate(inflater);
        ActivityShoppingBinding.inflate(inflater);
        DialogAddRBinding.inflate(inflater);
        DialogCardValueBinding.inflate(inflater);
        DialogEdittextBinding.inflate(inflater);
        DialogLoginBinding.inflate(inflater);
        new NumKeyboard(ctx); // customize_keyboard_v through its binding
        SettingDialog setting = new SettingDialog(ctx);
        setting.create(); // dialog_setting
        // create() builds the dialog's content, after which these fields must be set.
        assertNotNull(setting.setting_value);
        assertNotNull(setting.positiveBn);

        // Layouts opened by plain inflation are checked id by id for the view class the code
        // expects there.
        View member = View.inflate(ctx, R.layout.dialog_member, null);
        has(member, R.id.editText_title, TextView.class);
        has(member, R.id.editText_pop, EditText.class);
        has(member, R.id.close_member_dialog, ImageView.class);
        has(member, R.id.keyBoard, NumKeyboard.class);
        View posSite = View.inflate(ctx, R.layout.dialog_pos_site, null);
        for (int id : new int[]{R.id.cancel, R.id.query, R.id.confirm_button}) {
            has(posSite, id, Button.class);
        }
        has(posSite, R.id.number, EditText.class);
        has(posSite, R.id.recycler_view, RecyclerView.class);
        has(posSite, R.id.progressbar, View.class);
        View payType = View.inflate(ctx, R.layout.pay_type_dialog, null);
        has(payType, R.id.dialog_close, ImageView.class);
        has(payType, R.id.dialog_total_txt, TextView.class);
        has(payType, R.id.pay_recyclerView, RecyclerView.class);
        // activity_empty only has to inflate.
        assertNotNull(View.inflate(ctx, R.layout.activity_empty, null));

        // list rows through the adapters that fill them
        GoodsItem goods = new GoodsItem();
        goods.setVgdsname("可口可乐500ml");
        goods.setSaleqty(1);
        GoodsAdapter goodsAdapter = new GoodsAdapter(ctx);
        goodsAdapter.setList(List.of(goods));
        assertEquals("可口可乐500ml", text(row(ctx, goodsAdapter), R.id.goods_name));

        // Three classes named ItemAdapter live in different packages, hence the fully qualified
        // names.
        com.bralavia.cashier.view.activity.shopping.ItemAdapter payTypes =
                new com.bralavia.cashier.view.activity.shopping.ItemAdapter(R.layout.item_pay_type);
        payTypes.setList(List.of(new PayTypeBean(R.drawable.ic_pay_type_scan_code, "扫码支付", "微信/支付宝")));
        assertEquals("扫码支付", text(row(ctx, payTypes), R.id.typeName));

        PosSiteBean site = new PosSiteBean();
        site.setPosno("02");
        assertEquals("02", text(row(ctx, new PosSiteAdapter(R.layout.item_pos_site, new ArrayList<>(List.of(site)))), R.id.pos_number));

        Reprint sale = new Reprint();
        sale.setVsaleno("20240531000101000001");
        assertEquals("20240531000101000001", text(row(ctx,
                new com.bralavia.cashier.view.activity.reprint.ItemAdapter(R.layout.item_print, new ArrayList<>(List.of(sale)))), R.id.print_id));

        com.bralavia.cashier.view.activity.setting.ItemAdapter settings =
                new com.bralavia.cashier.view.activity.setting.ItemAdapter(R.layout.item_setting);
        settings.setList(List.of(new SysParamBeen("服务地址", "http://127.0.0.1/")));
        assertEquals("服务地址", text(row(ctx, settings), R.id.title));

        PayOrderNoItemAdapter orders = new PayOrderNoItemAdapter(R.layout.pay_order_item);
        orders.setList(List.of(new PayOrderNoDo("1", "P1", "12.5", "2024-05-31 10:00:00")));
        // The amount string 12.5 comes out with two decimals behind its label and currency sign.
        assertEquals("金   额：¥ 12.50", text(row(ctx, orders), R.id.order_no_amount_txt));

        LogVo log = new LogVo();
        log.setFileName("a.log");
        UploadLogItemAdapter logs = new UploadLogItemAdapter(R.layout.upload_log_item);
        logs.setList(List.of(log));
        assertEquals("文件名：a.log", text(row(ctx, logs), R.id.log_file_name));

        XUISimpleAdapters bags = XUISimpleAdapters.create(ctx, List.of(new ShoppingBag("1", "购物袋(大)", 0.5, "6970000000017")));
        // This adapter builds its row through getView with a parent view rather than through
        // row().
        assertEquals("购物袋(大)", text(bags.getView(0, null, new FrameLayout(ctx)), R.id.bag_name));
    }

    /**
     * Every resource that src/main/res defines and the checked-in R.java names carries R.java's id
     * in the compiled resource table.
     */
    @Test
    public void compiledResourcesCarryTheCheckedInIds() throws Exception {
        // Maps each resource type to the sorted names src/main/res defines for it.
        Map<String, TreeSet<String>> defined = new TreeMap<>();
        Pattern valueEntry = Pattern.compile("<(string|color|style)\\s+name=\"([^\"]+)\"");
        Pattern newId = Pattern.compile("@\\+id/(\\w+)");
        // The path is relative, so the test must run from the module directory; otherwise
        // listFiles returns null and the loop throws.
        for (File dir : new File("src/main/res").listFiles()) {
            // The qualifier after the first dash is dropped, so drawable-xhdpi and drawable both
            // count as drawable.
            String type = dir.getName().split("-")[0];
            for (File f : dir.listFiles()) {
                String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                // From values files only string, color and style entries are collected; other
                // value types are not compared.
                if (type.equals("values")) {
                    for (Matcher m = valueEntry.matcher(text); m.find(); ) {
                        defined.computeIfAbsent(m.group(1), k -> new TreeSet<>()).add(m.group(2));
                    }
                } else {
                    // Other files name one resource each, the text before the first dot:
                    // ic_launcher.png gives ic_launcher and a.9.png gives a.
                    defined.computeIfAbsent(type, k -> new TreeSet<>()).add(f.getName().split("\\.")[0]);
                }
                // Ids declared with @+id/ are collected from every file, values files included.
                for (Matcher m = newId.matcher(text); m.find(); ) {
                    defined.computeIfAbsent("id", k -> new TreeSet<>()).add(m.group(1));
                }
            }
        }
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        // Each of these types must appear in res, or the test fails before any comparison.
        for (String type : new String[]{"layout", "drawable", "raw", "string", "color", "style", "xml", "mipmap", "id"}) {
            assertTrue("res defines no " + type, defined.containsKey(type));
            for (Field field : Class.forName("com.bralavia.cashier.R$" + type).getFields()) {
                String name = null;
                for (String n : defined.get(type)) {
                    // R field names replace the dots of style names with underscores, so
                    // AppTheme.Dialog would match AppTheme_Dialog; if several names match, the
                    // last one wins.
                    if (n.replace('.', '_').equals(field.getName())) {
                        name = n;
                    }
                }
                if (name == null) {
                    continue; // a library's resource
                }
                checked++;
                // getIdentifier returns 0 for a name missing from the compiled table, which then
                // differs from any R value.
                int id = app.getResources().getIdentifier(name, type, app.getPackageName());
                // Every mismatch is collected so that one run reports them all.
                if (id != field.getInt(null)) {
                    wrong.add(type + "/" + name + ": R.java 0x" + Integer.toHexString(field.getInt(null))
                            + ", compiled 0x" + Integer.toHexString(id));
                }
            }
        }
        // Guards against a scan that matched too few names to prove anything.
        assertTrue("checked " + checked, checked > 150);
        assertTrue(wrong.toString(), wrong.isEmpty());
    }

    /**
     * Fails with the id's entry name when the view is missing or is not an instance of the given
     * class.
     */
    private static void has(View root, int id, Class<? extends View> type) {
        View v = root.findViewById(id);
        assertNotNull(root.getResources().getResourceEntryName(id), v);
        assertTrue(root.getResources().getResourceEntryName(id) + " is " + v.getClass(), type.isInstance(v));
    }

    /** Lays the list out as the screen would and gives its first row. */
    private static View row(Context ctx, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(ctx);
        list.setLayoutManager(new LinearLayoutManager(ctx));
        list.setAdapter(adapter);
        // A RecyclerView creates no children until it is measured and laid out, so it gets a fixed
        // 1080 by 1920 frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Exactly one child is expected because each adapter here holds a single item.
        assertEquals(1, list.getChildCount());
        return list.getChildAt(0);
    }
}
