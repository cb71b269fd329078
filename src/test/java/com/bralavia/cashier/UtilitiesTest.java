package com.bralavia.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewbinding.ViewBinding;

import com.bralavia.cashier.base.BaseActivity;
import com.bralavia.cashier.base.BasePresenter;
import com.bralavia.cashier.bean.PosSiteBean;
import com.example.utils.FastJsonUtils;
import com.example.utils.GsonUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The base screen and the JSON helpers the app's classes share. */
public class UtilitiesTest extends AppTestBase {

    /** A screen whose layout comes back null finishes, and closes without touching the network receiver it never registered. */
    @Test
    public void screenWithoutLayoutFinishesAndClosesCleanly() {
        ActivityController<NoLayoutActivity> screen = Robolectric.buildActivity(NoLayoutActivity.class).setup();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }

    @Test
    public void gsonListHoldsTheRequestedBeans() {
        List<PosSiteBean> sites = GsonUtils.GsonToList("[{\"orgcode\":\"0001\",\"posno\":\"01\"}]", PosSiteBean.class);
        assertEquals("01", sites.get(0).getPosno());
    }

    /** Each save writes the new JSON, and reading it back keeps Chinese text. */
    @Test
    public void savedJsonIsRewrittenAndReadBackAsUtf8() {
        String first = FastJsonUtils.saveToLocal("{\"name\":\"旧数据\"}");
        String path = FastJsonUtils.saveToLocal("{\"name\":\"可口可乐\"}");
        assertEquals(first, path);
        assertEquals("{\"name\":\"可口可乐\"}", FastJsonUtils.readJsonFile(path));
    }

    public static class NoLayoutActivity extends BaseActivity<BasePresenter, ViewBinding> {
        @Override
        protected ViewBinding initLayout() {
            return null;
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initEvent() {
        }

        @Override
        public BasePresenter createPresenter() {
            return null;
        }
    }
}
