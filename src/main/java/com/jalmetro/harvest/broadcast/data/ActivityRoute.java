/*
 * Maps route names to fully qualified activity class names. The class names are plain strings, so
 * a renamed or moved class is not caught at compile time. Callers pass a name to getValueByName
 * and get the class name back.
 */
package com.jalmetro.harvest.broadcast.data;

/**
 * ActivityRouter,return ClassFullName by name
 *
 */
public enum  ActivityRoute {



    /**
     * Lookup goes by the first constructor argument, not by the constant's name, and some differ:
     * TeamManagementApplication has the name TeamManageApplication, and TaskDetailApplication has
     * TaskDetailActivity.
     */
    TeammateApplication("TeammateApplication","com.jalmetro.harvest.management.ApplyTeamMemberActivity"),
    TeamManagementApplication("TeamManageApplication","com.jalmetro.harvest.management.team.managent.list.view.TeamManagementListActivity"),
    OrderDetailApplication("OrderDetailApplication", "com.jalmetro.harvest.order.OrderDetailActivity"),
    PlantProtectionRequirementsDetailsApplication("PlantProtectionRequirementsDetailsApplication", "com.jalmetro.harvest.plantprotection.PlantProtectionRequirementsDetails"),
    AddUavApplication("AddUavApplication", "com.jalmetro.harvest.personal.uav.adjunction.view.AddUavActivity"),
    MyWalletActivity("MyWalletActivity", "com.jalmetro.harvest.personal.MyWalletActivity"),
	AuditJoinAllianceApplication("AuditJoinAllianceApplication","com.jalmetro.harvest.alliance.audit.view.AuditJoinActivity"),
	H5Application("H5Application","com.jalmetro.harvest.LinkBroadcastDetailActivity"),
    WorkCarListActivityApplication("WorkCarListActivity","com.jalmetro.harvest.reservation.view.WorkCarListActivity"),
    TaskDetailApplication("TaskDetailActivity","com.jalmetro.harvest.task.view.TaskDetailActivity")
    ;
	
    private String mClassFullName;
    private String mName;

    ActivityRoute(String name,String classFullName)
    {
        mName=name;
        mClassFullName=classFullName;
    }

    /**
     * return the class full name.such as getClassFullName=com.jalmetro.harvest.management.ApplyTeamMemberActivity
     */
    public  String getClassFullName()
    {
        return  mClassFullName;
    }

    public String getName(){
        return mName;
    }


    /**
     * Scans values() in declaration order and returns the class name of the first entry whose name
     * equals the argument. An unknown or null name falls through to an empty string, never null.
     */
    public static String getValueByName(String name){
        for (ActivityRoute activityRouter : ActivityRoute.values()) {

            if (activityRouter.getName().equals(name)) {
                return  activityRouter.getClassFullName();
            }
        }
       return  "";
    }
}
