/*
 * Robolectric tests for several loading and drawing pieces. They cover model loaders that wrap a
 * model or turn a string into a URI, a token provider fed through a lazily filled holder, two
 * custom views drawn onto shadow canvases, and a text-size animator on a button in a live
 * activity.
 */
package android;

import static java.util.concurrent.TimeUnit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.AuthTokenIssuer.TokenTask;
import android.content.res.AssetFileDescriptor;
import android.graphics.*;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.TypedValue;
import com.bumptech.glide.Priority;
import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import top.defaults.view.TextButton;

@RunWith(RobolectricTestRunner.class)
public class LoadingPartsTest {
    android.content.Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void objectLoaderGivesTheModel() {
        // The factory is built with no multi-factory, and the raw cast lets the result be typed as
        // a String-to-String loader.
        ModelLoader<String, String> l = (ModelLoader) ObjectModelLoader.Factory.INSTANCE.build(null);
        // A fresh String instance still yields a key equal to ObjectKey("a"), so keys compare by
        // equality and not by identity.
        ModelLoader.LoadData<String> d = l.buildLoadData(new String("a"), 1, 1, new Options());
        assertEquals(new ObjectKey("a"), d.key);
        List<Object> got = new ArrayList<>();
        d.fetcher.loadData(Priority.HIGH, got::add);
        assertEquals(List.of("a"), got);
    }

    @Test
    public void stringLoaderMakesFileUris() {
        List<Object> asked = new ArrayList<>();
        // The fake factory records each data class it is asked for and each model it loads. It
        // refuses any model whose text starts with "ftp".
        MultiLoaderFactory multi = new MultiLoaderFactory() {
            public <M, D> DataLoader<M, D> build(Class<M> m, Class<D> d) {
                asked.add(d);
                return new DataLoader<M, D>() {
                    public Result<D> buildLoadData(M model, int w, int h, LoadOptions o) {
                        asked.add(model);
                        return new Result<>();
                    }

                    public boolean canHandle(M model) {
                        return !model.toString().startsWith("ftp");
                    }
                };
            }
        };
        DataLoader<String, InputStream> l = new StringModelLoader.StreamFactory().build(multi);
        // These two loaders are built only so that their data classes are recorded, in order after
        // InputStream.
        new StringModelLoader.ParcelFileDescriptorFactory().build(multi);
        new StringModelLoader.AssetFileDescriptorFactory().build(multi);
        for (String s : new String[] {"/sdcard/a.mp3", "a.mp3", "http://h/a.mp3"}) {
            assertNotNull(l.buildLoadData(s, 1, 1, null));
        }
        for (String s : new String[] {null, "", "ftp://h/a"}) {
            // Null, empty and unhandled strings give no load data at all.
            assertNull(l.buildLoadData(s, 1, 1, null));
        }
        assertEquals(List.of(InputStream.class, ParcelFileDescriptor.class, AssetFileDescriptor.class,
                Uri.parse("file:///sdcard/a.mp3"), Uri.fromFile(new File("a.mp3")), Uri.parse("http://h/a.mp3")), asked);
    }

    @Test
    public void tokenProviderUsesTheIssuer() throws Exception {
        LazyValueHolder<AuthTokenIssuer> holder = new LazyValueHolder<>();
        TokenProvider p = new TokenProvider(holder);
        TokenRequestCallback none = new TokenRequestCallback(), ok = new TokenRequestCallback(), bad = new TokenRequestCallback();
        // Before the holder has an issuer, a fetch finishes at once with null.
        p.fetchToken(false, none);
        assertNull(none.get());
        CompletableFuture<Thread> told = new CompletableFuture<>();
        // The listener sits on its own executor and must not fire until an issuer is provided.
        p.addListener(Executors.newSingleThreadExecutor(), () -> told.complete(Thread.currentThread()));
        assertFalse(told.isDone());
        TokenTask task = new TokenTask(), failed = new TokenTask();
        failed.finish(null, new IOException());
        // The issuer gives the already-failed task for a forced fetch and the pending task
        // otherwise.
        holder.provide(force -> force ? failed : task);
        // Providing the issuer fires the listener on the executor's thread and not on the
        // caller's.
        assertNotSame(Thread.currentThread(), told.get(5, SECONDS));
        p.fetchToken(false, ok);
        // The plain fetch finishes only once its task finishes.
        task.finish("tok", null);
        assertEquals("tok", ok.get());
        p.fetchToken(true, bad);
        // The forced fetch gets the failed task, and that task's error becomes the cause of the
        // ExecutionException.
        assertSame(failed.error, assertThrows(ExecutionException.class, bad::get).getCause());
    }

    @Test
    public void viewsDraw() {
        GradientView g = new GradientView(ctx);
        g.color = Color.RED;
        g.value = 0.5f;
        // A value of 0.5 gives alpha 0x7f (127) over the red RGB part.
        assertEquals(0x7fff0000, g.computeColor());
        // An alpha byte of 0x80 is 128, and 128 / 255 is about 0.502.
        assertEquals(0.5f, g.alphaFraction(0x80000000), 0.01f);
        g.layout(0, 0, 200, 40);
        Canvas c = new Canvas();
        g.draw(c);
        ShadowCanvas sc = shadowOf(c);
        // Laid out at 200 x 40, the view draws its bitmap inset by 4 px on each side: 192 x 36 at
        // (4,4).
        assertEquals("Bitmap (192 x 36) at (4,4)", sc.getDescription());
        assertTrue(shadowOf(g.bufferCanvas).getDrawnPaint().getShader() instanceof BitmapShader);
        assertTrue(sc.getDrawnRect(0).paint.getShader() instanceof LinearGradient);
        // The first line is expected at x = 100, half of the 200 px width, for a value of 0.5.
        assertEquals(100f, sc.getDrawnLine(0).startX, 0);

        SelectorView s = new SelectorView(ctx);
        s.setCurrentPoint(new PointF(50, 60));
        s.draw(c = new Canvas());
        sc = shadowOf(c);
        assertEquals(23f, sc.getDrawnLine(0).startX, 0);
        assertEquals(17.82f, sc.getDrawnCircle(0).radius, 0.01f);
    }

    @Test
    public void textShrinksAndGrowsBack() {
        TextButton b = new TextButton(ctx, null);
        b.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
        // The button is put in a real activity and the looper is idled so that it has a measured
        // width.
        Robolectric.setupActivity(android.app.Activity.class).setContentView(b);
        ShadowLooper.idleMainLooper();
        TextSizeAnimator a = new TextSizeAnimator();
        a.bind(b);
        a.restart();
        // restart pins the width at its measured size, so shrinking text does not resize the
        // button.
        assertEquals(b.getWidth(), b.getLayoutParams().width);
        ShadowLooper.idleMainLooper(300, MILLISECONDS);
        // After 300 ms the text has shrunk from 30 px to 27 px, which is 90%.
        assertEquals(27f, b.getTextSize(), 0.01f);
        a.restart(); // a quick second press, before the reverse has run
        a.scheduleReverse();
        ShadowLooper.idleMainLooper(1, SECONDS);
        // After the reverse, the text is back at 30 px and the width is back to -1 (MATCH_PARENT),
        // even though a second restart ran before it.
        assertEquals(30f, b.getTextSize(), 0.01f);
        assertEquals(-1, b.getLayoutParams().width);
    }
}
