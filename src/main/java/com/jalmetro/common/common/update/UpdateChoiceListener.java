/*
 * Receives the update dialog's answers: a numbered choice, or a download start marked forced or
 * optional.
 */
package com.jalmetro.common.common.update;

public interface UpdateChoiceListener {
    void onChoice(int id);

    void onForceChoice(boolean isForceUpdate);
}
