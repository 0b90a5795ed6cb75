package com.norrinia.conversation.common;

import android.content.Context;

/**
 * Speaks phrasebook phrases with Audio's Spanish text-to-speech engine, which it starts at once.
 * speak does nothing until the engine reports SUCCESS.
 */
public class SpeechPlayer extends Audio {

    public SpeechPlayer(Context context) {
        super(context);
        initialize(context);
    }

    public void speak(String value) {
        speakSpanish(value);
    }
}
