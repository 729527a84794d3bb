/*
 * Defines what the certification submit page asks of its presenter: upload a single photo, submit
 * identity details with optional pilot data, and submit pilot certification as a separate call, in
 * addition to the page lifecycle hooks.
 */
package com.jalmetro.harvest.certificatiion.presenter;

import android.support.annotation.NonNull;

import com.jalmetro.common.base.PageLifecycle;
import com.jalmetro.harvest.certificatiion.data.bean.AuthenticationBean;
import com.jalmetro.harvest.certificatiion.data.bean.PilotCertificationBean;

public interface PilotCertificationContract extends PageLifecycle {

    void uploadImage(String imagePath, int imageType);

    void submitAuthentication(@NonNull AuthenticationBean data, PilotCertificationBean pilotCertificationBean);

    void submitPilotCertification(PilotCertificationBean bean);

}
