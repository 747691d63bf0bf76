package com.example.tjhd;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.example.tjhd.api.ApiManager;

import org.json.JSONArray;
import org.dhatim.fastexcel.reader.ReadableWorkbook;
import org.dhatim.fastexcel.reader.Row;
import org.json.JSONException;
import org.junit.Assert;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubserver.StubServer;

/** What the Robolectric tests share: the stand-in server, waiting for network answers, laying out lists. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Starts the stand-in server once for the JVM and points the app's clients at it (its socket
     * server and message broker too), before a test's first request.
     */
    public static synchronized void useStubServer() {
        if (System.getProperty("tjhd.server") == null) {
            try {
                StubServer server = StubServer.start(0);
                System.setProperty("tjhd.server.socket", server.socketUrl());
                System.setProperty("tjhd.server.mqtt", server.mqttUrl());
                System.setProperty("tjhd.server", server.url());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the steps with the app's API client pointed at a port where nothing listens, so its
     * requests fail as without network; the client points back at the stand-in afterwards.
     */
    public static void withoutNetwork(Steps steps) throws Exception {
        Field api = ApiManager.class.getDeclaredField("Instance");
        api.setAccessible(true);
        Retrofit server = (Retrofit) api.get(null);
        api.set(null, server.newBuilder().baseUrl("http://127.0.0.1:1/").build()); // nothing listens there
        try {
            steps.run();
        } finally {
            api.set(null, server);
        }
    }

    /** Test steps that may throw, as the test method around them may. */
    public interface Steps {
        void run() throws Exception;
    }

    /** Waits till the app's requests are answered and their answers taken. */
    public static void answered() {
        Dispatcher requests = ((OkHttpClient) ApiManager.getInstance().callFactory()).dispatcher();
        waitFor(() -> requests.runningCallsCount() == 0);
    }

    /**
     * Runs the main looper, its clock moving on 50 ms a turn (so animations and timers run),
     * until the condition holds; fails after ten seconds of real time.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lays the list out on a tall screen (1000 x 8000 px) so that its rows are bound. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 8000);
        return list;
    }

    /** Every text the view shows, with each row of the lists in it as their adapters bind them. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static String texts(View v) {
        StringBuilder all = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "|" : "");
        RecyclerView.Adapter list = v instanceof RecyclerView ? ((RecyclerView) v).getAdapter() : null;
        for (int i = 0; list != null && i < list.getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.createViewHolder((RecyclerView) v, list.getItemViewType(i));
            list.bindViewHolder(row, i);
            all.append(texts(row.itemView));
        }
        for (int i = 0; list == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            all.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return all.toString();
    }

    /** The camera screen, started for request 1111, hands the screen back a new photo "name" (a local file). */
    public static void photo(Activity screen, String name) throws IOException {
        File shot = new File(screen.getCacheDir(), name);
        Files.write(shot.toPath(), name.getBytes());
        screen.startActivityForResult(new Intent(), 1111);
        Shadows.shadowOf(screen).receiveResult(new Intent(), Activity.RESULT_OK, new Intent()
                .putExtra("fileOutPath", shot.getPath()).putExtra("fileOutType", "jpg").putExtra("fileOutName", name));
    }

    /**
     * Grants the storage permissions the file screens ask for. FileProvider keeps the folders it
     * first read for good while each test has folders of its own, so it is made to read them anew.
     */
    public static void grantStorage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Waits for the screen to hand a saved file on to be opened (the chooser of
     * FileLoadingDialog.OpenFile) and answers it; it must lie in the storage folder itself.
     */
    public static File openedFile(Activity screen) {
        waitFor(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null
                && Intent.ACTION_CHOOSER.equals(Shadows.shadowOf(screen).peekNextStartedActivity().getAction()));
        Intent view = Shadows.shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Assert.assertEquals("external", view.getData().getPathSegments().get(0));
        Assert.assertEquals(2, view.getData().getPathSegments().size());
        return new File(Environment.getExternalStorageDirectory(), view.getData().getLastPathSegment());
    }

    /** The texts of the workbook's first sheet, cell by cell, each followed by "|". */
    public static String cells(File xlsx) throws IOException {
        try (ReadableWorkbook workbook = new ReadableWorkbook(xlsx)) {
            return workbook.getFirstSheet().openStream().flatMap(Row::stream).filter(Objects::nonNull)
                    .map(c -> c.getText() + "|").collect(Collectors.joining());
        }
    }

    /** The JSON list of files holds the named photos in order, each under the key it was uploaded to. */
    public static void assertUploaded(String files, String... names) throws JSONException {
        JSONArray list = new JSONArray(files);
        Assert.assertEquals(names.length, list.length());
        for (int i = 0; i < names.length; i++) {
            Assert.assertEquals(names[i], list.getJSONObject(i).getString("name"));
            Assert.assertTrue(list.getJSONObject(i).getString("url").matches("(\\w+/)?\\w{32}\\.jpg"));
        }
    }
}
