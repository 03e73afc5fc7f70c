/*
 * Robolectric tests for the list adapters. Each test places an adapter in a RecyclerView, ListView
 * or ViewPager on one visible activity, awaits layout, then checks row text, images and reported
 * clicks. Click listeners write the one-slot array at, which tap resets and then asserts. Images
 * are given as android.resource URIs so that a shown bitmap can be traced back to its drawable id,
 * and an empty URL must give each adapter's default picture.
 */
package com.syratia.syratia;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syratia.syratia.Adapters.*;
import com.syratia.syratia.model.*;
import com.syratia.syratia.utils.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import static com.syratia.syratia.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final Activity act = Robolectric.buildActivity(Activity.class).setup().visible().get();
    /**
     * A single slot lets lambdas record the clicked position; -1 means no click was reported.
     */
    private final int[] at = {-1};

    private RecyclerView show(RecyclerView.Adapter<?> adapter) throws Exception {
        RecyclerView list = new RecyclerView(act);
        list.setLayoutManager(new LinearLayoutManager(act));
        // With no item animator, notifyItemChanged rebinds the same row view, so a test can read
        // child 0 before and after a change.
        list.setItemAnimator(null);
        list.setAdapter(adapter);
        act.setContentView(list);
        // Every row must be laid out, so a test list must fit on screen or the counts never match.
        await(() -> list.getChildCount() == adapter.getItemCount());
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private void tap(RecyclerView list, int expected) {
        // Resetting first keeps a position from an earlier tap from passing the assertion.
        at[0] = -1;
        // The click always goes to the second row, so expected is 1 once a listener is set. Before
        // that it is -1, which shows that a click with no listener reports nothing and does not
        // throw.
        list.getChildAt(1).performClick();
        assertEquals(expected, at[0]);
    }

    private String uri(int res) {
        // A local resource URI that Picasso can load, so that shown() can recover the drawable id.
        return "android.resource://" + act.getPackageName() + "/" + res;
    }

    private static int shown(View image) {
        // Picasso delivers loaded images in batches 200 ms later on the looper clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        Object d = ((ImageView) image).getDrawable();
        // 0 when the view holds no bitmap drawable, so comparisons stay false until an image
        // arrives.
        return d instanceof BitmapDrawable ? shadowOf(((BitmapDrawable) d).getBitmap()).getCreatedFromResId() : 0;
    }

    @SafeVarargs
    private static <T> ArrayList<T> of(T... items) {
        // Arrays.asList alone gives a fixed-size list of another type, so the items are copied
        // into a real ArrayList for the adapters.
        return new ArrayList<>(Arrays.asList(items));
    }

    @Test
    public void nameRowsShowTheNameAndReportTheTappedRow() throws Exception {
        CourseClickAdapter course = new CourseClickAdapter(of(new Course("Java"), new Course("Python")));
        RecyclerView list = show(course);
        assertEquals("Python", text(list, 1, R.id.crs_btn));
        tap(list, -1);
        course.setOnEntryClickListener((v, p) -> at[0] = p);
        tap(list, 1);

        ProgramClickAdapter program = new ProgramClickAdapter(of(new Program("Weekday"), new Program("Weekend")));
        list = show(program);
        assertEquals("Weekend", text(list, 1, R.id.qtn));
        tap(list, -1);
        program.setOnEntryClickListener((v, p) -> at[0] = p);
        tap(list, 1);

        NotificationClickAdapter note = new NotificationClickAdapter(of(new Notification("Exam on Monday"), new Notification("Fees due")));
        list = show(note);
        assertEquals("Fees due", text(list, 1, R.id.qtn));
        tap(list, -1);
        note.setOnEntryClickListener((v, p) -> at[0] = p);
        tap(list, 1);
    }

    @Test
    public void libraryAndNewsRowsShowTextAndTheItemImage() throws Exception {
        LibClickAdapter lib = new LibClickAdapter(act, of(new Library("Algebra", ""), new Library("Physics", uri(R.drawable.gallery))));
        RecyclerView list = show(lib);
        assertEquals("Physics", text(list, 1, R.id.lib_title));
        // The library description is this fixed text, not item data; Library holds only a name and
        // an image.
        assertEquals("Lorem Ipsum is simply dummy text of the printing and typesetting industry. Lorem Ipsum has been the  type specimen book.", text(list, 1, R.id.lib_desc));
        View thumb = list.getChildAt(1).findViewById(R.id.lib_thumb);
        await(() -> shown(thumb) == R.drawable.gallery);
        View noImage = list.getChildAt(0).findViewById(R.id.lib_thumb);
        // An empty image URL falls back to book_def for library rows; news rows below fall back to
        // excel.
        await(() -> shown(noImage) == R.drawable.book_def);
        tap(list, -1);
        lib.setOnEntryClickListener((v, p) -> at[0] = p);
        tap(list, 1);

        NewsClickAdapter news = new NewsClickAdapter(act, of(new News("Results", "Out now", "01-06-2019", ""),
                new News("Holiday", "Closed on Friday", "02-06-2019", uri(R.drawable.gallery))));
        list = show(news);
        assertEquals("Holiday", text(list, 1, R.id.title));
        assertEquals("Closed on Friday", text(list, 1, R.id.desc));
        assertEquals("02-06-2019", text(list, 1, R.id.date));
        View banner = list.getChildAt(1).findViewById(R.id.news_banner);
        await(() -> shown(banner) == R.drawable.gallery);
        View noBanner = list.getChildAt(0).findViewById(R.id.news_banner);
        await(() -> shown(noBanner) == R.drawable.excel);
        tap(list, -1);
        news.setOnEntryClickListener((v, p) -> at[0] = p);
        tap(list, 1);

        // NewsAdapter shows the description, not the title, in news_tv.
        list = show(new NewsAdapter(of(new News("Results", "Results are out", "", ""), new News("Holiday", "Closed on Friday", "", ""))));
        assertEquals("Closed on Friday", text(list, 1, R.id.news_tv));
    }

    @Test
    public void locationWithoutIconShowsLocDefEvenInAReusedRow() throws Exception {
        ArrayList<Location> locs = of(new Location(1, "Pune", uri(R.drawable.camera)));
        LocClickAdapter adapter = new LocClickAdapter(act, locs);
        RecyclerView list = show(adapter);
        View thumb = list.getChildAt(0).findViewById(R.id.lib_thumb);
        await(() -> shown(thumb) == R.drawable.camera);

        // The row first bound with the camera icon is rebound with an empty icon. It must show
        // loc_def, not the earlier image still in the reused view.
        locs.set(0, new Location(2, "Mumbai", ""));
        adapter.notifyItemChanged(0);
        await(() -> "Mumbai".equals(text(list, 0, R.id.lib_title)) && shown(list.getChildAt(0).findViewById(R.id.lib_thumb)) == R.drawable.loc_def);
    }

    @Test
    public void sliderMakesAPagePerImageAndRemovesPagesLeftBehind() throws Exception {
        ViewPager pager = new ViewPager(act);
        pager.setAdapter(new SlidingImage_Adapter(act, of(uri(R.drawable.camera), uri(R.drawable.gallery), "")));
        act.setContentView(pager);
        // A ViewPager keeps one page on each side of the current one, so at page 0 only pages 0
        // and 1 exist.
        await(() -> pages(pager).equals(new HashSet<>(Arrays.asList(R.drawable.camera, R.drawable.gallery))));

        pager.setCurrentItem(2, false);
        // At page 2 the first page is removed, and the third page, whose URL is empty, shows
        // excel. Two children remain.
        await(() -> pages(pager).equals(new HashSet<>(Arrays.asList(R.drawable.gallery, R.drawable.excel))));
        assertEquals(2, pager.getChildCount());
    }

    private static HashSet<Integer> pages(ViewPager pager) {
        HashSet<Integer> shown = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A set keeps the check independent of the order in which the pages were added.
            shown.add(shown(pager.getChildAt(i).findViewById(R.id.image)));
        }
        return shown;
    }

    @Test
    public void scheduleRowsAlternateTheTwoLayouts() throws Exception {
        ListView list = new ListView(act);
        Schedule s = new Schedule("Pune", "Batch A", "Camp", "MBA", "Java", "Core", "", "10-12", "Monday", "Hall");
        list.setAdapter(new ScheduleAdapter(act, of(s, s, s)));
        act.setContentView(list);
        await(() -> list.getChildCount() == 3);
        int[] colours = new int[3];
        for (int i = 0; i < 3; i++) {
            colours[i] = ((ColorDrawable) list.getChildAt(i).getBackground()).getColor();
        }
        // Rows alternate between two layouts, told apart here by background colour: positions 0
        // and 2 are E3F2FD and position 1 is EEEEEE.
        assertEquals(Arrays.toString(new int[]{0xFFE3F2FD, 0xFFEEEEEE, 0xFFE3F2FD}), Arrays.toString(colours));
        // Day, batch and specialization are joined with newlines, and the timings go to their own
        // view.
        assertEquals("Monday\nBatch A\nJava", ((TextView) list.getChildAt(1).findViewById(R.id.scdl_text)).getText().toString());
        assertEquals("10-12", ((TextView) list.getChildAt(1).findViewById(R.id.scdl_time)).getText().toString());
    }
}
