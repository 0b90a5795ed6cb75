package com.norrinia.conversation.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.norrinia.conversation.AppTestRunner;
import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.data.model.PhrasebookCategory;
import com.norrinia.conversation.data.model.PhrasebookPhrase;
import com.norrinia.conversation.data.model.Unit;
import com.norrinia.conversation.utils.AppUtils;
import com.norrinia.conversation.utils.DatabaseDownloader;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Function;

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

    private static <T> List<String> map(List<T> items, Function<T, String> f) {
        List<String> out = new ArrayList<>();
        for (T item : items) out.add(f.apply(item));
        return out;
    }

    @Test
    public void unitsInOrder() {
        List<Unit> units = load(repository::getUnits);
        assertEquals(List.of("1", "2", "3", "4"), map(units, u -> String.valueOf(u.getLevel())));
    }

    @Test
    public void unitCategoriesWithEnglishMeanings() {
        List<Category> categories = load(cb -> repository.getCategories(2, cb));
        assertEquals(List.of("En el café", "De compras"), map(categories, Category::getWord));
        assertEquals(List.of("At the café", "Shopping"), map(categories, Category::getMean));
        assertEquals(2, categories.get(0).getLevel());
    }

    @Test
    public void categoryConversationsInOrder() {
        List<Conversation> lines = load(cb -> repository.getConversationsByUnit(3, cb));
        assertEquals(6, lines.size());
        Conversation first = lines.get(0);
        assertEquals("Camarero|Buenos días. ¿Qué desea tomar?|Good morning. What would you like?|301.wav",
                String.join("|", first.getPerson(), first.getContentWord(), first.getContentMean(), first.getMp3Name()));
        assertEquals("Clienta", lines.get(1).getPerson());
        // The timeline preview shows the first four lines.
        List<Conversation> preview = load(cb -> repository.getConversationsByLevel(3, cb));
        assertEquals(4, preview.size());
    }

    @Test
    public void progressFlagsWritten() {
        repository.favouritePhrase(5);          // read
        repository.favouriteConversation(6);    // learned
        repository.unfavouritePhrase(7);        // tested
        repository.unfavouriteConversation(8);  // practiced
        shadowOf(Looper.getMainLooper()).idle();
        List<Category> unit3 = load(cb -> repository.getCategories(3, cb));
        List<Category> unit4 = load(cb -> repository.getCategories(4, cb));
        assertTrue(unit3.get(0).getIsRead());
        assertTrue(unit3.get(1).getIsLearn());
        assertTrue(unit4.get(0).getIsTest());
        assertTrue(unit4.get(1).getIsPractive());
    }

    @Test
    public void conversationFavouritedAndUnfavourited() {
        List<Conversation> shopping = load(cb -> repository.getConversationsByUnit(4, cb));
        Conversation line = shopping.get(1);
        assertTrue(this.<Boolean>load(cb -> repository.isFavouriteConversation(line, cb)));
        List<Conversation> favourites = load(repository::getConversations);
        assertTrue(map(favourites, c -> c.getId() + " " + c.getLevel() + " " + c.getCatId() + " " + c.getContentWord())
                .contains("402 2 4 Sí, busco una camisa azul."));
        this.<Boolean>load(cb -> repository.isConversationSaved(line, cb));
        assertFalse(map(load(repository::getConversations), c -> String.valueOf(c.getId())).contains("402"));
    }

    @Test
    public void noPhrasebookYetGivesEmptyLists() {
        assertEquals(0, load(repository::getPhrasebookCategories).size());
        assertEquals(0, load((Callback<List<PhrasebookPhrase>> cb) -> repository.getPhrases("11", cb)).size());
    }

    @Test
    public void phrasebookFromTheDownloadedZip() {
        String dir = AppUtils.getDatabasesDirectory(RuntimeEnvironment.getApplication());
        assertTrue(DatabaseDownloader.unzip("target/content/phrasebook.zip", dir));

        List<PhrasebookCategory> categories = load(repository::getPhrasebookCategories);
        assertEquals(7, categories.size());
        PhrasebookCategory third = load(cb -> repository.getPhrasebookCategory("3", cb));
        assertEquals("Números", third.getCategoryName());

        List<PhrasebookPhrase> greetings = load(cb -> repository.getPhrases("11", cb));
        assertEquals(List.of("Hola / Hello / OH-lah", "Buenos días / Good morning / BWEH-nohs DEE-ahs"),
                map(greetings.subList(0, 2), p -> p.getTextEn() + " / " + p.getText() + " / " + p.getPronunciation()));

        assertTrue(this.<Boolean>load(cb -> repository.saveFavorite("102", "1", cb)));
        List<PhrasebookPhrase> favourites = load(cb -> repository.getPhrases("1111", cb));
        assertEquals(List.of("Buenos días"), map(favourites, PhrasebookPhrase::getTextEn));

        List<PhrasebookPhrase> esToEn = load(cb -> repository.getPhrasesByCategory("es", "en", cb));
        List<PhrasebookPhrase> enToEs = load(cb -> repository.getPhrasesByCategory("en", "es", cb));
        assertEquals("Hola -> Hello", esToEn.get(0).getTextEn() + " -> " + esToEn.get(0).getText());
        assertEquals("Hello -> Hola", enToEs.get(0).getTextEn() + " -> " + enToEs.get(0).getText());
        assertEquals(24, enToEs.size());
    }
}
