/*
 * Reports one message as read by putting its id into a single-element list, serializing it with
 * Gson to a JSON array such as [42], and sending it through NetWorkActions.markMessagesRead with a
 * null second argument.
 */
package com.jalmetro.harvest.workconfirm.broadcast;

import com.jalmetro.harvest.api.NetWorkActions;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class ArticleReadReporter implements ReadReporter {
    @Override
    public void markRead(long messageId) {
        List<Long> ids = new ArrayList<>();
        ids.add(messageId);
        Gson gson = new Gson();
        NetWorkActions.getInstance().markMessagesRead(gson.toJson(ids), null, this);
    }
}
