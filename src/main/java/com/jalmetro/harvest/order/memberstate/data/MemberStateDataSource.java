/*
 * Declares the callback a member-state load reports through: a bean on success, or an error code
 * and message.
 */
package com.jalmetro.harvest.order.memberstate.data;

import com.jalmetro.harvest.order.memberstate.data.bean.MemberStateBean;

public interface MemberStateDataSource {

  interface Callback {

    void onSuccess(MemberStateBean memberStateBean);

    void onError(int errorCode, String error);
  }
}
