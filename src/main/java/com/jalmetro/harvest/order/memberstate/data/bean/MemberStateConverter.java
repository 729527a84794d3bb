/*
 * Turns the server reply into the display bean. Profile fields are copied directly. Timeline
 * entries are then appended in a fixed order: the join entry, the start entry, one entry per fly
 * report in server order, the submit entry and the clean entry. Each line is a label/value pair
 * whose value is the server string with a unit suffix appended.
 */
package com.jalmetro.harvest.order.memberstate.data.bean;

import android.text.TextUtils;

import java.util.ArrayList;

public class MemberStateConverter {

  public static MemberStateBean memberStateNetToMemberStateBean(MemberStateInfoNetBean netBean) {

    // A missing reply or data object yields null rather than an empty bean, and the presenter
    // closes its view on that null.
    if (netBean == null || netBean.getDataBean() == null) {
      return null;
    }
    MemberStateBean memberStateBean = new MemberStateBean();

    memberStateBean.setHeadUrl(netBean.getDataBean().getUserHeadUrl());
    memberStateBean.setPhone(netBean.getDataBean().getUserPhone());
    memberStateBean.setName(netBean.getDataBean().getUserName());
    memberStateBean.setShowRightText(netBean.getDataBean().isShowRightWidget());

    ArrayList<MemberStateBean.MemberStateListBean> list = new ArrayList<>();

    ArrayList<MemberStateInfoNetBean.DataBean.FlyReport> flyReportList =
        netBean.getDataBean().getFlyReportList();

    MemberStateInfoNetBean.DataBean.FlyReport submitList = netBean.getDataBean().getSubmitList();

    MemberStateInfoNetBean.DataBean.FlyReport clean = netBean.getDataBean().getClean();

    //接单
    if (netBean.getDataBean().getJoinTime() > 0) {
      // Reached only for a positive joinTime, so a missing or 0 time leaves no join entry; the
      // entry holds one label with an empty value.
      MemberStateBean.MemberStateListBean stateListBean;
      stateListBean = new MemberStateBean.MemberStateListBean();
      stateListBean.setTimeStr(netBean.getDataBean().getJoinTime());
      ArrayList<MemberStateBean.WorkInfo> workInfoList = new ArrayList<>();

      workInfoList.add(new MemberStateBean.WorkInfo("已接任务", ""));
      stateListBean.setWorkInfoList(workInfoList);
      list.add(stateListBean);
    }

    // Same rule as the join entry: a startTime of 0, which is also the value left when the key is
    // absent, adds nothing.
    if (netBean.getDataBean().getStartTime() > 0) {
      MemberStateBean.MemberStateListBean stateListBean;
      stateListBean = new MemberStateBean.MemberStateListBean();
      ArrayList<MemberStateBean.WorkInfo> workInfoList = new ArrayList<>();
      stateListBean.setTimeStr(netBean.getDataBean().getStartTime());
      workInfoList.add(new MemberStateBean.WorkInfo("进入作业周期", ""));
      stateListBean.setWorkInfoList(workInfoList);
      list.add(stateListBean);
    }

    //作业信息
    if (flyReportList != null) {
      // Unlike join and start, every report becomes an entry whatever its time. A report with all
      // four counts empty still adds an entry whose work info list is empty.
      for (MemberStateInfoNetBean.DataBean.FlyReport report : flyReportList) {
        MemberStateBean.MemberStateListBean stateListBean;
        stateListBean = new MemberStateBean.MemberStateListBean();
        ArrayList<MemberStateBean.WorkInfo> workInfoList = new ArrayList<>();
        stateListBean.setTimeStr(report.getTime());
        // Each count is shown only when non-empty. For example, an area of "12" gives the value
        // "12" followed by the area unit. The other lines follow in the order planeCounter,
        // workPeopleCounter, carCounter.
        if (!TextUtils.isEmpty(report.getArea())) {
          workInfoList.add(new MemberStateBean.WorkInfo("作业亩数：", report.getArea() + "亩"));
        }
        if (!TextUtils.isEmpty(report.getPlaneCounter())) {
          workInfoList.add(
              new MemberStateBean.WorkInfo("作业收割机数：", report.getPlaneCounter() + "台"));
        }
        if (!TextUtils.isEmpty(report.getWorkPeopleCounter())) {
          workInfoList.add(
              new MemberStateBean.WorkInfo("作业人数：", report.getWorkPeopleCounter() + "人"));
        }
        if (!TextUtils.isEmpty(report.getCarCounter())) {
          workInfoList.add(new MemberStateBean.WorkInfo("作业车数：", report.getCarCounter() + "辆"));
        }
        stateListBean.setWorkInfoList(workInfoList);
        list.add(stateListBean);
      }
    }

    // The submit entry reads area, planeCounter and workCycle but not the people or car counts,
    // and its area label differs from the fly report's.
    if (submitList != null) {
      MemberStateBean.MemberStateListBean stateListBean;
      stateListBean = new MemberStateBean.MemberStateListBean();
      ArrayList<MemberStateBean.WorkInfo> workInfoList = new ArrayList<>();
      stateListBean.setTimeStr(submitList.getTime());
      if (!TextUtils.isEmpty(submitList.getArea())) {
        workInfoList.add(new MemberStateBean.WorkInfo("提交作业亩数：", submitList.getArea() + "亩"));
      }
      if (!TextUtils.isEmpty(submitList.getPlaneCounter())) {
        workInfoList.add(
            new MemberStateBean.WorkInfo("作业收割机数：", submitList.getPlaneCounter() + "台"));
      }
      if (!TextUtils.isEmpty(submitList.getWorkCycle())) {
        workInfoList.add(
            new MemberStateBean.WorkInfo("作业周期：", submitList.getWorkCycle() + "天"));
      }
      stateListBean.setWorkInfoList(workInfoList);
      list.add(stateListBean);
    }

    // The clean entry gets at most one line, the settled area, skipped when null or empty.
    if (clean != null) {
      MemberStateBean.MemberStateListBean stateListBean;
      stateListBean = new MemberStateBean.MemberStateListBean();
      ArrayList<MemberStateBean.WorkInfo> workInfoList = new ArrayList<>();
      stateListBean.setTimeStr(clean.getTime());
      if (!TextUtils.isEmpty(clean.getArea())) {
        workInfoList.add(new MemberStateBean.WorkInfo("结算作业亩数：", clean.getArea() + "亩"));
      }
      stateListBean.setWorkInfoList(workInfoList);
      list.add(stateListBean);
    }

    // The list is set even when empty, so callers get a non-null list whenever the bean itself is
    // non-null.
    memberStateBean.setMemberStateList(list);
    return memberStateBean;
  }
}
