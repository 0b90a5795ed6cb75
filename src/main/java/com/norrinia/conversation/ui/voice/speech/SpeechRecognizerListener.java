package com.norrinia.conversation.ui.voice.speech;

/**
 * Events of one listening session of {@link SpeechRecognizer}, delivered on the main thread.
 */
public interface SpeechRecognizerListener {
    /** The recognizer is listening. */
    void onReady();

    /** Something was heard: how close it is to the expected sentence (0 to 1) and its text. */
    void onResult(double score, String heard);

    /** Nothing usable was heard; the text is the last partial result, or "". */
    void onNoMatch(String heard);

    /** The input level (RMS dB, about -2 to 10). */
    void onVolumeChanged(double volume);
}
