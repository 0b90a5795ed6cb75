/*
 * One learning page for one conversation. It shows the word, its meaning and favorite state, plays
 * the conversation audio, opens a recording dialog and asks its listener about favorites,
 * translation and recording. Its views are inflated and bound in the constructor, and the adapter
 * then sets the listener and position. While attached to a window it is registered on the default
 * EventBus. A TextUpdateEvent there either replaces this page's meaning text or changes the
 * meaning's visibility.
 */
package com.norrinia.conversation.ui.learn.viewhodel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norrinia.conversation.common.ConversationAudioPlayer;
import com.norrinia.conversation.data.model.Category;
import com.norrinia.conversation.data.model.Conversation;
import com.norrinia.conversation.ui._dialog.DialogRecordFragment;
import com.norrinia.conversation.ui.base.BaseActivity;
import com.norrinia.conversation.utils.DisplayUtils;
import com.norrinia.conversation.utils.NetworkUtils;
import com.norrinia.conversation.utils.PermissionHelper;
import com.norrinia.conversationspanish.R;

import app.ui.event.learn.TextUpdateEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LearnView extends FrameLayout {
    @BindView(R.id.txtMean)
    TextView txtMean;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.txtRomaji)
    TextView txtRomaji;
    @BindView(R.id.img_micro_record)
    ImageView record;
    @BindView(R.id.img_volume)
    ImageView volume;
    @BindView(R.id.cbLove)
    AppCompatCheckBox cbLove;

    private Animation scaleAnimation;
    private Conversation conversation;
    private LearnListener listener;
    /**
     * This is the BaseActivity passed to the constructor; the toast and the recording dialog use
     * it.
     */
    private Context context;
    private ConversationAudioPlayer speechPlayer;
    private Category category;
    /**
     * Stays 0 until setPosition is called; TextUpdateEvent positions are compared against it.
     */
    private int position;
    private int unitNumber = 1;

    public LearnView(final BaseActivity context, Conversation conversation, ConversationAudioPlayer speechPlayer, Category category, int unitNumber) {
        super(context);
        this.conversation = conversation;
        this.context = context;
        this.speechPlayer = speechPlayer;
        this.category = category;
        this.unitNumber = unitNumber;
        // Runs before the listener and position are set, so setup must not depend on them.
        setupViews();
    }

    private void setupViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_view_learn, this, true);
        ButterKnife.bind(this, view);
        if (scaleAnimation == null) {
            scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.alpha_scale_animation);
        }
        // With a null conversation, the text views and checkbox keep their layout defaults.
        if (conversation != null) {
            txtMean.setText(conversation.getContentMean());
            txtTitle.setText(conversation.getContentWord());
            cbLove.setChecked(conversation.isFavorite());
        }
        // Applied even without a conversation. INVISIBLE keeps the meaning's space in the layout,
        // unlike GONE.
        txtMean.setVisibility(DisplayUtils.isMeaningHidden(context) ? View.INVISIBLE : View.VISIBLE);
    }

    public LearnView setListener(LearnListener listener) {
        this.listener = listener;
        return this;
    }

    public LearnView setPermissionHelper(PermissionHelper permissionHelper) {
        return this;
    }

    public LearnView setPosition(int position) {
        this.position = position;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to attachment, and detachment unregisters, so a page the pager
        // removes and re-adds is registered again cleanly.
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.cbLove)
    protected void onClickLove() {
        if (listener != null) {
            listener.onFavoriteToggled(conversation);
        }
    }

    @OnClick(R.id.img_micro_record)
    protected void onClickRecord() {
        // The network check comes first. When offline, a toast is the only effect, even if a
        // listener is set.
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(context, R.string.message_no_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        if (listener != null) {
            // If the host allows recording, a dialog opens with this page's conversation,
            // category, unit and the shared player. Otherwise the host is asked to handle the
            // request, for example to obtain permission. With no listener set, a tap does nothing.
            if (listener.canRecord()) {
                // Any exception from building or showing the dialog is printed and swallowed, so
                // the tap simply has no effect.
                try {
                    DialogRecordFragment dialogRecordFragment = new DialogRecordFragment(context, conversation, category, unitNumber);
                    dialogRecordFragment.withLessonPlayer(speechPlayer);
                    dialogRecordFragment.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                listener.onRecordRequested();
            }
        }
    }

    @OnClick(R.id.btn_translate)
    protected void onClickTranslate() {
        if (listener != null) {
            listener.onTranslate(conversation);
        }
    }

    @OnClick(R.id.img_volume)
    protected void onClickVolume() {
        // Playback needs both a player from the adapter and a conversation.
        if (speechPlayer != null && conversation != null) {
            speechPlayer.playLesson(conversation, category);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // An unregister failure is printed and ignored, so detaching never throws from here.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, so the view updates below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateView(TextUpdateEvent event) {
        try {
            if (event.isTextUpdate()) {
                // A text update changes only the page whose position matches, e.g. an event for
                // position 2 leaves pages 0, 1 and 3 unchanged.
                if (event.getPosition() == position) {
                    txtMean.setText(event.getText());
                }
            } else {
                // This branch runs only when isTextUpdate() is false, so the meaning becomes
                // visible on every attached page.
                txtMean.setVisibility(event.isTextUpdate() ? View.GONE : View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

    public interface LearnListener {
        void onFavoriteToggled(Conversation conversation);

        void onRecordRequested();

        boolean canRecord();

        void onTranslate(Conversation conversation);
    }
}
