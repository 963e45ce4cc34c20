/*
 * Runs SearchPresenter against the shared test backend, with a hand-written view that only records
 * what it is told. Each test polls with Await.until until hideLoading has run, then checks what
 * reached the view. With a live server that is the found words; with the server stopped it is no
 * words and no message.
 */
package com.cyderio.learn.mvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LifecycleRegistry;
import android.support.annotation.NonNull;

import com.cyderio.learn.mvp.contract.SearchContract;
import com.cyderio.learn.mvp.model.SearchModel;
import com.dalreno.bfenglish.Await;
import com.dalreno.bfenglish.bean.SearchWordsBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.BackendServer;

/** The word search through SearchModel: RepositoryManager, ApiService, Transformer and TargetObserver. */
@RunWith(RobolectricTestRunner.class)
public class SearchPresenterTest {

    private BackendServer backend;
    /**
     * JUnit makes a new test instance for each test, so this view's fields start at null and false
     * every time.
     */
    private final View view = new View();

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        // The fake view reaches RESUMED before any search, so it is an active LifecycleOwner
        // whenever the presenter uses it.
        view.registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Test
    public void searchShowsTheMatchingWords() {
        // The query is upper case and still finds accurate, so matching along this path ignores
        // letter case.
        new SearchPresenter(new SearchModel(), view).search("AC");
        // loading stays null until showLoading. Comparing it with Boolean.FALSE by identity works
        // because autoboxing false yields that same Boolean instance.
        assertTrue(Await.until(() -> view.loading == Boolean.FALSE));
        assertEquals(2, view.words.size());
        assertEquals("accurate", view.words.get(0).getWordName());
        assertEquals("准确的", view.words.get(0).getWordChs());
    }

    @Test
    public void deadServerOnlyHidesLoading() throws Exception {
        backend.stop();
        try {
            new SearchPresenter(new SearchModel(), view).search("ac");
            assertTrue(Await.until(() -> view.loading == Boolean.FALSE));
        } finally {
            // Restarted in finally so that a failed wait does not leave the shared server down for
            // later tests.
            backend.restart();
        }
        // A null list means onSuccess never ran, and messaged still false means showMessage was
        // never called.
        assertNull(view.words);
        assertFalse(view.messaged);
    }

    private static class View implements SearchContract.View, LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);
        Boolean loading;
        List<SearchWordsBean> words;
        boolean messaged;

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }

        @Override
        public void onSuccess(List<SearchWordsBean> list) {
            words = list;
        }

        @Override
        public void showLoading() {
            loading = true;
        }

        @Override
        public void hideLoading() {
            loading = false;
        }

        @Override
        public void showMessage(@NonNull String message) {
            messaged = true;
        }
    }
}
