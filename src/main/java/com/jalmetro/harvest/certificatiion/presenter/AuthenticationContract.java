/*
 * Defines what an identity certification page can ask of its presenter: upload one photo with a
 * type tag, submit identity details together with pilot data, turn chosen areas into an address,
 * and follow the page lifecycle.
 */
package com.jalmetro.harvest.certificatiion.presenter;

import android.support.annotation.NonNull;

import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationBean;
import com.jalmetro.harvest.certificatiion.data.bean.PilotCertificationBean;

public interface AuthenticationContract extends PageLifecycle {

    void uploadImage(String imagePath, int imageType);

    void submitAuthentication(@NonNull AuthenticationBean bean, PilotCertificationBean pilotCertificationBean);

    void resolveAddress(String province, String city, String county);

}
