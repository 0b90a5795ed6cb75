/*
 * Shows a category's conversation lines in a view pager, followed by a finish page. Once the views
 * are bound, the category and unit index are read from the intent and the lines are loaded from
 * the repository. A pager adapter is then built with the shared audio player, the
 * record-permission helper and this activity as listener. Pages call back here to save favorites,
 * ask for the microphone, fetch translations and leave the screen. Leaving through the finish page
 * marks the category learned.
 */
package com.norrinia.conversation.ui.learn;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norrinia.conversation.common.ConversationAudioPlayer;
import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.ui.learn.adapter.ConversationPagerAdapter;
import com.norrinia.conversation.ui.learn.viewhodel.FinishView;
import com.norrinia.conversation.ui.learn.viewhodel.LearnView;
import com.norrinia.conversation.ui.test.TestActivity;
import com.norrinia.conversation.utils.PermissionHelper;
import com.norrinia.conversationspanish.R;

import app.translation.Callback;
import app.ui.event.learn.TextUpdateEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The learning step of a category: one page per conversation line, then a finish page that goes
 * back to the timeline or on to the next step, the test.
 */
public class LearnActivity extends BaseActivity implements LearnView.LearnListener, FinishView.FinishListener {

    private static final int REQUEST_RECORD_AUDIO = 102;

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.txt_learn_title)
    TextView txtTitle;

    ConversationPagerAdapter adapter;
    private Category category;
    /**
     * Starts at 1, and onViewsBound overwrites it from the "unitIndex" extra, falling back to 1
     * again when the extra is absent.
     */
    private int unitIndex = 1;
    private ConversationAudioPlayer audioPlayer;
    private PermissionHelper permissionHelper;

    /**
     * The extra keys "category" and "unitIndex" must match the keys read in onViewsBound, or the
     * screen falls back to no category and unit 1.
     */
    public static Intent createIntent(Context context, Category category, int unitIndex) {
        Intent intent = new Intent(context, LearnActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("unitIndex", unitIndex);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivity(ButterKnife.bind(this));
        setupToolbar(false);
    }

    @Override
    protected void onViewsBound() {
        super.onViewsBound();
        unitIndex = getIntExtraWithDefault("unitIndex", 1);
        permissionHelper = new PermissionHelper(this, Manifest.permission.RECORD_AUDIO);
        audioPlayer = new ConversationAudioPlayer(this);
        // Without a category the method stops here: the title stays unset and no adapter is ever
        // attached, so the pager shows nothing.
        category = getIntent().getParcelableExtra("category");
        if (category == null) {
            return;
        }
        txtTitle.setText(category.getWord());
        // The load is asynchronous. The adapter, and so every page and page callback, exists only
        // after onSuccess, and on error the pager stays empty and a toast is shown.
        getRepository().getConversationsByCategory(category.getId(), new Callback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> data) {
                adapter = new ConversationPagerAdapter(LearnActivity.this, data, unitIndex, category)
                        .setSpeechPlayer(audioPlayer)
                        .setPermissionHelper(permissionHelper)
                        .setLearnListener(LearnActivity.this)
                        .setFinishListener(LearnActivity.this);
                viewPager.setAdapter(adapter);
            }

            @Override
            public void onError() {
                showShortToastRes(R.string.message_error);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        audioPlayer.release();
    }

    /** The pager adapter has already flipped the flag: save the new state. */
    @Override
    public void onFavoriteToggled(Conversation conversation) {
        // The flag already holds the new state, so true saves the line as a favorite and false
        // removes it; the null callback means the result is not awaited.
        if (conversation.isFavorite()) {
            getRepository().markConversationFavorite(conversation, null);
        } else {
            getRepository().unmarkConversationFavorite(conversation, null);
        }
    }

    @Override
    public void onRecordRequested() {
        // 102 is only the request code that the permission result will carry back for this
        // request.
        permissionHelper.requestPermission(REQUEST_RECORD_AUDIO);
    }

    @Override
    public boolean canRecord() {
        return permissionHelper.hasPermission();
    }

    /** Puts the line's meaning in the user's language on its page. */
    @Override
    public void onTranslate(Conversation conversation) {
        // The position is found with indexOf in the adapter's list, so it names the page of that
        // exact line; the id is turned into a string to key the translation.
        final int position = adapter.getConversations().indexOf(conversation);
        getRepository().translateText(String.format("%s", conversation.getId()), conversation.getContentWord(), position, new Callback<String>() {
            @Override
            public void onSuccess(String data) {
                conversation.setContentMean(data);
                // The translated text is stored on the line and also posted with its position, so
                // the page at that index can update its text; on error nothing changes and the
                // line stays untranslated.
                EventBus.getDefault().post(new TextUpdateEvent(true, position, data));
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onFinish() {
        // The category is marked before going back, so the learned state is saved even though this
        // screen closes right after.
        markLearned();
        onBackPressed();
    }

    /** The step after learning is the test. */
    @Override
    public void onNextLesson() {
        markLearned();
        // The test opens with the same category and unit, and this screen then goes back so it
        // does not stay under the test.
        startActivity(TestActivity.newIntent(this, category, unitIndex));
        onBackPressed();
    }

    private void markLearned() {
        // The repository is written only the first time, while the category is not yet learned.
        if (!category.getIsLearn()) {
            getRepository().markCategoryLearned(category.getId());
        }
    }

    /**
     * The View parameter only fits a click-handler signature; it is not used.
     */
    public void onNavBackPressed(View view) {
        onBackPressed();
    }
}
