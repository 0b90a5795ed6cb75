/*
 * Shows the favourite conversation lines, fetched from the repository once the views are bound,
 * either in a list or as an empty view when there are none. Row actions come back through
 * FavoriteActionListener: a tap opens the timeline for the line's category and level, and delete
 * unmarks the favourite in the repository and removes the row only after that call succeeds. One
 * ConversationAudioPlayer, created in onCreate, is handed to the adapter for playback and released
 * in onDestroy.
 */
package com.norrinia.conversation.ui.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinia.conversation.common.ConversationAudioPlayer;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.ui.favorite.adapter.FavoriteAdapter;
import com.norrinia.conversation.ui.timeline.TimeLineActivity;
import com.norrinia.conversationspanish.R;

import app.translation.Callback;

import java.util.List;

/**
 * Lists the favourite conversation lines: play one, delete one, or open its category's timeline.
 */
public class FavoriteActivity extends BaseActivity implements FavoriteAdapter.FavoriteActionListener {

    @BindView(R.id.listFavorite)
    RecyclerView listFavorite;
    @BindView(R.id.view_empty)
    View view_empty;

    /**
     * Built on the first non-empty load and then reused, so later loads only replace its data.
     */
    private FavoriteAdapter favoriteAdapter;
    private ConversationAudioPlayer lessonHelper;

    public static Intent createIntent(Context context) {
        return new Intent(context, FavoriteActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_favorite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The player has to exist before showFavorites builds the adapter, which receives it
        // through setAudioPlayer.
        lessonHelper = new ConversationAudioPlayer(this);
        setupActivity(ButterKnife.bind(this));
        setupToolbar(false);
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        loadFavorites();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player shared with the adapter; nothing may play through it after this.
        lessonHelper.release();
    }

    private void loadFavorites() {
        getRepository().getFavoriteConversations(new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> favorites) {
                showFavorites(favorites);
            }

            @Override
            public void onError() {
                showShortToastRes(R.string.message_error);
            }
        });
    }

    private void showFavorites(List<Conversation> favorites) {
        // A null list and an empty list are treated alike: both show the empty view, hide the list
        // and return before any adapter is built.
        boolean empty = favorites == null || favorites.isEmpty();
        view_empty.setVisibility(empty ? View.VISIBLE : View.GONE);
        listFavorite.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        if (favoriteAdapter == null) {
            favoriteAdapter = new FavoriteAdapter(this)
                    .setConversations(favorites)
                    .setAudioPlayer(lessonHelper)
                    .setActionListener(this);
            listFavorite.setLayoutManager(new LinearLayoutManager(this));
            listFavorite.setAdapter(favoriteAdapter);
        } else {
            // Later loads reuse the existing adapter instead of attaching a new one.
            favoriteAdapter.updateConversations(favorites);
        }
    }

    @Override
    public void onItemClick(Conversation conversation) {
        startActivity(TimeLineActivity.createIntent(this, conversation.getCatId(), conversation.getLevel()));
    }

    /**
     * Unmarks the favourite, then drops its row.
     */
    @Override
    public void onDeleteClick(Conversation conversation, int position) {
        getRepository().unmarkConversationFavorite(conversation, new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                // This is the adapter's own list, so removing from it and then notifying keeps
                // rows and data in step. Looking the item up with indexOf, instead of using the
                // position that was passed in, means an earlier removal that shifted rows cannot
                // remove the wrong one; if the item is gone, nothing is removed.
                List<Conversation> favorites = favoriteAdapter.getConversations();
                int index = favorites.indexOf(conversation);
                if (index >= 0) {
                    favorites.remove(index);
                    favoriteAdapter.notifyItemRemoved(index);
                }
                // Once the last row is removed, the now-empty list goes through showFavorites,
                // which switches to the empty view.
                if (favorites.isEmpty()) {
                    showFavorites(favorites);
                }
            }

            @Override
            public void onError() {
                showShortToastRes(R.string.message_error);
            }
        });
    }

    @OnClick(R.id.btnOnBack)
    protected void onNavBackPressed() {
        onBackPressed();
    }
}
