/*
 * Supplies a ViewPager with pages built on demand: a learning page for every conversation in the
 * list, then a closing page. The host passes the activity, list, unit number and category to the
 * constructor, then sets listeners, permission helper and player through chained setters.
 * instantiateItem builds a page, adds it to the container and returns the page itself as its key;
 * destroyItem removes that same view. Callbacks from a learning page go to the host's
 * LearnListener with the list entry at that page's index. A favorite toggle marks that entry
 * before the host is told.
 */
package com.norrinia.conversation.ui.learn.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.norrinia.conversation.common.ConversationAudioPlayer;
import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.ui.learn.viewhodel.FinishView;
import com.norrinia.conversation.ui.learn.viewhodel.LearnView;
import com.norrinia.conversation.utils.PermissionHelper;

import java.util.List;

/**
 * Pages are one LearnView per conversation, followed by one FinishView.
 */
public class ConversationPagerAdapter extends PagerAdapter {
    private BaseActivity activity;
    private List<Conversation> conversations;
    private int unitNumber = 1;
    private FinishView.FinishListener finishListener;
    private LearnView.LearnListener learnListener;
    private Category category;
    private PermissionHelper permissionHelper;
    private ConversationAudioPlayer speechPlayer;

    public ConversationPagerAdapter(BaseActivity activity, List<Conversation> conversations, int unitNumber,
                                    Category category) {
        this.activity = activity;
        // The list is held by reference, so getConversations() returns this same list, including
        // the favorite changes made by page callbacks.
        this.conversations = conversations;
        this.unitNumber = unitNumber;
        this.category = category;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // The key object is the page view returned by instantiateItem, so the cast holds and
        // removal takes the page out of the container.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        // A null list gives no pages at all, not even the closing page. An empty list gives just
        // the closing page. Three conversations give four pages.
        return conversations == null ? 0 : conversations.size() + 1;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        // The last page is the finish screen
        if (position == getCount() - 1) {
            // With 5 conversations, positions 0–4 are LearnViews and position 5 is this page.
            FinishView finishView = new FinishView(activity, unitNumber);
            finishView.setFinishListener(finishListener);
            finishView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            collection.addView(finishView);
            return finishView;
        }
        // speechPlayer, permissionHelper and finishListener are read when a page is built, so their
        // setters must run before the pager creates pages.
        LearnView learnView = new LearnView(activity, conversations.get(position), speechPlayer, category, unitNumber);
        learnView.setPosition(position);
        learnView.setPermissionHelper(permissionHelper);
        // The anonymous listener captures this page's position, so every forwarded callback works
        // on the list entry at that index.
        learnView.setListener(new LearnView.LearnListener() {
            @Override
            public void onFavoriteToggled(Conversation conversation) {
                // The list entry at this position is updated before the host is told, so
                // getConversations() reflects the change. The conversation argument is not used.
                conversations.get(position).setFavorite();
                if (learnListener != null) {
                    learnListener.onFavoriteToggled(conversations.get(position));
                }
            }

            @Override
            public void onRecordRequested() {
                if (learnListener != null) {
                    learnListener.onRecordRequested();
                }
            }

            @Override
            public boolean canRecord() {
                return learnListener.canRecord();
            }

            @Override
            public void onTranslate(Conversation conversation) {
                // The host receives the list entry at this page's index, not the argument the view
                // passed in.
                if (learnListener != null) {
                    learnListener.onTranslate(conversations.get(position));
                }
            }
        });
        learnView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        collection.addView(learnView);
        return learnView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches by identity, because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    public List<Conversation> getConversations() {
        return conversations;
    }

    /**
     * Each setter returns the adapter so the calls can be chained after the constructor.
     */
    public ConversationPagerAdapter setFinishListener(FinishView.FinishListener finishListener) {
        this.finishListener = finishListener;
        return this;
    }

    public ConversationPagerAdapter setLearnListener(LearnView.LearnListener learnListener) {
        this.learnListener = learnListener;
        return this;
    }

    public ConversationPagerAdapter setPermissionHelper(PermissionHelper permissionHelper) {
        this.permissionHelper = permissionHelper;
        return this;
    }

    public ConversationPagerAdapter setSpeechPlayer(ConversationAudioPlayer speechPlayer) {
        this.speechPlayer = speechPlayer;
        return this;
    }
}
