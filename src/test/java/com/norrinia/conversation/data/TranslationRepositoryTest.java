/*
 * Checks repository writes and reads against the sample database. The io scheduler is swapped for
 * trampoline so background work runs on the test thread, and load turns a callback result into a
 * return value by idling the main looper. tearDown resets RxJavaPlugins so the swap does not leak
 * into other tests.
 */
package com.norrinia.conversation.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norrinia.conversation.AppTestRunner;
import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.PhrasebookPhrase;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import app.translation.Callback;
import app.translation.TranslationRepository;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The repository as the screens reach it (BaseActivity hands it out after setActivity), on the
 * sample data the build makes.
 */
@RunWith(AppTestRunner.class)
public class TranslationRepositoryTest {
    /** A screen that holds the repository, as BaseActivity does. */
    public static class Host extends RxAppCompatActivity {
    }

    private TranslationRepository repository;

    @Before
    public void setUp() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Host activity = Robolectric.buildActivity(Host.class).create().get();
        repository = new TranslationRepository(activity).setActivity(activity);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Returns null when onSuccess never ran, while onError fails the test. Idling the main looper
     * before reading delivers any result posted there.
     */
    private <T> T load(Consumer<Callback<T>> call) {
        AtomicReference<T> result = new AtomicReference<>();
        call.accept(new Callback<T>() {
            @Override
            public void onSuccess(T data) {
                result.set(data);
            }

            @Override
            public void onError() {
                fail("onError");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return result.get();
    }

    @Test
    public void eachProgressFlagWritesItsOwnColumn() {
        repository.markCategoryRead(5);
        repository.markCategoryLearned(6);
        repository.markCategoryTested(7);
        repository.markCategoryPracticed(8);
        // Idle so the four writes land before the reads. The asserts treat ids 5 and 6 as unit 3's
        // first two categories and 7 and 8 as unit 4's. Each row must show its own flag and not
        // the next one, for example category 5 read but not learned.
        shadowOf(Looper.getMainLooper()).idle();
        List<Category> unit3 = load(cb -> repository.getCategories(3, cb));
        List<Category> unit4 = load(cb -> repository.getCategories(4, cb));
        assertTrue(unit3.get(0).getIsRead() && !unit3.get(0).getIsLearn());
        assertTrue(unit3.get(1).getIsLearn() && !unit3.get(1).getIsTest());
        assertTrue(unit4.get(0).getIsTest() && !unit4.get(0).getIsPractive());
        assertTrue(unit4.get(1).getIsPractive() && !unit4.get(1).getIsRead());
    }

    @Test
    public void noPhrasebookYetGivesEmptyLists() {
        assertEquals(0, load(repository::getPhrasebookCategories).size());
        // The explicit Callback type fixes T as a list, so size() compiles. A null list would end
        // the test with a NullPointerException rather than a pass.
        assertEquals(0, load((Callback<List<PhrasebookPhrase>> cb) -> repository.getPhrases("11", cb)).size());
    }
}
