/*
 * Turns the network report of a team's progress into the local completion report, and rejects
 * malformed input with exceptions instead of returning partial data. Each team entry is checked
 * and becomes one member report. The current user's own fields become a separate report with the
 * placeholder name "currUser" and task id "0", which WorkConfirmRepository replaces after
 * conversion. Building the final bean computes its totals from the member list only.
 */
package com.jalmetro.harvest.order.workconfirm.data;

import com.jalmetro.harvest.bean.UserRoleEnum;
import com.jalmetro.harvest.management.RoleManager;
import com.jalmetro.harvest.order.workconfirm.data.bean.MemberCompletenessReportNetBean;
import com.jalmetro.harvest.order.workconfirm.data.bean.MissionCompletenessReportBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业团队成员完成情况数据转化器
 */

public class MissionReportConverter {
   /**
    * Every check throws. Besides the explicit checks, a null getData() raises NullPointerException
    * at its first use, and a non-numeric area raises NumberFormatException, which is itself an
    * IllegalArgumentException.
    */
   public static MissionCompletenessReportBean toMissionReport(MemberCompletenessReportNetBean dto) {
       if (dto == null) {
           throw new NullPointerException("DTO must not be null!");
       }

       // 构建其他成员上报信息，包括非当前用户上报
       List<MissionCompletenessReportBean.MemberTaskReport> othersReport = new ArrayList<>();
       // A null or empty team list leaves othersReport empty, so the bean's unfinished count and
       // member area both come out as 0.
       if (dto.getData().getTeamTask() != null && !dto.getData().getTeamTask().isEmpty())
           for (MemberCompletenessReportNetBean.DataBean.MemberReportNetBean memberReportNetBean :
                   dto.getData().getTeamTask()) {
               // 检验用户名称
               if (memberReportNetBean.getLiableName() == null || memberReportNetBean.getLiableName().isEmpty())
                   throw new IllegalArgumentException("user name must not be empty " + memberReportNetBean.toString());

               // 构建用户角色和机构领导关系
               UserRoleEnum userRole;
               try {
                   // Integer.parseInt throws NumberFormatException for a null or non-numeric role,
                   // so both cases become IllegalArgumentException with the whole entry in the
                   // message.
                   userRole = UserRoleEnum.getEnum(Integer.parseInt(memberReportNetBean.getRole()));
               } catch (NumberFormatException | NullPointerException e) {
                   throw new IllegalArgumentException("user role invalid " + memberReportNetBean.toString());
               }
               // Boss or captain roles give the member the flag that permits inviting order
               // cooperators.
               boolean isUserRoleAdmin = RoleManager.getInstance().isRoleBossOrCaptain(userRole);

               // 检验角色名称
               if (memberReportNetBean.getRoleName() == null || memberReportNetBean.getRoleName().isEmpty())
                   throw new IllegalArgumentException("role name for user must not be empty " + memberReportNetBean.toString());

               // 构造上报对象
               MissionCompletenessReportBean.MemberTaskReport report = new MissionCompletenessReportBean.MemberTaskReport(
                       memberReportNetBean.getLiableName(),
                       memberReportNetBean.getRoleName(),
                       memberReportNetBean.getPositionName(),
                       isUserRoleAdmin,
                       memberReportNetBean.getUserTaskId(),
                       memberReportNetBean.getSprayedArea() == null ? 0 : Double.parseDouble(memberReportNetBean.getSprayedArea()),
                       "0".equals(memberReportNetBean.getBound()),
                       !"2".equals(memberReportNetBean.getState()),
                       false);
               // In the report above, a null area counts as 0, while a parsed negative area makes
               // the constructor throw. Bound "0" means a flow counter is bound. Any state other
               // than "2", null included, counts as finished. Other members are never order
               // owners.
               report.setPhoneNumber(memberReportNetBean.getPhoneNumber());     //添加联系电话
              othersReport.add(report);
           }
       // 构建当前登录用户上报
       UserRoleEnum userRole;
       try {
           userRole = UserRoleEnum.getEnum(Integer.parseInt(dto.getData().getOneselfRole()));
       } catch (NumberFormatException | NullPointerException e) {
           throw new IllegalArgumentException("current user role invalid " + dto.getData().getOneselfRole());

       }
       boolean isUserRoleAdmin = RoleManager.getInstance().isRoleBossOrCaptain(userRole);
       // 检验当前用户角色名称
       if (dto.getData().getOneselfRoleName() == null || dto.getData().getOneselfRoleName().isEmpty())
           throw new IllegalArgumentException("role name for current user must not be empty!");
       // The current user is always reported as unfinished. The area comes from the primitive
       // submitOrderArea, so it is 0.0 when absent. Owner is true only for "1".
       MissionCompletenessReportBean.MemberTaskReport currReport = new MissionCompletenessReportBean.MemberTaskReport(
               "currUser",           // 使用默认当前登录用户昵称
               dto.getData().getOneselfRoleName(),
               dto.getData().getOneselfPositionName(),
               isUserRoleAdmin,
               "0",           // 用户作业id，使用默认
               dto.getData().getSubmitOrderArea(),      // 当前用户已提交作业面积
               "0".equals(dto.getData().getOneselfBound()),
               false,
               "1".equals(dto.getData().getIsOrderOwner()));
       // The constructor totals othersReport only, so the current user's area and finished state
       // never affect the counts.
       MissionCompletenessReportBean missionReport  = new MissionCompletenessReportBean(othersReport, currReport);
       missionReport.setActualWorkStartTime(dto.getData().getActualWorkStartTime());
       missionReport.setActualWorkEndTime(dto.getData().getActualWorkEndTime());
       missionReport.setServiceConfirmSheet(dto.getData().getServiceConfirmSheet());
       missionReport.setMedicalInformation(dto.getData().getMedicalInformation());
       // Only "1" makes the drug mandatory; null or any other value gives false.
       missionReport.setDrugIsMandatory("1".equals(dto.getData().getIsUseDrug()));

       return missionReport;
   }
}
