/*
 * Maps an integer menu event id to the MenuAction that handles it, giving each action the context
 * and, where its constructor accepts one, the class of the screen that asked.
 */
package com.jalmetro.harvest.management.main.action;

import android.content.Context;

public class ActionFactory {

    private Context context;

    /**
     * The origin class, passed on so actions can log different statistics events depending on the
     * caller.
     */
    private Class targetClass;

    public ActionFactory(Context context,Class targetClass) {
        this.context = context;
        this.targetClass = targetClass;
    }

    /**
     * Ids 17 to 25 and 32 each yield one action, e.g. create(22) gives a MeasureToolAction; any
     * other id returns null. Ids 23, 24, 25 and 32 pass only the context, because those
     * constructors take nothing else.
     */
    public MenuAction create(int actionEventId) {
        MenuAction menuAction = null;
        switch (actionEventId) {
            case 17:
                menuAction = new TeamManagementAction(context,targetClass);
                break;
            case 18:
                menuAction = new UavListAction(context,targetClass);
                break;
            case 19:
                menuAction = new WorkStatisticsAction(context,targetClass);
                break;
            case 20:
                menuAction = new DayReportAction(context,targetClass);
                break;
            case 21:
                menuAction = new AllianceAction(context,targetClass);
                break;
            case 22:
                menuAction = new MeasureToolAction(context,targetClass);
                break;
            case 23:
                menuAction = new DemandListAction(context);
                break;
            case 24:
                menuAction = new QrCodeAction(context);
                break;
            case 25:
                menuAction = new FormDetailAction(context);
                break;
            case 32:
                menuAction = new FormInputAction(context);
                break;
        }

        return menuAction;
    }

}
