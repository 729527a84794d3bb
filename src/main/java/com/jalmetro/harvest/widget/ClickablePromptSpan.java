/*
 * A clickable text span that, when tapped, starts InviteWorkActivity from the context it was built
 * with.
 */
package com.jalmetro.harvest.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import com.jalmetro.harvest.management.invite.view.InviteWorkActivity;

/**
 * The "添加员工" link of a prompt: opens the screen where staff are invited.
 */
public class ClickablePromptSpan extends ClickableSpan {

    private String prompt;
    private Context context;

    public ClickablePromptSpan(String prompt, Context context) {
        this.prompt = prompt;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(context, InviteWorkActivity.class);
        // The attached Bundle is empty, so the invite screen gets no extras from this link.
        intent.putExtras(new Bundle());
        context.startActivity(intent);
    }
}
