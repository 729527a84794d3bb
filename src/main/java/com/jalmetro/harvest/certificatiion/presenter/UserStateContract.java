/*
 * Lets a user-state page ask its presenter to load the state.
 */
package com.jalmetro.harvest.certificatiion.presenter;

import com.jalmetro.common.base.PageLifecycle;

public interface UserStateContract extends PageLifecycle {

    void loadUserState();
}
