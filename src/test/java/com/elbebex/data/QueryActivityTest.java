/*
 * Robolectric tests drive QueryActivity through its views and key handling, then check the intents
 * it starts, its toasts, its dialog and the URL that WebActivity loads. Each test instance builds
 * its own activity. query() types text, clicks the button and returns the next started intent, and
 * queryOpensTheSearchPage passes that intent to WebActivity.
 */
package com.elbebex.data;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QueryActivityTest {

    private final QueryActivity activity = Robolectric.setupActivity(QueryActivity.class);

    /**
     * Returns null when the click starts no activity, which is how a rejected query is detected.
     */
    private Intent query(String text) {
        ((EditText) activity.findViewById(R.id.query_edit)).setText(text);
        activity.findViewById(R.id.query_btn).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsTheQueryScreen() {
        Intent launcher = activity.getPackageManager().getLaunchIntentForPackage("com.elbebex.data");
        assertEquals(QueryActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(0.7f, activity.findViewById(R.id.query_edit).getAlpha(), 0);
        assertEquals(0.7f, activity.findViewById(R.id.query_btn).getAlpha(), 0);
    }

    @Test
    public void queryOpensTheSearchPage() {
        // The expected URL has no surrounding spaces, so the activity must trim the input before
        // sending it, while the inner space becomes %20.
        Intent intent = query("  手机 abc ");
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.baidu.com/s?wd=%E6%89%8B%E6%9C%BA%20abc", shadowOf(view).getLastLoadedUrl());
        // The trimmed text "ab" is too short, so no activity starts and a toast explains why.
        assertNull(query("  ab "));
        assertEquals("关键词不能小于3个字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheDialog() {
        activity.findViewById(R.id.about_info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1080, dialog.getWindow().getAttributes().width);
    }

    @Test
    public void backOnceWarnsAndTheWarningExpires() throws Exception {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Other keys are not consumed and return false.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, back));
        // Waiting 2.5 seconds lets the first back press's warning lapse, so the next press warns
        // again instead of finishing, giving two toasts.
        Thread.sleep(2500);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
